// Stand-in for the host framework (not its real code): the host's own file receipt query service,
// registered by the plug-in; it does nothing here.
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public class FileReceiptImpl implements IBankService {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
