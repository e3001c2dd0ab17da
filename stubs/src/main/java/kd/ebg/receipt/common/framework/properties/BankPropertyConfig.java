// Stand-in for the host framework (not its real code): a bank's settings.
package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    protected static final List<MultiLangEnumBridge> mlOnOffCN = Arrays.asList(
            new MultiLangEnumBridge("开启", "BankPropertyConfig_0", "ebg-receipt-common"),
            new MultiLangEnumBridge("关闭", "BankPropertyConfig_1", "ebg-receipt-common"));
    protected static final List<String> onOffEN = Arrays.asList("on", "off");
    protected static final List<String> defaultOn = Collections.singletonList("on");

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** The host's settings shared by all banks; the stand-in has none, and each call gives a new list. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
