// SKELETON
package oracle.as.scheduler;

public class ExecutionErrorException extends Exception {
}
