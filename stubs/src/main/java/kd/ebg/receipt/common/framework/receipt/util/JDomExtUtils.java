// Stand-in for the host framework (not its real code): more XML building helpers.
package kd.ebg.receipt.common.framework.receipt.util;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.CDATA;
import org.jdom2.Element;

public class JDomExtUtils extends JDomUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChildText(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static Element addChildCDData(Element parent, String name, String text) {
        return addChild(parent, name).addContent(new CDATA(text));
    }
}
