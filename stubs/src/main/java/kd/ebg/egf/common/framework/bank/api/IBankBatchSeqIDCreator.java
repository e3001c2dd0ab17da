// Stand-in for the host framework (not its real code): a sequence id creator type.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
