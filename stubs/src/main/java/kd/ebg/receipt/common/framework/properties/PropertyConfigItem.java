// Stand-in for the host framework (not its real code): one bank setting.
package kd.ebg.receipt.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private Boolean mustInput;

    public static Builder builder() {
        return new Builder();
    }

    public String getKey() {
        return key;
    }

    public List<String> getSourceValues() {
        return sourceValues;
    }

    public List<String> getDefaultValues() {
        return defaultValues;
    }

    public Boolean getMustInput() {
        return mustInput;
    }

    /** The current bank login's value for this key, else the first default. */
    public String getCurrentValue() {
        EBContext context = EBContext.getContext();
        String value = context == null ? null : context.getParameter().getBankParameter(key);
        if (value == null && defaultValues != null && !defaultValues.isEmpty()) {
            return defaultValues.get(0);
        }
        return value;
    }

    /** The display texts are not kept by the stand-in. */
    public static class Builder {
        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) {
            item.key = key;
            return this;
        }

        public Builder mlName(MultiLangEnumBridge name) {
            return this;
        }

        public Builder mlDesc(List<MultiLangEnumBridge> desc) {
            return this;
        }

        public Builder mlSourceNames(List<MultiLangEnumBridge> sourceNames) {
            return this;
        }

        public Builder sourceValues(List<String> sourceValues) {
            item.sourceValues = sourceValues;
            return this;
        }

        public Builder defaultValues(List<String> defaultValues) {
            item.defaultValues = defaultValues;
            return this;
        }

        public Builder mustInput(Boolean mustInput) {
            item.mustInput = mustInput;
            return this;
        }

        public PropertyConfigItem build() {
            return item;
        }
    }
}
