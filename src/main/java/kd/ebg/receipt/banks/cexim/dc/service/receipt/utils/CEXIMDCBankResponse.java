/*
 * Holds the outcome of one exchange with the bank on top of the framework BankResponse. It carries
 * a success flag, a pay-success flag, a submitted flag, and an unknown-result flag that starts
 * true. It also keeps the decoded bank message and the paging data. CommonParser fills it from
 * response XML, and the trace id it keeps pairs with the STS_TRACE_ID field that
 * CommonPacker.createSystemHead sends.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

public class CEXIMDCBankResponse extends BankResponse {
    //是否成功
    private boolean       isSuccess        = false;
    //支付是否成功
    private        boolean       isPaySuccess = false;

    public boolean isSubmited() {
        return isSubmited;
    }

    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }

    //是否成功提交银行
    private        boolean       isSubmited   = false;

    //是否支付结果未知
    private boolean isUnkown = true;

    //银行摘要信息或者第三方摘要信息
    private String bankMsg;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getBankMsg() {
        return bankMsg;
    }

    public void setBankMsg(String bankMsg) {
        this.bankMsg = bankMsg;
    }


    public boolean isUnkown() {
        return isUnkown;
    }

    public void setUnkown(boolean unkown) {
        isUnkown = unkown;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }

    /**
     * Both stay null unless the bank header carried a non-empty STS_TRACE_ID or TOTAL_PAGE. The
     * page count is kept as the raw header text, not as a number.
     */
    private String totalPage;
    private String stsTraceId;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getStsTraceId() {
        return stsTraceId;
    }

    public void setStsTraceId(String stsTraceId) {
        this.stsTraceId = stsTraceId;
    }
}
