// SKELETON
package oracle.as.scheduler;

public class ExecutionBizErrorException extends ExecutionErrorException {
}
