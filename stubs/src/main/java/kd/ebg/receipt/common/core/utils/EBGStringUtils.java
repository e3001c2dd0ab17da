// Stand-in for the host framework (not its real code): string checks of the receipt module.
package kd.ebg.receipt.common.core.utils;

import kd.ebg.egf.common.utils.string.StringUtils;

public class EBGStringUtils {
    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
