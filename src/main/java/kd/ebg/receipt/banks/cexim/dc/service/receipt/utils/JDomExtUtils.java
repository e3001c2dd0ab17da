/*
 * Extends the framework JDomUtils helpers with a way to append a child element whose text is
 * wrapped as CDATA. CommonPacker writes each of its value fields through it.
 */
package kd.ebg.receipt.banks.cexim.dc.service.receipt.utils;

import com.google.common.collect.Lists;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.CDATA;
import org.jdom2.Element;

public class JDomExtUtils extends JDomUtils {
    /**
     * A null parent or an empty child name throws a service exception before anything is added. An
     * empty value still appends the child, just with no content, so optional fields appear as
     * empty elements. The new child is returned.
     */
    public static Element addChildCDData(Element root, String child, String CDData) {
        if (null == root) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("根节点为空", "JDomExtUtils_0", "ebg-receipt-banks-cexim-dc"));
        }
        if (StringUtils.isEmpty(child)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("子节点名称为空。", "JDomExtUtils_1", "ebg-receipt-banks-cexim-dc"));
        }
        Element childElement = new Element(child);
        if (!StringUtils.isEmpty(CDData)) {
            childElement.setContent(Lists.newArrayList(new CDATA(CDData)));
        }
        root.addContent(childElement);
        return childElement;
    }
}
