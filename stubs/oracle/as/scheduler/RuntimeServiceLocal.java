// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): the local view of RuntimeService.
package oracle.as.scheduler;

public interface RuntimeServiceLocal extends RuntimeService {
}
