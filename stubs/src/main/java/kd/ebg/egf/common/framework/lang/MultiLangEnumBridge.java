// Stand-in for the host framework (not its real code): a multi-language text, here always the given text.
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String text;
    private final String key;
    private final String project;

    public MultiLangEnumBridge(String text, String key, String project) {
        this.text = text;
        this.key = key;
        this.project = project;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, key, project);
    }
}
