// Stand-in of the ERP platform for this library: an in-memory cache needs no HA policy.
package kd.bos.cache;

public class DistributeCacheHAPolicy {
    public DistributeCacheHAPolicy(boolean first, boolean second) {
    }
}
