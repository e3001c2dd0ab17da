/*
 * Queries the bank's receipt list one page at a time. pack logs in and builds an XML Transaction
 * with a paged system head and the account and date range. parse unwraps the front-end and bank
 * headers, stores the trace ID, advances the page, and turns each Hd_Grp element into a
 * DetailInfo. Each page's trace ID is kept in the context's running params and sent by pack for
 * the next page, so pages must be fetched in order within one context.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.api;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CEXIMDCBankResponse;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonPacker;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.CommonParser;
import kd.ebg.receipt.banks.cexim.dc.service.receipt.utils.JDomExtUtils;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;

import org.jdom2.Element;

/**
 * @Description 回单列表接口
 */
public class BankReceiptInfoQueryImpl extends AbstractDetailImpl implements IDetail{

    /**
     * Page size sent in the system head as the string "100".
     */
    private int size = 100;

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1CCMS001";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {

        // Login runs before every page request, not only the first.
        LoginImpl.login();

        Element root = new Element("Transaction");
        // The page number arrives as a string and is compared with "1". Page 1 sends a blank trace
        // ID. Later pages send the ID the previous parse stored; for example, the page 2 request
        // carries the ID returned with page 1.
        String pageNo = this.getCurrentPage();
        //如果是分页查且当前页是首页
        boolean isStartPage = Integer.toString(this.getFirstPage()).equals(pageNo);

        //组装报文头
        Element header = CommonPacker.createSystemHead(getBizCode(), Integer.toString(this.size),
                pageNo, isStartPage ? "" : (String)EBContext.getContext().getRunningParams().get("STS_TRACE_ID"));
        // The head is attached before the body is added, so it comes first under Transaction.
        root.addContent(header);

        //交易体
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        // 信息公共实体
        Element request = CommonPacker.packInfoComEntity();
        // All query fields sit inside the common info entity under Transaction_Body.
        body.addContent(request);
        //账号
        JDomExtUtils.addChildCDData(request, "Btch_Vchr_Blg_AccNo",  bankDetailRequest.getAcnt().getAccNo());

        //起始日期
        JDomExtUtils.addChildCDData(request,"Enqr_StDt",LocalDateUtil.
                formatDate(bankDetailRequest.getStartDate(), "yyyyMMdd"));
        //终止日期
        JDomExtUtils.addChildCDData(request, "Enqr_CODt", LocalDateUtil.
                formatDate(bankDetailRequest.getEndDate(), "yyyyMMdd"));

