/*
 * Describes this bank version to the receipt framework. It covers transport settings, display
 * names, the extra login fields a user fills in, the receipt service classes, and the property
 * config. baseConfigInit and metaDataInit store values through setters inherited from the
 * template. The getters build a new list or object on each call, so callers can modify what they
 * receive without affecting later calls.
 */
package kd.ebg.receipt.banks.cexim.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cexim.dc.constants.CeximDcConstants;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * @Description 中国进出口银行的元数据服务实现类.
 */
public class CeximDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector{

    /**
     * 电子银行合约号
     */
    public static final String cust_id = "cust_id";

    /**
     * 交易人员编号
     */
    public static final String cust_no = "cust_no";

    /**
     * 集团编号
     */
    public static final String grp_id = "grp_id";

    /**
     * 客户编号
     */
    public static final String cst_id = "cst_id";

    /**
     * 主合约号
     */
    public static final String primar_no = "primar_no";

    /**
     * 现金客户树编号
     */
    public static final String ccsttr_id = "ccsttr_id";

    /**
     * 现金客户树节点编号
     */
    public static final String ccsttrndd_id = "ccsttrndd_id";
    
    /**
     * Sets HTTP transport, a timeout of 3 in whatever unit the template uses, and UTF-8 as the
     * message charset.
     */
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // Bank and version names are loaded through ResManager by resource key, so the shown
        // Chinese text is only the default for the current language.
        setBankName(ResManager.loadKDString("中国进出口银行", "CeximDcMetaDataImpl_0", "ebg-receipt-banks-cexim-dc"));
        setBankVersionID(CeximDcConstants.BANK_VERSION_ID);
        setBankShortName(CeximDcConstants.BANK_SHORT_NAME);
        setBankVersionName(ResManager.loadKDString("中国进出口银行直联版", "CeximDcMetaDataImpl_1", "ebg-receipt-banks-cexim-dc"));
        // The description reuses the version-name key, so both always show the same text.
        setDescription(ResManager.loadKDString("中国进出口银行直联版", "CeximDcMetaDataImpl_1", "ebg-receipt-banks-cexim-dc"));
        // No key names are registered; the list is empty but not null.
        setKeyNames(Lists.newArrayList());
    }

    /**
     * Returns seven extra login fields, in the order the key constants are declared above. Each
     * field has a label and a hint and passes an empty default with false as the first flag.
     * grp_id, cst_id and primar_no pass true as the last flag; cust_id, cust_no, ccsttr_id and
     * ccsttrndd_id pass false. The key strings must match the names the request builders use to
     * read these values back.
     */
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(
                        cust_id,
                        new MultiLangEnumBridge("电子银行合约号", "CeximDcMetaDataImpl_2", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("银行提供", "CeximDcMetaDataImpl_3", "ebg-receipt-banks-cexim-dc")
                        ,"",false,false),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        cust_no,
                        new MultiLangEnumBridge("交易人员编号", "CeximDcMetaDataImpl_4", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("银行提供", "CeximDcMetaDataImpl_3", "ebg-receipt-banks-cexim-dc")
                        ,"",false,false),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        grp_id,
                        new MultiLangEnumBridge("集团编号", "CeximDcMetaDataImpl_5", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("客户通过签约唯一确认，若无则空", "CeximDcMetaDataImpl_6", "ebg-receipt-banks-cexim-dc")
                        ,"",false,true),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        cst_id,
                        new MultiLangEnumBridge("客户编号", "CeximDcMetaDataImpl_7", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("客户通过签约唯一确认，固定", "CeximDcMetaDataImpl_8", "ebg-receipt-banks-cexim-dc")
                        ,"",false,true),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        primar_no,
                        new MultiLangEnumBridge("主合约号", "CeximDcMetaDataImpl_9", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("客户通过签约唯一确认，固定", "CeximDcMetaDataImpl_8", "ebg-receipt-banks-cexim-dc")
                        ,"",false,true),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        ccsttr_id,
                        new MultiLangEnumBridge("现金客户树编号", "CeximDcMetaDataImpl_10", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("CMN+10位顺序号，客户通过签约唯一确认，固定", "CeximDcMetaDataImpl_11", "ebg-receipt-banks-cexim-dc")
                        ,"",false,false),
                BankLoginConfigUtil.getMlBankLoginConfig(
                        ccsttrndd_id,
                        new MultiLangEnumBridge("现金客户树节点编号", "CeximDcMetaDataImpl_12", "ebg-receipt-banks-cexim-dc"),
                        new MultiLangEnumBridge("ND+18位客户编号+5位顺序号，客户通过签约唯一确认，固定", "CeximDcMetaDataImpl_13", "ebg-receipt-banks-cexim-dc")
                        ,"",false,false)
        );
    }

    /**
     * Lists three service implementations: the shared file receipt service, plus this bank's
     * fetch-list and download classes.
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        return Lists.newArrayList(
                FileReceiptImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class);
    }

    /**
     * This bank version registers no batch sequence ID creators, so an empty list is returned.
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * Likewise, no detail sequence ID creators are registered.
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new config object is created on each call, but its auto-login item is static, so all
        // of them share one switch.
        return new BankBusinessConfig();
    }

    @Override
    public boolean showAchieveWay() {
        // Returns false so the framework does not show an achieve-way choice for this bank.
        return false;
    }
}
