/*
 * Shared setup for the tests that talk to FrontProxyBankStub over the loopback address. Once per
 * test class, it writes transactions.csv into the JUnit temporary folder, starts the stub on ports
 * chosen by the system, and sends receipt backups to folder/bak. Each test then calls useBankLogin
 * to set the thread's EBContext with those ports before calling a service. After the class, the
 * stub is stopped and the context cleared.
 */
package kd.ebg.receipt.banks.cexim.dc;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import stub.FrontProxyBankStub;

/**
 * Starts the front proxy and bank stand-in on free ports with data written here: BIG has 150
 * transactions on DAY (bank codes 1 and 2 by turns) and one without VchID; SMALL has two.
 */
public abstract class BankStubTestBase {
    /**
     * The date every test lists; the CSV writes it as 20261201 and the download folder names it
     * 2026-12-01.
     */
    protected static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    protected static final String BIG = "6200001";
    protected static final String SMALL = "6200002";

    @TempDir
    protected static Path folder;
    private static FrontProxyBankStub bank;

    @BeforeAll
    static void startBank() throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("account,date,VchID,Cptl_Stmt_ID,Pym_AccNo,Dep_TxnAmt,DbtCrDrcCd");
        // i % 2 + 1 gives bank code 1 for even i and 2 for odd i, so V0 is code 1 and V1 is code
        // 2; the fetch test relies on this order.
        for (int i = 0; i < 150; i++) {
            lines.add(BIG + ",20261201,V" + i + ",S" + i + ",OPP,1.00," + (i % 2 + 1));
        }
        // The VchID column is empty here, and the fetch test expects this row not to be listed.
        lines.add(BIG + ",20261201,,S-none,OPP,1.00,1");
        // Same account on the next day, which must stay out of a query for DAY.
        lines.add(BIG + ",20261202,V-next-day,S-next-day,OPP,1.00,1");
        lines.add(SMALL + ",20261201,W1,T1,OPP,10.00,1");
        lines.add(SMALL + ",20261201,W2,T2,OPP,20.00,2");
        // Files.write without a charset writes UTF-8, one row per line.
        Path data = Files.write(folder.resolve("transactions.csv"), lines);
        // Port 0 for both lets the system pick free ports; getBankPort and getFilePort give the
        // real ones later.
        bank = FrontProxyBankStub.start(0, 0, data);
        // Set after the stub starts and before any test runs; the download test resolves its
        // written files under folder/bak.
        System.setProperty("ebg.receipt.bak.dir", folder.resolve("bak").toString());
    }

    @AfterAll
    static void stopBank() {
        bank.stop();
        // EBContext is thread-local, so this clears only the thread running this method.
        EBContext.setContext(null);
    }

    /** Sets the current bank login, as the host does before running a plug-in service. */
    protected static void useBankLogin(String bankLoginId, String custId, String autoLoginSwitch) {
        Map<String, String> values = new HashMap<>();
        values.put("cust_id", custId);
        values.put("cust_no", "OP01");
        values.put("ip", InetAddress.getLoopbackAddress().getHostAddress());
        // port carries the stub's bank port and frontProxy_Port its file port; a test that needs
        // another login calls this method again, replacing the whole context.
        values.put("port", Integer.toString(bank.getBankPort()));
        values.put("frontProxy_Port", Integer.toString(bank.getFilePort()));
        values.put("auto_login_switch", autoLoginSwitch);
        EBContext.setContext(new EBContext(bankLoginId, "UTF-8", values));
    }
}
