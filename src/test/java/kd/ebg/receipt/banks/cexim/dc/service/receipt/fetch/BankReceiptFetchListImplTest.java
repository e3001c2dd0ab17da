/*
 * Runs BankReceiptFetchListImpl against FrontProxyBankStub for one account and DAY. The task
 * queries the day's transactions page by page and has a receipt printed for each. It returns one
 * DownloadListDetail per transaction, with a generated file name and the printed file's link.
 * Records already saved for the task id and marked as uploaded are matched by file name and reused
 * instead of being printed again.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.fetch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import kd.ebg.receipt.banks.cexim.dc.BankStubTestBase;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.Test;

/** The receipt list task. */
class BankReceiptFetchListImplTest extends BankStubTestBase {
    private final BankReceiptFetchListImpl fetch = new BankReceiptFetchListImpl();

    private static BankReceiptHandleRequest task(long taskId, String accNo, TaskStatus status) {
        // A null status gives a null status id rather than a NullPointerException, for the match
        // test.
        return new BankReceiptHandleRequest(taskId, "CEXIM_DC", accNo, DAY, status == null ? null : status.getId());
    }

    @Test
    void takesOnlyProcessingTasks() {
        assertTrue(fetch.match(task(1, BIG, TaskStatus.PROCESSING)));
        assertFalse(fetch.match(task(1, BIG, TaskStatus.DOWNLOADING)));
        // A task with no status id is not taken.
        assertFalse(fetch.match(task(1, BIG, null)));
    }

    @Test
    void listsTheWholeDayOverTwoPagesAndPrintsEachReceipt() {
        useBankLogin("fetch-big", "C-FETCH", "on");
        // The task must follow the bank's paging to reach all 150 entries; the test name counts
        // two pages.
        List<DownloadListDetail> records = fetch.doBiz(task(10, BIG, TaskStatus.PROCESSING)).getData();

        // 150 of the day; the entry without VchID and the next day's are not listed
        assertEquals(150, records.size());
        for (int i = 0; i < 150; i++) {
            DownloadListDetail record = records.get(i);
            // bank code 1 (debit) becomes flag 2, bank code 2 (credit) becomes flag 1
            String flag = i % 2 == 0 ? "2" : "1";
            // The name is account_date_amount_Pym_AccNo_Cptl_Stmt_ID_flag.pdf; for i = 0 it is
            // 6200001_20261201_1.00_OPP_S0_2.pdf, and for i = 1 it ends in _S1_1.pdf.
            assertEquals(BIG + "_20261201_1.00_OPP_S" + i + "_" + flag + ".pdf", record.getFileName());
            // The link starts with the VchID and an underscore; the rest comes from the print and
            // is not checked.
            assertTrue(record.getFileLink().startsWith("V" + i + "_"), record.getFileLink());
        }
    }

    @Test
    void reusesAnUploadedRecordWithoutPrintingItAgain() {
        useBankLogin("fetch-small", "C-FETCH", "on");
        DownloadListDetail uploaded = new DownloadListDetail();
        // The name the task generates for T1 (bank code 1, so flag 2), so the saved record matches
        // it.
        uploaded.setFileName(SMALL + "_20261201_10.00_OPP_T1_2.pdf");
        uploaded.setFileLink("printed-before");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        // Saved under task 11, the id of the request below.
        SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(11, Collections.singletonList(uploaded));

        List<DownloadListDetail> records = fetch.doBiz(task(11, SMALL, TaskStatus.PROCESSING)).getData();

        assertEquals(2, records.size());
        // The very same object comes back, and its old link stays unchanged.
        assertSame(uploaded, records.get(0));
        assertEquals("printed-before", uploaded.getFileLink());
        // W2 had no saved record, so it is printed and gets a fresh link starting with its VchID.
        assertTrue(records.get(1).getFileLink().startsWith("W2_"));
    }
}
