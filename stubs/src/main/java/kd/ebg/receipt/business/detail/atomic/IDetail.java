// Stand-in for the host framework (not its real code): a transaction detail query service.
package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDetail extends IBankService {
}
