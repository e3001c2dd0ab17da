// The start (not part of the plug-in): does the host's part for one bank login's receipt task,
// with the plug-in's real classes, against the front proxy and bank stand-in.
package stub;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cexim.dc.CeximDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptTaskStart {
    private static final long TASK_ID = 1L;

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: bank-login.properties ACCOUNT yyyy-MM-dd [data.csv]");
            System.exit(2);
        }
        Properties login = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            login.load(reader);
        }
        String accNo = args[1];
        LocalDate transDate = LocalDate.parse(args[2]);

        CeximDcMetaDataImpl metaData = new CeximDcMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        System.out.println("bank: " + metaData.getBankName() + ", version " + metaData.getBankVersionID() + " " + metaData.getBankVersionName()
                + ", short name " + metaData.getBankShortName() + ", " + metaData.getExchangeProtocol() + ", " + metaData.getCharSet());
        for (BankLoginConfig field : metaData.getBankLoginExtraConfig()) {
            System.out.println("login field: " + field.getKey() + " " + field.getName().loadKDString());
        }
        for (PropertyConfigItem item : metaData.getPropertyConfig().getAllPropertyConfigItems()) {
            System.out.println("setting: " + item.getKey() + " " + item.getSourceValues() + ", default " + item.getDefaultValues());
        }

        Map<String, String> values = new HashMap<>();
        login.stringPropertyNames().forEach(key -> values.put(key, login.getProperty(key)));
        EBContext.setContext(new EBContext(values.get("bankLoginId"), metaData.getCharSet(), values));
        FrontProxyBankStub bank = FrontProxyBankStub.start(Integer.parseInt(values.get("port")), Integer.parseInt(values.get("frontProxy_Port")),
                Paths.get(args.length > 3 ? args[3] : "stubs/data/transactions.csv"));
        int exitCode = 0;
        try {
            List<IBankReceiptHandle> handles = new ArrayList<>();
            for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
                IBankService service = type.getDeclaredConstructor().newInstance();
                if (service instanceof IBankReceiptHandle) {
                    handles.add((IBankReceiptHandle) service);
                }
            }
            String versionId = metaData.getBankVersionID();
            List<DownloadListDetail> records = run(handles, new BankReceiptHandleRequest(TASK_ID, versionId, accNo, transDate, TaskStatus.PROCESSING.getId()));
            SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(TASK_ID, records);
            List<DownloadListDetail> downloaded = run(handles, new BankReceiptHandleRequest(TASK_ID, versionId, accNo, transDate, TaskStatus.DOWNLOADING.getId()));
            String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(versionId, accNo, LocalDateUtil.formatDate(transDate));
            System.out.println(downloaded.size() + " receipt(s) of " + accNo + " on " + transDate);
            for (DownloadListDetail record : downloaded) {
                File file = new File(folder, record.getFileName());
                System.out.println(record.getFileName() + " link " + record.getFileLink() + " -> " + file.getPath() + " (" + file.length() + " bytes)");
            }
        } catch (RuntimeException e) {
            System.err.println("refused: " + e.getMessage());
            exitCode = 1;
        } finally {
            bank.stop();
        }
        if (exitCode != 0) {
            System.exit(exitCode);
        }
    }

    /** Hands the task to the service whose match() takes it. */
    private static List<DownloadListDetail> run(List<IBankReceiptHandle> handles, BankReceiptHandleRequest task) {
        for (IBankReceiptHandle handle : handles) {
            if (handle.match(task)) {
                return handle.doBiz(task).getData();
            }
        }
        throw new IllegalStateException("no service takes task status " + task.getTaskStatus());
    }
}
