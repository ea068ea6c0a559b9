// SKELETON
package oracle.as.scheduler;

public class ExecutionWarningException extends Exception {
}
