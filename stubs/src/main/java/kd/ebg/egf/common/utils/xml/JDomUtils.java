// Stand-in for the host framework (not its real code): XML reading and writing over JDOM 2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element string2Root(String xml, String charsetName) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charsetName))).detachRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException("报文解析异常：" + e.getMessage(), e);
        }
    }

    public static String root2String(Element root, String charsetName) {
        Document document = root.getDocument() != null ? root.getDocument() : new Document(root);
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charsetName)).outputString(document);
    }

    /** A null parent gives null. */
    public static Element getChildElement(Element parent, String name) {
        return parent == null ? null : parent.getChild(name);
    }

    /** A null parent or a missing child gives null. */
    public static String getChildText(Element parent, String name) {
        return parent == null ? null : parent.getChildText(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }
}
