// SKELETON
package oracle.as.scheduler;

public class ExecutionCancelledException extends Exception {
}
