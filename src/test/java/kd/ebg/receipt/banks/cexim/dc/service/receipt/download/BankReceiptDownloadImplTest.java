/*
 * Drives BankReceiptDownloadImpl after BankReceiptFetchListImpl has listed a day. The list task
 * prints receipts and returns records, and the test saves them under a task id through
 * DownloadListDetailService. The download task reads them back by that id and writes each file
 * under the backup folder. Task ids 20 and 21 differ so the saved lists do not mix. A record
 * marked as uploaded must be skipped, and a file the front proxy refuses must fail the whole task.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.receipt.banks.cexim.dc.BankStubTestBase;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.Test;

/** The receipt download task. */
class BankReceiptDownloadImplTest extends BankStubTestBase {
    private final BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();

    @Test
    void takesOnlyDownloadingTasks() {
        // match checks only the status id: DOWNLOADING is accepted, and PROCESSING, the list
        // task's status, is not.
        assertTrue(download.match(new BankReceiptHandleRequest(1, "CEXIM_DC", SMALL, DAY, TaskStatus.DOWNLOADING.getId())));
        assertFalse(download.match(new BankReceiptHandleRequest(1, "CEXIM_DC", SMALL, DAY, TaskStatus.PROCESSING.getId())));
    }

    @Test
    void writesEachReceiptNotYetUploadedUnderItsName() throws IOException {
        useBankLogin("download", "C-DOWNLOAD", "on");
        // The list task runs first so the records carry file links the proxy really knows.
        List<DownloadListDetail> records = new BankReceiptFetchListImpl()
                .doBiz(new BankReceiptHandleRequest(20, "CEXIM_DC", SMALL, DAY, TaskStatus.PROCESSING.getId())).getData();
        DownloadListDetail uploaded = records.get(0);
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        // A link the proxy refuses, as the last test shows, so this test passes only if the task
        // never fetches this uploaded record.
        uploaded.setFileLink("no-such-file");
        // Saved under task 20, the id the download request below uses.
        SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(20, records);

        List<DownloadListDetail> result = download
                .doBiz(new BankReceiptHandleRequest(20, "CEXIM_DC", SMALL, DAY, TaskStatus.DOWNLOADING.getId())).getData();

        // The task returns the saved records, in the same order, the uploaded one included.
        assertEquals(records, result);
        // Files land in bak/CEXIM_DC/account/yyyy-MM-dd, here bak/CEXIM_DC/6200002/2026-12-01.
        Path dayFolder = folder.resolve("bak").resolve("CEXIM_DC").resolve(SMALL).resolve("2026-12-01");
        assertFalse(Files.exists(dayFolder.resolve(uploaded.getFileName())));
        // The second record is W2, the 20.00 entry with bank code 2, and its file is read as UTF-8
        // text.
        String receipt = new String(Files.readAllBytes(dayFolder.resolve(records.get(1).getFileName())), StandardCharsets.UTF_8);
        assertTrue(receipt.contains("VchID: W2") && receipt.contains("Dep_TxnAmt: 20.00"), receipt);
    }

    @Test
    void frontProxyRefusalOfAFileFailsTheTask() {
        useBankLogin("download-refused", "C-DOWNLOAD", "on");
        // Built by hand with no upload flag set, so the task tries to download it.
        DownloadListDetail record = new DownloadListDetail();
        record.setFileName("unknown.pdf");
        record.setFileLink("no-such-file");
        SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(21, Collections.singletonList(record));

        EBServiceException refusal = assertThrows(EBServiceException.class, () -> download
                .doBiz(new BankReceiptHandleRequest(21, "CEXIM_DC", SMALL, DAY, TaskStatus.DOWNLOADING.getId())));
        // The proxy's refusal code must appear in the exception message.
        assertTrue(refusal.getMessage().contains("9003"), refusal.getMessage());
    }
}
