package oracle.xdo.servlet.monitor;

/**
 * Aborting offers a way to indicate a complete failure of a multi-phase
 * XDOPhaseEvent.
 *
 */
public interface AbortableEvent
{
    /**
     * Ends a started phase as failed; the token is handed on to listeners.
     */
    public void abort(long token);
    /**
     * Keeps the exception as the cause of the failure, then aborts as above.
     */
    public void abort(long token, Exception exception);
}
