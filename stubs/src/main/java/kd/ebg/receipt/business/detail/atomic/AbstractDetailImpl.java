// Stand-in for the host framework (not its real code): sends a detail query, page after page.
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

public abstract class AbstractDetailImpl implements IDetail {
    private int currentPage;
    private boolean lastPage;

    public abstract String pack(BankDetailRequest bankDetailRequest);

    public abstract EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String response);

    /** The stand-in writes no response log either way. */
    public boolean isRemoveResponseWrite() {
        return false;
    }

    public boolean isSupportPage() {
        return false;
    }

    public int getFirstPage() {
        return 1;
    }

    public String getCurrentPage() {
        return Integer.toString(currentPage);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /** From the first page on, while paging is supported and parse has not marked the last page. */
    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(accNo, startDate, endDate);
        List<DetailInfo> details = new ArrayList<>();
        currentPage = getFirstPage();
        lastPage = false;
        do {
            String packed = pack(request);
            details.addAll(parse(request, ConnectionFactory.ofCurrentBankLogin().send(packed)).getDetails());
        } while (isSupportPage() && !lastPage);
        return details;
    }
}
