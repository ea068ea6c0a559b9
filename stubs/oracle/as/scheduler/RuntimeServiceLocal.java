// SKELETON
package oracle.as.scheduler;

public interface RuntimeServiceLocal extends RuntimeService {
}
