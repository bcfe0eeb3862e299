// Stand-in of the ERP platform for this library: the pages opened under each root page.
package kd.bos.mvc.cache;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RootPageCache {
    private static final Map<String, Set<String>> PAGE_IDS = new HashMap<>();

    public static void addPageId(String rootPageId, String pageId) {
        PAGE_IDS.computeIfAbsent(rootPageId, id -> new LinkedHashSet<>()).add(pageId);
    }
}
