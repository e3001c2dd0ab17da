// Stand-in for the host framework (not its real code): builds a bank login field.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    /** The stand-in keeps the key and the name; the hint, the default and the host's two flags are not used here. */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       String defaultValue, boolean firstFlag, boolean secondFlag) {
        return new BankLoginConfig(key, name);
    }
}
