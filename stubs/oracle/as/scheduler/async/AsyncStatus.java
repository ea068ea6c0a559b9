// SKELETON
package oracle.as.scheduler.async;

public class AsyncStatus {
}
