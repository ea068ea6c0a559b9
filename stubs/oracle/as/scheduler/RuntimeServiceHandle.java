// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): an open session with RuntimeService.
package oracle.as.scheduler;

public interface RuntimeServiceHandle {
}
