/*
 * Contract for classes the gateway loads by name and calls with string arguments.
 */
package oracle.xdo.service.server;

public interface Callable {
    public Object call(String method, String[] args, String contextID) throws Exception;
}
