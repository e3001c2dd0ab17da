// Stand-in for the host framework (not its real code): structured data of a bank detail node.
package kd.ebg.receipt.common.framework.match;

import com.alibaba.fastjson.JSONObject;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /** JSON of the node's child names and texts, in their order. */
    public String getDetailJsonWithStructuredData(Element node) {
        JSONObject json = new JSONObject(true);
        for (Element child : node.getChildren()) {
            json.put(child.getName(), child.getText());
        }
        return json.toJSONString();
    }
}
