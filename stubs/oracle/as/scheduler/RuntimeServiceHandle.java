// SKELETON
package oracle.as.scheduler;

public interface RuntimeServiceHandle {
}
