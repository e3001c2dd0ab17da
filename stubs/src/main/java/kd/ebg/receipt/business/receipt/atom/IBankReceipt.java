// Stand-in for the host framework (not its real code): one receipt call to the bank.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBankReceipt extends IBankService {
}
