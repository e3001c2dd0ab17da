// Stand-in for the host framework (not its real code): the input of one receipt call.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.util.Map;

public class BankReceiptRequest {
    private String accNo;
    private String requestStr;
    private Map<String, Object> paramsMap;

    public static Builder builder() {
        return new Builder();
    }

    public String getAccNo() {
        return accNo;
    }

    public String getRequestStr() {
        return requestStr;
    }

    public Map<String, Object> getParamsMap() {
        return paramsMap;
    }

    public static class Builder {
        private final BankReceiptRequest request = new BankReceiptRequest();

        public Builder accNo(String accNo) {
            request.accNo = accNo;
            return this;
        }

        public Builder requestStr(String requestStr) {
            request.requestStr = requestStr;
            return this;
        }

        public Builder paramsMap(Map<String, Object> paramsMap) {
            request.paramsMap = paramsMap;
            return this;
        }

        public BankReceiptRequest build() {
            return request;
        }
    }
}
