// Stand-in for the host framework (not its real code): one bank login field.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;

    public BankLoginConfig(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }
}