        // Serialized with the request context charset, while parse reads the reply with the
        // EBContext charset.
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        //解析金蝶前置机头
        CEXIMDCBankResponse bankResponse = CommonParser.getFrontResponse(rspStr,true);
        // The first layer is the front-end wrapper. On failure the code and message are joined
        // without a separator in the exception text.
        if(!bankResponse.isSuccess()){
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("金蝶前置机返回异常。%s", "BankReceiptInfoQueryImpl_0", "ebg-receipt-banks-cexim-dc"),
                    bankResponse.getResponseCode()+bankResponse.getResponseMessage()));
        }
        // From here rspStr holds the bank's own message, which is used for both the bank header
        // and the body.
        rspStr = bankResponse.getBankMsg();
        //解析银行报文头
        CEXIMDCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if(!bankResp.isSuccess()){
            //调用回单查询服务银行返回失败
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("调用回单查询服务银行返回失败。%s", "BankReceiptInfoQueryImpl_1", "ebg-receipt-banks-cexim-dc"),
                    bankResp.getResponseCode()+bankResp.getResponseMessage()));
        }

        // This must be stored before the next pack call, which reads it for every page after the
        // first.
        EBContext.getContext().getRunningParams().put("STS_TRACE_ID", bankResp.getStsTraceId());
        // The total page count comes from the bank header and decides whether another page is
        // requested.
        setPageParam(bankResp.getTotalPage());

        //解析报文体
        List<DetailInfo> result = new ArrayList<>(16);
        //交易体
        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element body = JDomExtUtils.getChildElement(root,"Transaction_Body");
        //响应实体
        Element response = JDomExtUtils.getChildElement(body,"response");
        // The check is a string comparison: only the exact text "0" skips the loop. A count other
        // than "0" with no Hd_Grp children still yields an empty list.
        String rcrdNum = JDomExtUtils.getChildText(response,"Rvl_Rcrd_Num");
        List<Element> detailList  = response.getChildren("Hd_Grp");
        if(!"0".equalsIgnoreCase(rcrdNum)){
            for(Element node: detailList){
                DetailInfo detailInfo = new DetailInfo();
                //凭证编号，为空则跳过
                String VchID =  JDomExtUtils.getChildText(node,"VchID");
                // Entries without a voucher ID are dropped because VchID becomes the receipt
                // number.
                if(EBGStringUtils.isEmpty(VchID)){
                    continue;
                }
                //交易流水号
                String Cptl_Stmt_ID = JDomExtUtils.getChildText(node,"Cptl_Stmt_ID");
                //交易对手账号
                String Pym_AccNo = JDomExtUtils.getChildText(node,"Pym_AccNo");
                //交易金额
                String Dep_TxnAmt = JDomExtUtils.getChildText(node,"Dep_TxnAmt");
                //借贷标志
                String DbtCrDrcCd = JDomExtUtils.getChildText(node,"DbtCrDrcCd");
                // The raw bank code is kept by default. It becomes "1" when it equals the
                // configured CD_CREDIT value and "2" when it equals CD_DEBIT; any other code, or
                // null, passes through unchanged.
                String cdFlg = DbtCrDrcCd;
                if(Objects.equals(DbtCrDrcCd, PropertiesConstantsUtils.getValue("CD_CREDIT"))){
                    cdFlg = "1";
                }
                if(Objects.equals(DbtCrDrcCd, PropertiesConstantsUtils.getValue("CD_DEBIT"))){
                    cdFlg = "2";
                }
                //结构化
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(node);
                // The node's structured JSON gets the normalized cdFlag added before it is stored
                // on the detail.
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                jsonObject.put("cdFlag",cdFlg);
                detailInfo.setReceiptNo(VchID);
                detailInfo.setOppAccNo(Pym_AccNo);
                detailInfo.setJson(jsonObject.toJSONString());
                detailInfo.setBankSerialNo(Cptl_Stmt_ID);
                detailInfo.setCdFlag(cdFlg);
                detailInfo.setAmount(Dep_TxnAmt);
                result.add(detailInfo);
            }
        }
        // When the bank reports zero records, the response carries an empty list rather than null.
        EBBankDetailResponse detailResponse = new EBBankDetailResponse();
        detailResponse.setDetails(result);

        return detailResponse;
    }

    @Override
    public boolean isRemoveResponseWrite() {
        // Returning true tells the framework not to write out the response.
        return true;
    }

    /**
     * Compares the page just parsed with the total page count. For example, with current 2 and
     * total 3 the current page becomes 3; on the next parse 3 >= 3 marks the last page. A total of
     * 0 marks page 1 as last, and non-numeric input throws NumberFormatException.
     */
    private void setPageParam(String totalPageStr){
        int currentPage = Integer.parseInt(getCurrentPage());
        int totalPage = Integer.parseInt(totalPageStr);
        if (currentPage >= totalPage) {
            setLastPage(true);
        } else {
            setCurrentPage(currentPage + 1);
        }
    }

    @Override
    public boolean isSupportPage() {
        // Enables paged querying, which drives the getCurrentPage and setLastPage cycle used
        // above.
        return true;
    }

    @Override
    public int getFirstPage() {
        // Pages are counted from 1, which is what pack compares against to detect the start page.
        return 1;
    }
}
