/*
 * Downloads the receipt files of a task in the downloading state and saves them in the bank's
 * backup folder for the account and the transaction date. match admits only such tasks. doBiz
 * loads the task's download detail rows and passes rows already marked as uploaded straight into
 * the result. For every other row it sends the stored file link through GetOneReceiptFileImpl,
 * decodes the returned hex text into bytes and writes them under the row's file name. The caller
 * receives, as the success data, the rows counted as done.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.download;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.api.GetOneReceiptFileImpl;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 按下载链接下载回单文件，按文件名称保存
 *
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * init fills this from the Spring context at the start of every doBiz, so it is null before
     * the first call.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {

        if (request == null) {
            return false;
        }
        //只有下载中的任务才会进入
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        // status is unboxed here for the comparison with the downloading status id. A null was
        // rejected above so that this unboxing cannot throw.
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }

        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);

        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        long taskId = request.getTaskId();

        //银行的备份文件夹,按账号分日期归档
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), accNo, LocalDateUtil.formatDate(transDate));

        // 2、先从下载明细表中把之前下载成功的过滤掉，只下载还未下载的, 在下载结果中它可以算成功

        List<DownloadListDetail> downloadListDetailList = downloadListDetailService.selectByRefId(taskId);

        List<DownloadListDetail> result = new ArrayList<>(1);//下载结果
        for (DownloadListDetail downloadListDetail : downloadListDetailList) {
            //2、判断是否下载成功。如果下载成功，本次就不下载了，直接忽略，过
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                result.add(downloadListDetail);
                continue;
            }

            //3、未下载的，按下载链接下载
            String fileName = downloadListDetail.getFileName();
            String fileLink = downloadListDetail.getFileLink();//下载链接

            //下载回单文件内容
            GetOneReceiptFileImpl getOneReceiptFile = new GetOneReceiptFileImpl();
            BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                    .requestStr(fileLink)
                    .build();

            // One front-proxy download runs per pending row, and each is preceded by the sign-in
            // check in GetOneReceiptFileImpl.pack.
            BankReceiptResponseEB receiptResponseEB = getOneReceiptFile.doBiz(bankReceiptRequest);
            String fileContent = (String) receiptResponseEB.getData();
            // The target path is the backup folder, then the platform separator, then the file
            // name, so two rows with the same file name write to the same file.
            boolean flag = FileCommonUtils.write2File(CommonParser.hexStr2Byte(fileContent), bakFilePath + File.separator + fileName);
            // Only rows whose file was written join the result. A row whose write fails is left
            // out of the success list.
            if (flag) {
                result.add(downloadListDetail);
            }
        }

        return BankReceiptHandleResponseEB.success(result);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
