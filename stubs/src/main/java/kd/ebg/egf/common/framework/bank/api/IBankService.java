// Stand-in for the host framework (not its real code): a bank service that the meta data registers.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
