// Stand-in for the host framework (not its real code): packs, sends and parses one receipt call.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {

    public abstract String pack(BankReceiptRequest bankReceiptRequest);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String response);

    /** The stand-in writes no response log either way. */
    public boolean isRemoveResponseWrite() {
        return false;
    }

    /** Called after the factory is made from the bank login's ip and port, before sending. */
    public void configFactory(ConnectionFactory factory) {
    }

    public BankReceiptResponseEB doBiz(BankReceiptRequest bankReceiptRequest) {
        String packed = pack(bankReceiptRequest);
        ConnectionFactory factory = ConnectionFactory.ofCurrentBankLogin();
        configFactory(factory);
        return parse(bankReceiptRequest, factory.send(packed));
    }
}
