// Stand-in for the host framework (not its real code): a receipt processing failure.
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {
    public ReceiptException(String message) {
        super(message);
    }
}
