package oracle.xdo.service.scheduling;

/**
 * Exception thrown by scheduling service operations.
 */
public class SchedulingException extends Exception {
    /**
     * Constructs an SchedulingException object with no detail message.
     */
    public SchedulingException() {
    }
    
    /**
     * Constructs an SchedulingException object using the specified detail message.
     *
     * @param pMessage String: Message describing the exception
     */
     public SchedulingException(String pMessage) {
        super(pMessage);
    }
    
    /**
     * Constructs an SchedulingException object with a detail message and a
     * nested exception.
     *
     * @param pMessage String: Message describing the exception
     * @param pCause Throwable: the original exception
     */
    public SchedulingException(String pMessage, Throwable pCause) {
        // Keeps pCause reachable through getCause, so the underlying failure stays in stack
        // traces.
        super(pMessage, pCause);
    }
    
    /**
     * Constructs an SchedulingException object with a nested exception.
     *
     * @param pCause Throwable: the original exception
     */
    public SchedulingException(Throwable pCause) {
        // The detail message becomes pCause's toString, or null when pCause is null.
        super(pCause);
    }
}
