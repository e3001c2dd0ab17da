// Stand-in for the host framework (not its real code): a receipt task step that the host runs.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;

public interface IBankReceiptHandle extends IBankService {
    boolean match(BankReceiptHandleRequest request);

    BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request);
}
