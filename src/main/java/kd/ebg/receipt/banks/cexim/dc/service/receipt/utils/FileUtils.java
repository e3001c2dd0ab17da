/*
 * Builds the request text that asks the front-end proxy to download a receipt file. The
 * frontProxyRequst root carries a header with a fresh sequence and the file-download type. Its
 * body names the file and the receiptDownload bank file marker. The result is serialized in the
 * current EBContext charset.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.cexim.dc.constants.CeximDcConstants;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Element;

public class FileUtils extends AbstractImpl {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FileUtils.class);

    /**
     * 文件下载请求数据
     */
    public  static final String getDownloadFileRequestStr(String fileName) {
        // Uses the JDomExtUtils imported from the common receipt framework, which takes precedence
        // over the class of that name in this package.
        Element root = JDomExtUtils.createRoot("frontProxyRequst");
        Element header = JDomExtUtils.addChild(root, "header");
        JDomExtUtils.addChildText(header, "sequnce", Sequence.genSequence() + "");
        JDomExtUtils.addChildText(header, "type", CeximDcConstants.REQ_IS_FILE_DOWNLOAD);

        Element body = JDomExtUtils.addChild(root, "body");
        JDomExtUtils.addChildCDData(body, CeximDcConstants.REQ_FILE_NAME, fileName);
        JDomExtUtils.addChildCDData(body, CeximDcConstants.REQ_BANK_FILE, "receiptDownload");
        return JDomUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

}
