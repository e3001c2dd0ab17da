/*
 * Declares the bank-specific property settings for this bank version: one mandatory on/off item
 * for automatic login is added to the shared additional items and read back through a static
 * check. The item is static, so every instance of this config and every caller of isAutoLogin read
 * the same switch.
 */
package kd.ebg.receipt.banks.cexim.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.receipt.banks.cexim.dc.constants.CeximDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * Built once at class load from the parent's on/off names, values and defaults. Because
     * mustInput is true, the framework treats the switch as a required setting.
     */
    public static final PropertyConfigItem auto_login_switch = PropertyConfigItem.builder()
            .key("auto_login_switch")
            .mlName(new MultiLangEnumBridge("自动签到开关", "BankBusinessConfig_0", "ebg-receipt-banks-cexim-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("加挂新的账号时，需签到通知银行。建议挂载账号频繁时开启，反之则关闭", "BankBusinessConfig_1", "ebg-receipt-banks-cexim-dc"),
                    new MultiLangEnumBridge("1）开启：每隔2小时自动签到", "BankBusinessConfig_2", "ebg-receipt-banks-cexim-dc"),
                    new MultiLangEnumBridge("2）关闭：不自动签到，挂载新的账号时需开启才能签到", "BankBusinessConfig_3", "ebg-receipt-banks-cexim-dc")
            ))
            .mlSourceNames(mlOnOffCN)
            .sourceValues(onOffEN)
            .defaultValues(defaultOn)
            .mustInput(Boolean.TRUE)
            .build();

    @Override
    public String getBankVersionID() {
        return CeximDcConstants.BANK_VERSION_ID;
    }

    public static boolean isAutoLogin() {
        // The comparison ignores case, so "on" or "ON" gives true; null or any other value gives
        // false.
        return "on".equalsIgnoreCase(auto_login_switch.getCurrentValue());
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Starts from the parent's additional items and appends the switch last. This relies on
        // the returned list accepting add.
        List<PropertyConfigItem> propertyConfigItems = getBankAddtionalPropertyConfigItems();
        propertyConfigItems.add(auto_login_switch);
        return propertyConfigItems;
    }
}
