/*
 * Signs in to the bank through the front proxy and records the success in a shared cache for two
 * hours, so later calls can skip it. login is the entry point other requests call before their own
 * pack, and it acts only when the bank configuration enables auto sign-in. doLogin checks the
 * cache and, on a miss, runs this class's own doBiz. Its pack builds a Transaction document with
 * the system head for code P1OPME001 and an empty request body. parse checks the front-proxy reply
 * and then the bank reply inside it, and writes the cache entry only when both succeed.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.api;

import java.util.concurrent.TimeUnit;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.cexim.dc.BankBusinessConfig;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CEXIMDCBankResponse;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonPacker;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonParser;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.JDomExtUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import org.jdom2.Element;

/**
 * 类描述
 * <pre>
 *     签到，签到成功后缓存两小时
 * </pre>
 */
public class LoginImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(LoginImpl.class);

    /**
     * 交易开始之前，按配置自动签到
     */
    public static void login() {

        if (BankBusinessConfig.isAutoLogin()) {
            doLogin();
        }

    }

    /**
     * 签到，缓存中已有签到记录时跳过
     *
     * @return 总是返回 true
     */
    public static boolean doLogin() {


        EBContext context = EBContext.getContext();

        // The key is built per bank login ID, so each login ID keeps its own sign-in. It must
        // match the key written in parse, or this check would never find an entry.
        String key = context.getBankLoginID() + "_login";
        // An entry that exists but holds an empty value counts as no sign-in, so the request is
        // sent again.
        if (CosmicCache.contains(key) && StringUtils.isNotEmpty(CosmicCache.get(key))) {
            logger.info("签到存在缓存，本次跳过签到");
            return true;
        }

        LoginImpl login = new LoginImpl();
        BankReceiptRequest bankReceiptRequest = new BankReceiptRequest();
        // parse throws on a failed sign-in, and the null it returns on success is not used here.
        login.doBiz(bankReceiptRequest);
        return true;
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1OPME001";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {


        Element root = new Element("Transaction");
        Element header = CommonPacker.createSystemHead(getBizCode());
        root.addContent(header);

        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        body.addContent(new Element("request"));

        logger.info("进行签到操作");

        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String rsp) {

        CEXIMDCBankResponse response = CommonParser.getFrontResponse(rsp, true);

        if (!response.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常%s。", "LoginImpl_1", "ebg-receipt-banks-cexim-dc"), response.getResponseCode() + response.getResponseMessage()));
        }

        rsp = response.getBankMsg();

        // The bank message carried inside the proxy reply is parsed again, because the proxy reply
        // can succeed while the bank itself rejects the sign-in.
        CEXIMDCBankResponse bankResp = CommonParser.getBankPreResponse(rsp);

        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签到失败%s。", "LoginImpl_0", "ebg-receipt-banks-cexim-dc"), bankResp.getResponseCode() + bankResp.getResponseMessage()));
        }

        logger.info("签到操作完成");
        EBContext context = EBContext.getContext();
        String key = context.getBankLoginID() + "_login";
        // 2 * 60 * 60 = 7200 seconds, which is two hours. The value "1" only needs to be non-empty
        // to satisfy the check in doLogin.
        CosmicCache.putIfAbsentWithExpire(key, "1", 2 * 60 * 60, TimeUnit.SECONDS);
        return null;
    }


}
