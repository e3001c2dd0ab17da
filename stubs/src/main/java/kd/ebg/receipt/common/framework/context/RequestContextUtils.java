// Stand-in for the host framework (not its real code): the current request's charset.
package kd.ebg.receipt.common.framework.context;

import kd.ebg.egf.common.context.EBContext;

public class RequestContextUtils {
    public static String getCharset() {
        return EBContext.getContext().getCharsetName();
    }
}
