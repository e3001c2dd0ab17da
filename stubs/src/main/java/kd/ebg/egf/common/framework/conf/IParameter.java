// Stand-in for the host framework (not its real code): the current bank login's parameters.
package kd.ebg.egf.common.framework.conf;

public interface IParameter {
    String getBankParameter(String key);

    default int getBankParameterAsInt(String key) {
        return Integer.parseInt(getBankParameter(key).trim());
    }
}
