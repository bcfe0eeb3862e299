// Stand-in of the ERP platform for this library: what a page is opened with. A page opened
// without a parent is its own root page; stand-in pages listen to no timer.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.dataentity.serialization.SerializationUtils;

public class FormShowParameter {
    private String formId;
    private String pageId;
    private final Map<String, Object> customParams = new HashMap<>();
    private long cacheExpireTime;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getPageId() {
        if (pageId == null) {
            pageId = UUID.randomUUID().toString().replace("-", "");
        }
        return pageId;
    }

    public String getRootPageId() {
        return getPageId();
    }

    public Object getCustomParam(String key) {
        return customParams.get(key);
    }

    public void setCustomParam(String key, Object value) {
        customParams.put(key, value);
    }

    public boolean isListentimerElapsed() {
        return false;
    }

    public void setCacheExpireTime(long cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public String getSettingKey() {
        return formId;
    }

    public Map<String, Object> createClientConfig(Map<String, Object> setting) {
        Map<String, Object> config = new HashMap<>();
        config.put("formId", formId);
        config.put("pageId", getPageId());
        config.put("setting", setting);
        return config;
    }

    public String toString() {
        return SerializationUtils.toJsonString(this);
    }
}
