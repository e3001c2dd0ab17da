/*
 * Builds the XML elements of a bank request: a Transaction_Header with transaction code,
 * timestamps, customer ids and paging fields, and a request element with business code, customer
 * and account parameters and a workflow sequence. It can also add a one-entry file list for
 * uploads. Each builder reads bank parameters from the current EBContext, so it must run where
 * that context is set. Shorter overloads fill defaults and a new sequence from
 * Sequence.gen18Sequence, then delegate to the longest form. The header and request elements are
 * created detached for the caller to place in a message.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

import java.time.LocalDateTime;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.conf.IParameter;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class CommonPacker {
    /**
     * Header without paging: size, page number and trace id are all empty, so those three elements
     * are written with no content.
     */
    public static Element createSystemHead(String transCode) {
        return createSystemHead(transCode, Sequence.gen18Sequence(), "", "", "");
    }

    public static Element createSystemHead(String transCode, String size, String pageNo, String stsTraceId) {
        return createSystemHead(transCode, Sequence.gen18Sequence(), size, pageNo, stsTraceId);
    }

    /**
     * A single LocalDateTime is taken so SYS_REQ_TIME, TXN_DT and TXN_TM all describe the same
     * instant. The sequence becomes IttParty_Jrnl_No, and cust_no, cust_id and ip come from the
     * bank parameters.
     */
    public static Element createSystemHead(String transCode, String sequence, String size, String pageNo, String stsTraceId) {
        Element systemHead = new Element("Transaction_Header");
        JDomExtUtils.addChildCDData(systemHead, "SYS_TX_CODE", transCode);
        // Sent as a fixed ten-digit string; no length is computed here.
        JDomExtUtils.addChildCDData(systemHead, "SYS_MSG_LEN", "0123456789");
        LocalDateTime now = LocalDateTime.now();
        JDomExtUtils.addChildCDData(systemHead, "SYS_REQ_TIME", LocalDateUtil.formatDate(now, "yyyyMMddHHmmssSSS"));
        JDomExtUtils.addChildCDData(systemHead, "SYS_TX_VRSN", "01");

        JDomExtUtils.addChildCDData(systemHead, "TXN_DT", LocalDateUtil.formatDate(now, "yyyyMMdd"));
        JDomExtUtils.addChildCDData(systemHead, "TXN_TM", LocalDateUtil.formatDate(now, "HHmmss"));
        JDomExtUtils.addChildCDData(systemHead, "TXN_STFF_ID", EBContext.getContext().getParameter().getBankParameter("cust_no"));
        JDomExtUtils.addChildCDData(systemHead, "MULTI_TENANCY_ID", "CN000");
        JDomExtUtils.addChildCDData(systemHead, "LNG_ID", "zh-cn");
        // stsTraceId pairs with the STS_TRACE_ID that getBankPreResponse reads back from a
        // response header. The short overload sends it empty.
        JDomExtUtils.addChildCDData(systemHead, "STS_TRACE_ID", stsTraceId);
        JDomExtUtils.addChildCDData(systemHead, "CHNL_CUST_NO", EBContext.getContext().getParameter().getBankParameter("cust_id"));
        JDomExtUtils.addChildCDData(systemHead, "IttParty_Jrnl_No", sequence);
        JDomExtUtils.addChildCDData(systemHead, "Txn_Itt_IP_Adr", EBContext.getContext().getParameter().getBankParameter("ip"));
        //分页参数：每页记录数、跳转页码
        JDomExtUtils.addChildCDData(systemHead, "REC_IN_PAGE",size);
        JDomExtUtils.addChildCDData(systemHead, "PAGE_JUMP",pageNo);
        return systemHead;
    }

    /**
     * Appends a FILE_LIST_PACK to the given request and returns that same element. FILE_NUM is
     * fixed at 1 because exactly one FILE_INFO is added, matching the count check
     * getRespFilesInfos applies to responses. The MD5 from fileInfoNode goes into Msg_Smy.
     */
    public static Element packFileEntity(Element request, FileInfoNode fileInfoNode, String fileName) {

        Element FILE_LIST_PACK = JDomExtUtils.addChild(request, "FILE_LIST_PACK");
        JDomExtUtils.addChildCDData(FILE_LIST_PACK, "FILE_NUM", "1");
        Element FILE_INFO = JDomExtUtils.addChild(FILE_LIST_PACK, "FILE_INFO");
        JDomExtUtils.addChildCDData(FILE_INFO, "FILE_NAME", fileName);
        JDomExtUtils.addChildCDData(FILE_INFO, "Msg_Smy", fileInfoNode.getMd5());
        return request;
    }

    /**
     * Shortest chain: business code 00000058, a new sequence, then the defaults of the
     * three-argument overload below.
     */
    public static Element packInfoComEntity() {
        return packComEntity("00000058");
    }

    public static Element packComEntity(String proCode) {
        return packComEntity(proCode, Sequence.gen18Sequence());
    }

    public static Element packComEntity(String proCode, String sequence) {
        // Defaults: fifteen-zero channel and node ids, no upload file name, and function code 01.
        return packComEntity(proCode, "000000000000000", "000000000000000", "", sequence, "01");
    }

    public static Element packComEntity(String proCode, String schlNo, String fwctlNodeID, String fileName, String sequence, String functionCode) {

        IParameter parameter = EBContext.getContext().getParameter();
        Element root = new Element("request");
        JDomExtUtils.addChildCDData(root, "ASPD_ECD", proCode);
        JDomExtUtils.addChildCDData(root, "SChl_No", schlNo);
        JDomExtUtils.addChildCDData(root, "FwCtl_Node_ID", fwctlNodeID);
        JDomExtUtils.addChildCDData(root, "IttParty_Bsn_Dt", LocalDateUtil.formatDate(LocalDateTime.now(), "yyyyMMdd"));
        // An empty grp_id is written as an empty string, so Grp_ID is still present but has no
        // content.
        String grpid = parameter.getBankParameter("grp_id");
        JDomExtUtils.addChildCDData(root, "Grp_ID", StringUtils.isEmpty(grpid) ? "" : grpid);
        JDomExtUtils.addChildCDData(root, "Cst_ID", parameter.getBankParameter("cst_id"));
        JDomExtUtils.addChildCDData(root, "Prim_AR_No", parameter.getBankParameter("primar_no"));
        JDomExtUtils.addChildCDData(root, "Root_Node_PdAr_ID", "");
        JDomExtUtils.addChildCDData(root, "PdAr_ID", "");
        JDomExtUtils.addChildCDData(root, "SvM24Hr_Ind", "0");
        JDomExtUtils.addChildCDData(root, "Tmzon_ECD", "08");
        JDomExtUtils.addChildCDData(root, "Rqs_Upload_File_Nm", fileName);
        JDomExtUtils.addChildCDData(root, "Cmpt_Ent_ID", "0000CN000");
        // The sequence is written as WF_BIZ_ID. The overload that takes a sequence lets a caller
        // supply a known value instead of a new one.
        JDomExtUtils.addChildCDData(root, "WF_BIZ_ID", sequence);
        JDomExtUtils.addChildCDData(root, "WF_MNPLT_TP", functionCode);
        JDomExtUtils.addChildCDData(root, "WF_FCN_ID", "");
        JDomExtUtils.addChildCDData(root, "CCstTr_ID", parameter.getBankParameter("ccsttr_id"));
        JDomExtUtils.addChildCDData(root, "CCstTrNdID", parameter.getBankParameter("ccsttrndd_id"));
        return root;
    }
}
