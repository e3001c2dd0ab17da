// Stand-in for the host framework (not its real code): a receipt task of one account and day.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public class BankReceiptHandleRequest {
    private final long taskId;
    private final String bankVersionId;
    private final String accNo;
    private final LocalDate transDate;
    private final Integer taskStatus;

    public BankReceiptHandleRequest(long taskId, String bankVersionId, String accNo, LocalDate transDate, Integer taskStatus) {
        this.taskId = taskId;
        this.bankVersionId = bankVersionId;
        this.accNo = accNo;
        this.transDate = transDate;
        this.taskStatus = taskStatus;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }
}
