/*
 * Tests CommonParser's static helpers on hand-built XML. It covers unwrapping a front proxy reply
 * whose bankMsg is Base64 text and reading the bank's Transaction_Header status. It also covers
 * reading the FILE_INFO list of a print reply, naming receipt files with serial suffixes for
 * repeats, and turning hex text into bytes. Each test gets a fresh EBContext with UTF-8 and no
 * bank values.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommonParserTest {

    @BeforeEach
    void context() {
        // Reset before each test, so every test starts from the same login id and charset.
        EBContext.setContext(new EBContext("parser", "UTF-8", Collections.emptyMap()));
    }

    /**
     * Builds a front proxy reply with returnCode in the header and bankMsg as Base64 of the UTF-8
     * bytes; for example, x becomes eA==.
     */
    private static String front(String code, String bankMsg) {
        return "<frontProxyResponse><header><returnCode>" + code + "</returnCode><returnMsg>msg</returnMsg></header><body><bankMsg>"
                + Base64.encodeBase64String(bankMsg.getBytes(StandardCharsets.UTF_8)) + "</bankMsg></body></frontProxyResponse>";
    }

    @Test
    void frontResponseDecodesBankMsgOnlyFor0000() {
        // 0000 is success; the Chinese text shows the Base64 is decoded as UTF-8.
        CEXIMDCBankResponse ok = CommonParser.getFrontResponse(front("0000", "<Transaction>进出口</Transaction>"), true);
        assertTrue(ok.isSuccess());
        assertEquals("<Transaction>进出口</Transaction>", ok.getBankMsg());

        CEXIMDCBankResponse failed = CommonParser.getFrontResponse(front("9999", "x"), false);
        assertFalse(failed.isSuccess());
        assertEquals("9999", failed.getResponseCode());
        // Any other return code leaves bankMsg null, even though the reply carried one.
        assertNull(failed.getBankMsg());
    }

    @Test
    void bankHeaderStatus01FailsAndOthersPass() {
        // Status 01 is failure; SYS_RESP_CODE and SYS_RESP_DESC become the response code and
        // message.
        CEXIMDCBankResponse failed = CommonParser.getBankPreResponse("<Transaction><Transaction_Header><SYS_TX_STATUS>01</SYS_TX_STATUS>"
                + "<SYS_RESP_CODE>E1</SYS_RESP_CODE><SYS_RESP_DESC>refused</SYS_RESP_DESC></Transaction_Header></Transaction>");
        assertFalse(failed.isSuccess());
        assertEquals("E1", failed.getResponseCode());
        assertEquals("refused", failed.getResponseMessage());

        // Status 00, like any value other than 01, passes; STS_TRACE_ID and TOTAL_PAGE are kept as
        // text.
        CEXIMDCBankResponse ok = CommonParser.getBankPreResponse("<Transaction><Transaction_Header><SYS_TX_STATUS>00</SYS_TX_STATUS>"
                + "<STS_TRACE_ID>T1</STS_TRACE_ID><TOTAL_PAGE>3</TOTAL_PAGE></Transaction_Header></Transaction>");
        assertTrue(ok.isSuccess());
        assertEquals("T1", ok.getStsTraceId());
        assertEquals("3", ok.getTotalPage());
    }

    @Test
    void fileInfosMustMatchFileNum() {
        String infos = "<FILE_INFO><FILE_NAME>a.pdf</FILE_NAME><Msg_Smy>m1</Msg_Smy></FILE_INFO>"
                + "<FILE_INFO><FILE_NAME>b.pdf</FILE_NAME><Msg_Smy>m2</Msg_Smy></FILE_INFO>";
        // FILE_NUM 2 matches the two FILE_INFO elements, which come back in document order.
        List<FileInfoNode> nodes = CommonParser.getRespFilesInfos(printReply("2", infos));
        assertEquals("b.pdf", nodes.get(1).getFileName());
        assertEquals("m2", nodes.get(1).getMd5());

        // A FILE_NUM that differs from the element count, here 1 against 2, throws
        // ReceiptException.
        assertThrows(ReceiptException.class, () -> CommonParser.getRespFilesInfos(printReply("1", infos)));
    }

    private static String printReply(String fileNum, String infos) {
        // Wraps the list in Transaction_Body, response and FILE_LIST_PACK, the path the parser
        // reads.
        return "<Transaction><Transaction_Body><response><FILE_LIST_PACK><FILE_NUM>" + fileNum + "</FILE_NUM>" + infos
                + "</FILE_LIST_PACK></response></Transaction_Body></Transaction>";
    }

    @Test
    void repeatedFileNamesGetSerialSuffixes() {
        // The map carries use counts between calls, so repeats are found only when the same map is
        // passed each time.
        Map<String, Integer> countMap = new HashMap<>();
        LocalDate day = LocalDate.of(2026, 12, 1);
        // The first use of a name gets no suffix, and the date is written as yyyyMMdd.
        assertEquals("A_20261201_1.00_B_S_1.pdf", CommonParser.createFileNameByNewApi("A", day, "1.00", "B", "S", "1", countMap));
        // The same parts again add a four-digit serial before .pdf, 0001 and then 0002.
        assertEquals("A_20261201_1.00_B_S_1_0001.pdf", CommonParser.createFileNameByNewApi("A", day, "1.00", "B", "S", "1", countMap));
        assertEquals("A_20261201_1.00_B_S_1_0002.pdf", CommonParser.createFileNameByNewApi("A", day, "1.00", "B", "S", "1", countMap));
        // A different flag makes a different name, which starts again with no suffix.
        assertEquals("A_20261201_1.00_B_S_2.pdf", CommonParser.createFileNameByNewApi("A", day, "1.00", "B", "S", "2", countMap));
    }

    @Test
    void hexStringToBytes() {
        // Each pair of hex digits is one byte: 1F is 31, AB is 171 stored as the signed byte -85,
        // and 00 is 0.
        assertArrayEquals(new byte[]{0x1F, (byte) 0xAB, 0x00}, CommonParser.hexStr2Byte("1FAB00"));
    }
}
