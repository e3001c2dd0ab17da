/*
 * Reads response XML from the front-end proxy and the bank. It checks the proxy envelope and
 * Base64-decodes the embedded bank message. It maps the bank's Transaction_Header onto
 * CEXIMDCBankResponse flags and paging data, and lists the files in a FILE_LIST_PACK. It also
 * builds unique receipt PDF names from transaction fields, using a caller-owned map to number
 * duplicates, and turns hex text into bytes. XML is parsed with the charset of the current
 * EBContext.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.cexim.dc.constants.CeximDcConstants;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.apache.commons.codec.binary.Base64;
import org.jdom2.Element;

public class CommonParser {
    public static EBGLogger logger = EBGLogger.getInstance().getLogger(CommonParser.class);

    /**
     * Only returnCode 0000 (case-insensitive) counts as proxy success; on any other code the body
     * is not read and bankMsg stays null. On success the body's bankMsg is Base64-decoded into
     * text in the context charset, and any decode or charset error is rethrown as a service
     * exception. isPrintLog decides whether the decoded text is written to the filtered log.
     */
    public static CEXIMDCBankResponse getFrontResponse(String rspStr, boolean isPrintLog) {
        CEXIMDCBankResponse response = new CEXIMDCBankResponse();
        Element root = JDomUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element header = JDomUtils.getChildElement(root, "header");
        String returnCode = JDomUtils.getChildText(header, "returnCode");
        String returnMsg = JDomUtils.getChildText(header, "returnMsg");
        response.setResponseCode(returnCode);
        response.setResponseMessage(returnMsg);
        if (!"0000".equalsIgnoreCase(returnCode)) {
            logger.info("金蝶前置机返回失败。");
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
            Element body = JDomUtils.getChildElement(root, "body");
            String bankMsg = "";
            try {
                byte[] content = Base64.decodeBase64(JDomUtils.getChildText(body, "bankMsg"));
                bankMsg = new String(content, EBContext.getContext().getCharsetName());
            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析银行响应内容节点bankMsg发生异常。", "CommonParser_0", "ebg-receipt-banks-cexim-dc"), e);
            }
            response.setBankMsg(bankMsg);
            if (isPrintLog) {
                logger.infoFilerLog("金蝶前置机返回报文：" + bankMsg);
            }
        }
        return response;
    }

    /**
     * Success depends only on SYS_TX_STATUS: the value 01 marks failure, and anything else,
     * including a missing element, marks success. SYS_RESP_DESC fills both the response message
     * and bankMsg.
     */
    public static CEXIMDCBankResponse getBankPreResponse(String rspStr) {

        CEXIMDCBankResponse response = new CEXIMDCBankResponse();

        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header");


        String statusCode = JDomExtUtils.getChildText(header, "SYS_TX_STATUS");//返回状态码
        String bankCode = JDomExtUtils.getChildText(header, "SYS_RESP_CODE");//银行返回的响应码
        String bankMsg = JDomExtUtils.getChildText(header, "SYS_RESP_DESC");//银行返回的描述信息

        response.setResponseCode(bankCode);
        response.setResponseMessage(bankMsg);
        response.setBankMsg(bankMsg);
        //状态码为01表示失败，其余视为成功
        if ("01".equalsIgnoreCase(statusCode)) {
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
        }

        // Payment state comes from tran_response/status: COMPLETE sets isPaySuccess. Any other
        // status, or no tran_response at all, leaves isUnkown true.
        Element tranResponse = JDomExtUtils.getChildElement(header,"tran_response");
        //如果tran_response存在，获取status
        if (null != tranResponse) {
            String status = JDomExtUtils.getChildText(tranResponse,"status");
            //如果状态为COMPLETE，设置isPaySuccess，否则设置isUnkown为true
            if ("COMPLETE".equalsIgnoreCase(status)) {
                response.setPaySuccess(true);
            } else {
                response.setUnkown(true);
            }
        } else {
            response.setUnkown(true);
        }

        String STS_TRACE_ID = JDomExtUtils.getChildText(header, "STS_TRACE_ID");// 状态跟踪编号
        String TOTAL_PAGE = JDomExtUtils.getChildText(header, "TOTAL_PAGE");//总页数

        // An empty trace id or page count leaves the field null rather than an empty string.
        if (StringUtils.isNotEmpty(STS_TRACE_ID)) {
            response.setStsTraceId(STS_TRACE_ID);
        }
        if (StringUtils.isNotEmpty(TOTAL_PAGE)) {
            response.setTotalPage(TOTAL_PAGE);
        }
        return response;
    }

    /**
     * Walks Transaction_Body/response/FILE_LIST_PACK and returns one FileInfoNode per FILE_INFO,
     * in document order, with its name and the MD5 from Msg_Smy.
     */
    public static List<FileInfoNode> getRespFilesInfos(String responseStr) {

        Element root = JDomExtUtils.string2Root(responseStr, EBContext.getContext().getCharsetName());
        List<FileInfoNode> result = new ArrayList<>(16);

        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");

        Element FILE_LIST_PACK = JDomExtUtils.getChildElement(response, "FILE_LIST_PACK");
        String fileNumStr = JDomExtUtils.getChildText(FILE_LIST_PACK, "FILE_NUM");
        List<Element> FILE_INFO = FILE_LIST_PACK.getChildren("FILE_INFO");
        String actualSize = Integer.toString(FILE_INFO.size());
        //判断节点个数和描述
        if (!actualSize.equals(fileNumStr)) {
            throw new ReceiptException(String.format(ResManager.loadKDString
                    ("返回的文件信息节点格式不匹配，描述为：%1$s个，实际为：%2$s个。",
                            "CommonParser_1", "ebg-receipt-banks-cexim-dc"), fileNumStr, actualSize));
        }
        for (Element node : FILE_INFO) {
            FileInfoNode info = new FileInfoNode();
            String fileName = JDomExtUtils.getChildText(node, "FILE_NAME");
            String fileMD5 = JDomExtUtils.getChildText(node, "Msg_Smy");
            info.setFileName(fileName);
            info.setMd5(fileMD5);
            result.add(info);
        }
        return result;
    }

    /**
     * Joins account, date as yyyyMMdd, amount, counterparty account, transaction number and
     * debit/credit code with FILE_SEPERATOR into a key. tempMap must be shared across one batch of
     * calls. The first use of a key stores 0 and gives key.pdf; later uses add a four-digit
     * serial. For a key seen three times the names are key.pdf, key+separator+0001.pdf and
     * key+separator+0002.pdf.
     */
    public static String createFileNameByNewApi(String accNo, LocalDate transDate, String amount,
                                                   String oppAccNo, String transNo, String dbtCrDrcCD, Map<String, Integer> tempMap) {

        StringBuilder sb = new StringBuilder();
        sb.append(accNo).append(CeximDcConstants.FILE_SEPERATOR).append(transDate.format(DateTimeFormatter.BASIC_ISO_DATE)).append(CeximDcConstants.FILE_SEPERATOR)
                .append(amount).append(CeximDcConstants.FILE_SEPERATOR).append(oppAccNo).append(CeximDcConstants.FILE_SEPERATOR).append(transNo).append(CeximDcConstants.FILE_SEPERATOR)
                .append(dbtCrDrcCD);
        String orderNo = sb.toString();
        if (tempMap.containsKey(orderNo)) {
            int serial = tempMap.get(orderNo) + 1;
            tempMap.put(orderNo, serial);
            sb.append(CeximDcConstants.FILE_SEPERATOR).append(String.format("%04d", serial));
        } else {
            tempMap.put(orderNo, 0);
        }
        sb.append(".pdf");
        return sb.toString();
    }

    /**
     * Each pair of characters becomes one byte from their positions in the uppercase digit table.
     * For example, "1F" gives 1*16+15 = 31, and "FF" gives 255, stored as -1 after the byte cast.
     * An odd trailing character is ignored because the length is halved with integer division.
     */
    public static byte[] hexStr2Byte(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return bytes;
    }
}
