// Stand-in for the host framework (not its real code): base class of receipt task steps.
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
