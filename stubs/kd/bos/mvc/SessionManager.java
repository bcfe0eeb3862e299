// Stand-in of the ERP platform for this library: the one current session, holding the views
// and page caches by page id; a page cache's put holds a change, saveChanges commits it.
package kd.bos.mvc;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;

public class SessionManager {
    private static final SessionManager CURRENT = new SessionManager();

    private final Map<String, IFormView> views = new HashMap<>();
    private final Map<String, IPageCache> pageCaches = new HashMap<>();
    private final Map<String, String> mainPageIds = new HashMap<>();

    public static SessionManager getCurrent() {
        return CURRENT;
    }

    public IPageCache getPageCache(String pageId) {
        return pageCaches.computeIfAbsent(pageId, id -> new PageCache());
    }

    public void putMainPageId(String rootPageId, String pageId) {
        mainPageIds.put(rootPageId, pageId);
    }

    public String getMainPageId(String rootPageId) {
        return mainPageIds.get(rootPageId);
    }

    public IFormView getView(String pageId) {
        return views.get(pageId);
    }

    public void putView(IFormView view) {
        views.put(view.getPageId(), view);
    }

    public void removeView(String pageId) {
        views.remove(pageId);
        pageCaches.remove(pageId);
    }

    private static class PageCache implements IPageCache {
        private final Map<String, String> changes = new HashMap<>();
        private final Map<String, String> saved = new HashMap<>();

        public void put(String key, String value) {
            changes.put(key, value);
        }

        public void saveChanges() {
            saved.putAll(changes);
            changes.clear();
        }
    }
}
