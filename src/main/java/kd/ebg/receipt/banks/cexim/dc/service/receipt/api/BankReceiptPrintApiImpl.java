/*
 * Requests printable receipt files for one account. pack logs in and builds a Transaction with one
 * Hd_Prt_Grp per receipt entry taken from the request's params map. parse checks the front-end
 * wrapper and then the bank header, throwing on either failure. It returns the file descriptions
 * that CommonParser extracts from the bank message.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.api;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.banks.cexim.dc.constants.CeximDcConstants;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CEXIMDCBankResponse;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonPacker;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonParser;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.FileInfoNode;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.JDomExtUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

import org.jdom2.Element;

/**
 * @Description 回单打印接口
 */
public class BankReceiptPrintApiImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // Login runs before each print request is built.
        LoginImpl.login();

        //交易头
        Element root = new Element("Transaction");

        //交易体
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");


        //组装报文头
        Element header = CommonPacker.createSystemHead(getBizCode());
        // Here the body is added to root before the head, so the body precedes the head in the
        // document; the list query uses the opposite order. The head uses only the business code,
        // without paging or a trace ID.
        root.addContent(header);

        // 信息公共实体
        Element request = CommonPacker.packInfoComEntity();
        body.addContent(request);

        //账号
        JDomExtUtils.addChildCDData(request,"Btch_Vchr_Blg_AccNo",  bankReceiptRequest.getAccNo());

        //实体对象
        Map<String, Object> paramsMap = bankReceiptRequest.getParamsMap();
        // The params map must hold a list under DOWNLOAD_RECEIPT_NOS. If the key is missing, the
        // list is null and the loop throws NullPointerException. An empty list gives a request
        // with no print groups.
        List<DownloadListDetail> downloadReceiptNos = (List<DownloadListDetail>) paramsMap.get(CeximDcConstants.DOWNLOAD_RECEIPT_NOS);
        for(DownloadListDetail downloadListDetail:downloadReceiptNos){
            // Each entry's file link carries the voucher ID that is sent to the bank.
            String VchID = downloadListDetail.getFileLink();
            Element hdPrtGrp = JDomExtUtils.addChild(request, "Hd_Prt_Grp");
            // Every print group is marked with type "G".
            hdPrtGrp.setAttribute("type", "G");
            JDomExtUtils.addChildCDData(hdPrtGrp,"VchID", VchID);
        }
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        //解析金蝶前置机头
        CEXIMDCBankResponse bankResponse = CommonParser.getFrontResponse(responseStr,true);
        if(!bankResponse.isSuccess()){
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("金蝶前置机返回异常。%s", "BankReceiptPrintApiImpl_0", "ebg-receipt-banks-cexim-dc"),
                    bankResponse.getResponseCode()+bankResponse.getResponseMessage()));
        }
        // From here responseStr is the bank's own message, which is used for both the header check
        // and the file extraction.
        responseStr = bankResponse.getBankMsg();
        //解析银行报文头
        CEXIMDCBankResponse bankResp = CommonParser.getBankPreResponse(responseStr);
        if(!bankResp.isSuccess()){
            //调用回单打印服务银行返回失败
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("调用回单打印服务银行返回失败。%s", "BankReceiptPrintApiImpl_1", "ebg-receipt-banks-cexim-dc"),
                    bankResp.getResponseCode()+bankResp.getResponseMessage()));
        }
        //返回文件信息
        List<FileInfoNode> fileInfoNodes = CommonParser.getRespFilesInfos(responseStr);

        // Success is returned with whatever file nodes were parsed, even if the list is empty.
        return BankReceiptResponseEB.success(fileInfoNodes);
    }

    @Override
    public boolean isRemoveResponseWrite() {
        // Returning true tells the framework not to write out the print response.
        return true;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Sent in the system head, so it names which bank transaction this request is.
        return "P1CCMS006";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
