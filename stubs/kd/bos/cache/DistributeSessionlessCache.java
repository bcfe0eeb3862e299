// Stand-in of the ERP platform for this library: a cache of fields under keys, in memory.
package kd.bos.cache;

import java.util.HashMap;
import java.util.Map;

public class DistributeSessionlessCache {
    private final Map<String, Map<String, String>> entries = new HashMap<>();

    public void put(String key, String field, String value) {
        entries.computeIfAbsent(key, k -> new HashMap<>()).put(field, value);
    }
}
