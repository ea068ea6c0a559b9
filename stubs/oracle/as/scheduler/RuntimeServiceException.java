// SKELETON
package oracle.as.scheduler;

public class RuntimeServiceException extends Exception {
}
