// SKELETON
package oracle.as.scheduler;

public class ExecutionPausedException extends Exception {
}
