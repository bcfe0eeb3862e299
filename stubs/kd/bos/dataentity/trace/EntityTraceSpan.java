// Stand-in of the ERP platform for this library: a trace span that records nothing.
package kd.bos.dataentity.trace;

public class EntityTraceSpan implements AutoCloseable {
    public void close() {
    }
}
