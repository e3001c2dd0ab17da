// Stand-in for the host framework (not its real code): a bank's base settings and names.
package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;

public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public String getExchangeProtocol() {
        return exchangeProtocol;
    }

    public void setExchangeProtocol(String exchangeProtocol) {
        this.exchangeProtocol = exchangeProtocol;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public String getBankVersionName() {
        return bankVersionName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The host's use of the key names is not modelled, so the stand-in does not keep them. */
    public void setKeyNames(List<String> keyNames) {
    }
}
