// Stand-in for the host framework (not its real code): the result of one receipt call.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    private final int code;
    private final Object data;

    private BankReceiptResponseEB(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS.getCode(), data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public enum ResultEnum {
        SUCCESS(0);

        private final int code;

        ResultEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
