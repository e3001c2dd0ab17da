/*
 * Downloads the content of one receipt file through the front proxy. pack signs in first, through
 * LoginImpl.login, and turns the file link passed as the request string into a download request.
 * parse checks the front-proxy status and hands back the bank message as the response data.
 * configFactory points the connection at the front-proxy port instead of the port the base class
 * set. BankReceiptDownloadImpl creates one instance per file and calls doBiz with the link.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CEXIMDCBankResponse;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonParser;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.FileUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 获取单个回单文件
 */
public class GetOneReceiptFileImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(GetOneReceiptFileImpl.class);


    @Override
    public String pack(BankReceiptRequest request) {
        //先登录
        LoginImpl.login();

        String fileName = request.getRequestStr();
        return FileUtils.getDownloadFileRequestStr(fileName);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        CEXIMDCBankResponse ceximdcBankResponse = CommonParser.getFrontResponse(responseStr, false);
        // A failed front-proxy status ends the call with a service exception whose text joins the
        // response code and the message, so no data comes back for that file.
        if (!ceximdcBankResponse.isSuccess()) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("金蝶前置机返回异常。%s", "GetOneReceiptFileImpl_0", "ebg-receipt-banks-cexim-dc"),
                    ceximdcBankResponse.getResponseCode() + ceximdcBankResponse.getResponseMessage()));
        }

        // The bank message is returned as data; BankReceiptDownloadImpl decodes it as a hex string
        // into file bytes.
        return BankReceiptResponseEB.success(ceximdcBankResponse.getBankMsg());
    }

    @Override
    public boolean isRemoveResponseWrite() {
        return true;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "downloadTransferUrl";
    }

    @Override
    public String getBizDesc() {
        return null;
    }


    /**
     * 获取单个文件时，使用前置机端口
     *
     * @param factory
     */
    @Override
    public void configFactory(ConnectionFactory factory) {

        super.configFactory(factory);

        // The port comes from the bank parameter frontProxy_Port. It is read as an int and turned
        // back into a string because the factory takes the port as text.
        int filePort = EBContext.getContext().getParameter().getBankParameterAsInt("frontProxy_Port");

        factory.setPort(filePort+"");


    }


}
