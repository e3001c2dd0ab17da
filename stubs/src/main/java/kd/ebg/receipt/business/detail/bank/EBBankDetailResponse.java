// Stand-in for the host framework (not its real code): the details of one page.
package kd.ebg.receipt.business.detail.bank;

import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;

public class EBBankDetailResponse {
    private List<DetailInfo> details;

    public List<DetailInfo> getDetails() {
        return details;
    }

    public void setDetails(List<DetailInfo> details) {
        this.details = details;
    }
}
