// Stand-in for the host framework (not its real code): what the host reads of a bank's meta data.
package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public interface BankMetaDataCollector {
    List<BankLoginConfig> getBankLoginExtraConfig();

    List<Class<? extends IBankService>> getBizImplClasses();

    List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();

    List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();

    BankPropertyConfig getPropertyConfig();

    boolean showAchieveWay();
}
