// Stand-in for the host framework (not its real code): the current bank login of this thread.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.framework.conf.IParameter;

public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();

    private final String bankLoginID;
    private final String charsetName;
    /** The bank login's values: login fields, ip, port, frontProxy_Port and the bank settings. */
    private final Map<String, String> bankParameters;
    /** Values kept for one run, such as the trace id between pages. */
    private final Map<String, Object> runningParams = new HashMap<>();

    public EBContext(String bankLoginID, String charsetName, Map<String, String> bankParameters) {
        this.bankLoginID = bankLoginID;
        this.charsetName = charsetName;
        this.bankParameters = bankParameters;
    }

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public IParameter getParameter() {
        return bankParameters::get;
    }

    public Map<String, Object> getRunningParams() {
        return runningParams;
    }
}
