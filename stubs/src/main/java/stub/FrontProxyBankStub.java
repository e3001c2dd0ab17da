// Stand-in for the front proxy and the bank behind it (not the real ones): a small HTTP server on
// loopback that answers sign-in (P1OPME001), the transaction query (P1CCMS001) and receipt printing
// (P1CCMS006) on the bank port, and file downloads on the file port, all from a CSV data file.
package stub;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.jdom2.Element;

public class FrontProxyBankStub {
    /** The data file's columns that select a transaction; every other column is sent in its Hd_Grp. */
    private static final String ACCOUNT = "account";
    private static final String DATE = "date";

    private final List<Map<String, String>> transactions;
    private final Set<String> signedInCustomers = ConcurrentHashMap.newKeySet();
    private final Set<String> traceIds = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> receiptFiles = new ConcurrentHashMap<>();
    private final AtomicLong fileCounter = new AtomicLong();
    private final HttpServer bankServer;
    private final HttpServer fileServer;

    private FrontProxyBankStub(List<Map<String, String>> transactions, int bankPort, int filePort) throws IOException {
        this.transactions = transactions;
        this.bankServer = serve(bankPort, this::bank);
        this.fileServer = serve(filePort, this::download);
    }

    /** Starts both ports on loopback (0 takes a free port); dates in the data file are yyyyMMdd. */
    public static FrontProxyBankStub start(int bankPort, int filePort, Path dataFile) throws IOException {
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split(",");
        List<Map<String, String>> transactions = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i].trim(), i < cells.length ? cells[i].trim() : "");
            }
            transactions.add(row);
        }
        return new FrontProxyBankStub(transactions, bankPort, filePort);
    }

    public int getBankPort() {
        return bankServer.getAddress().getPort();
    }

    public int getFilePort() {
        return fileServer.getAddress().getPort();
    }

    public void stop() {
        bankServer.stop(0);
        fileServer.stop(0);
    }

    private static HttpServer serve(int port, Function<Element, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> reply(exchange, answer));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, Function<Element, String> answer) throws IOException {
        String text;
        try {
            byte[] request = ByteStreams.toByteArray(exchange.getRequestBody());
            text = answer.apply(JDomUtils.string2Root(new String(request, StandardCharsets.UTF_8), "UTF-8"));
        } catch (Exception e) {
            text = front("9001", "无法读取请求：" + e, null);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The front proxy's wrapper: returnCode 0000 carries the bank's reply as Base64 in bankMsg. */
    private static String front(String returnCode, String returnMsg, String bankMsg) {
        Element root = new Element("frontProxyResponse");
        Element header = JDomUtils.addChild(root, "header");
        JDomExtUtils.addChildText(header, "returnCode", returnCode);
        JDomExtUtils.addChildText(header, "returnMsg", returnMsg);
        if (bankMsg != null) {
            Element body = JDomUtils.addChild(root, "body");
            JDomExtUtils.addChildText(body, "bankMsg", Base64.encodeBase64String(bankMsg.getBytes(StandardCharsets.UTF_8)));
        }
        return JDomUtils.root2String(root, "UTF-8");
    }

    private static String bankReply(Element header, Element response) {
        Element root = new Element("Transaction");
        root.addContent(header);
        JDomUtils.addChild(root, "Transaction_Body").addContent(response);
        return front("0000", "成功", JDomUtils.root2String(root, "UTF-8"));
    }

    private static String refuse(String code, String description) {
        Element header = new Element("Transaction_Header");
        JDomExtUtils.addChildText(header, "SYS_TX_STATUS", "01");
        JDomExtUtils.addChildText(header, "SYS_RESP_CODE", code);
        JDomExtUtils.addChildText(header, "SYS_RESP_DESC", description);
        return bankReply(header, new Element("response"));
    }

    private static Element handled() {
        Element header = new Element("Transaction_Header");
        JDomExtUtils.addChildText(header, "SYS_TX_STATUS", "00");
        return header;
    }

    private String bank(Element transaction) {
        Element header = transaction.getChild("Transaction_Header");
        Element body = transaction.getChild("Transaction_Body");
        Element request = body == null ? null : body.getChild("request");
        String code = header.getChildText("SYS_TX_CODE");
        String customer = header.getChildText("CHNL_CUST_NO");
        if ("P1OPME001".equals(code)) {
            if (customer == null || customer.isEmpty()) {
                return refuse("E0001", "电子银行合约号为空，签到失败");
            }
            signedInCustomers.add(customer);
            return bankReply(handled(), new Element("response"));
        }
        if (!"P1CCMS001".equals(code) && !"P1CCMS006".equals(code)) {
            return front("9002", "未知交易码：" + code, null);
        }
        if (!signedInCustomers.contains(customer)) {
            return refuse("E0002", "客户未签到");
        }
        return "P1CCMS001".equals(code) ? query(header, request) : print(request);
    }

    private String query(Element header, Element request) {
        int size = Integer.parseInt(header.getChildText("REC_IN_PAGE"));
        int page = Integer.parseInt(header.getChildText("PAGE_JUMP"));
        String traceId = header.getChildText("STS_TRACE_ID");
        if (page == 1) {
            traceId = UUID.randomUUID().toString();
            traceIds.add(traceId);
        } else if (!traceIds.contains(traceId)) {
            return refuse("E0003", "状态跟踪编号无效");
        }
        String account = request.getChildText("Btch_Vchr_Blg_AccNo");
        String from = request.getChildText("Enqr_StDt");
        String to = request.getChildText("Enqr_CODt");
        List<Map<String, String>> selected = new ArrayList<>();
        for (Map<String, String> row : transactions) {
            String date = row.get(DATE);
            if (row.get(ACCOUNT).equals(account) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                selected.add(row);
            }
        }
        List<Map<String, String>> onPage = selected.subList(Math.min(selected.size(), (page - 1) * size),
                Math.min(selected.size(), page * size));
        Element response = new Element("response");
        JDomExtUtils.addChildText(response, "Rvl_Rcrd_Num", Integer.toString(onPage.size()));
        for (Map<String, String> row : onPage) {
            Element group = JDomUtils.addChild(response, "Hd_Grp");
            row.forEach((column, value) -> {
                if (!ACCOUNT.equals(column) && !DATE.equals(column)) {
                    JDomExtUtils.addChildText(group, column, value);
                }
            });
        }
        Element replyHeader = handled();
        JDomExtUtils.addChildText(replyHeader, "STS_TRACE_ID", traceId);
        JDomExtUtils.addChildText(replyHeader, "TOTAL_PAGE", Integer.toString((selected.size() + size - 1) / size));
        return bankReply(replyHeader, response);
    }

    /** Makes one receipt file per VchID, a text of the transaction's fields, kept under a new name. */
    private String print(Element request) {
        String account = request.getChildText("Btch_Vchr_Blg_AccNo");
        Element response = new Element("response");
        Element pack = JDomUtils.addChild(response, "FILE_LIST_PACK");
        List<Element> groups = request.getChildren("Hd_Prt_Grp");
        JDomExtUtils.addChildText(pack, "FILE_NUM", Integer.toString(groups.size()));
        for (Element group : groups) {
            String vchId = group.getChildText("VchID");
            Map<String, String> transaction = null;
            for (Map<String, String> row : transactions) {
                if (row.get(ACCOUNT).equals(account) && !vchId.isEmpty() && vchId.equals(row.get("VchID"))) {
                    transaction = row;
                    break;
                }
            }
            if (transaction == null) {
                return refuse("E0004", "凭证" + vchId + "不是账号" + account + "的交易");
            }
            StringBuilder text = new StringBuilder("电子回单\n");
            transaction.forEach((column, value) -> text.append(column).append(": ").append(value).append('\n'));
            byte[] content = text.toString().getBytes(StandardCharsets.UTF_8);
            String fileName = vchId + "_" + fileCounter.incrementAndGet() + ".txt";
            receiptFiles.put(fileName, content);
            Element info = JDomUtils.addChild(pack, "FILE_INFO");
            JDomExtUtils.addChildText(info, "FILE_NAME", fileName);
            JDomExtUtils.addChildText(info, "Msg_Smy", DigestUtils.md5Hex(content));
        }
        return bankReply(handled(), response);
    }

    /** The file port: bankMsg is the named file's bytes as uppercase hex. */
    private String download(Element frontProxyRequest) {
        String type = frontProxyRequest.getChild("header").getChildText("type");
        String fileName = frontProxyRequest.getChild("body").getChildText("fileName");
        byte[] content = receiptFiles.get(fileName);
        if (!"download".equals(type) || content == null) {
            return front("9003", "无此文件：" + fileName, null);
        }
        return front("0000", "成功", Hex.encodeHexString(content, false));
    }
}
