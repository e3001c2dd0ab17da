/*
 * Builds the list of receipt files for a task in the processing state and gets a download link for
 * each one. doBiz reads the account's transaction details for the single trans date and derives a
 * file name for each detail. When a row with that name is already marked as uploaded, it reuses
 * that row; every other detail becomes a new row carrying its receipt number. The new rows are
 * then sent to the receipt print API in fixed-size batches. The file names the API returns replace
 * the receipt numbers as file links, the field BankReceiptDownloadImpl reads as the download link.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.fetch;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.receipt.banks.cexim.dc.constants.CeximDcConstants;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.api.BankReceiptInfoQueryImpl;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.api.BankReceiptPrintApiImpl;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonParser;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.FileInfoNode;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 先调用银行的交易明细查询接口，获取需要的文件名称列表，再调用回单打印接口，获取文件下载链接
 *
 */
public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {

        if (request == null) {
            return false;
        }
        //只有处理中的任务才会进入
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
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


        // 2、通过api的明细列表查询，先获取需要下载的明细id列表，从下载明细表中，过滤出来未下载的数据，用于后面的文件下载，已经下载的数据直接当成下载结果算成功

        List<DownloadListDetail> downloadListDetailList = downloadListDetailService.selectByRefId(taskId);
        // Only rows already marked as uploaded are keyed, by file name. Collectors.toMap throws
        // IllegalStateException if two such rows share a name, so these file names must be unique
        // within a task.
        Map<String, DownloadListDetail> existMap = downloadListDetailList.stream().filter(o1 -> o1.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()).collect(Collectors.toMap(DownloadListDetail::getFileName, o1 -> o1));


        List<DownloadListDetail> result = new ArrayList<>(1);//下载结果
        List<DownloadListDetail> needDownloadReceiptList = new ArrayList<>(1);//需要下载的文件

        // countMap is shared across every detail of this call and handed to the file-name builder,
        // so the name for one detail can depend on the details handled before it in the same loop.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        BankReceiptInfoQueryImpl bankReceiptInfoQuery = new BankReceiptInfoQueryImpl();
        // The start and end dates are both transDate, so exactly one day of details is queried.
        List<DetailInfo> detailInfoList = bankReceiptInfoQuery.queryTransDetail(accNo, transDate, transDate);
        for (DetailInfo detailInfo : detailInfoList) {

            String oppAccNo = detailInfo.getOppAccNo();
            String VchID = detailInfo.getReceiptNo();
            String transNo = detailInfo.getBankSerialNo();
            String amount = detailInfo.getAmount();
            String cdFlag = detailInfo.getCdFlag();
            String jsonStr = detailInfo.getJson();

            //获取按新接口的文件名
            String fileName = CommonParser.createFileNameByNewApi(accNo, transDate, amount, oppAccNo, transNo, cdFlag, countMap);

            if (existMap.containsKey(fileName)) {//如果已下载
                DownloadListDetail downloadListDetail = existMap.get(fileName);
                // The already downloaded row keeps its stored link but takes the current detail's
                // JSON.
                downloadListDetail.setReceiptJson(jsonStr);

                result.add(downloadListDetail);
                continue;
            }

            DownloadListDetail downloadListDetail = new DownloadListDetail();
            // The receipt number is held in the file link field for now. When the print batch
            // below succeeds, that field is overwritten with the returned file name.
            downloadListDetail.setFileLink(VchID);
            downloadListDetail.setReceiptJson(jsonStr);
            downloadListDetail.setFileName(fileName);

            needDownloadReceiptList.add(downloadListDetail);

        }

        // 4、获取到文件id列表后，进行打印回单，来获取下载链接，分段请求
        int count = 0;//当前第几个
        // Example with a batch size of 10 and 25 pending rows: the batches hold 10, 10 and 5 rows,
        // three print calls are made and count ends at 25. The size must be above zero, or count
        // never advances and the loop never ends.
        int segmentCount = CeximDcConstants.DOWNLOAD_RECEIPTLIST_SIZE;//多少个文件为一组
        do {
            List<DownloadListDetail> downloadReceiptNos = new ArrayList<>(16);
            for (int i = 0; i < segmentCount; i++) {
                if (count < needDownloadReceiptList.size()) {
                    DownloadListDetail receiptNode = needDownloadReceiptList.get(count++);

                    downloadReceiptNos.add(receiptNode);
                } else
                    break;
            }
            // With no pending rows, the first pass builds an empty batch. continue in a do-while
            // jumps to the condition, 0 < 0 is false, and the loop ends without any print call.
            if (downloadReceiptNos.size() == 0) {//如果没拿到数据，本次跳过
                continue;
            }


            //1、构造回单打印id列表
            BankReceiptPrintApiImpl bankReceiptPrintApi = new BankReceiptPrintApiImpl();
            Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(1);
            paramsMap.put(CeximDcConstants.DOWNLOAD_RECEIPT_NOS, downloadReceiptNos);
            BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                    .accNo(accNo)
                    .paramsMap(paramsMap)
                    .build();

            BankReceiptResponseEB receiptResponseEB = bankReceiptPrintApi.doBiz(bankReceiptRequest);
            // A batch whose print call does not return success is dropped from the result, so its
            // rows are neither reported nor given links.
            if (receiptResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode()) {
                List<FileInfoNode> fileInfoNodeList = (List<FileInfoNode>) receiptResponseEB.getData();

                //把返回的文件下载链接 赋值
                for (int i = 0; i < fileInfoNodeList.size(); i++) {
                    FileInfoNode receiptNode = fileInfoNodeList.get(i);

                    //这里的文件和请求文件列表是一一对应的
                    downloadReceiptNos.get(i).setFileLink(receiptNode.getFileName());
                }
                result.addAll(downloadReceiptNos);
            }
        } while (count < needDownloadReceiptList.size());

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
