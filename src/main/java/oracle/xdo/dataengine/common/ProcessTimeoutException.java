/*
 * Cancellation raised when a processing time limit is passed, carrying either a cause or a message
 * with both times in milliseconds.
 */
package oracle.xdo.dataengine.common;

/**
 * Exception thrown when the process timeout limit is reached.
 */
public class ProcessTimeoutException extends XDOCancelException {
    private static String mExpString = "Process timeout initiated: $1 ms : limit: $2 ms \n" +
      "XMLPGEN-03111: Cancelled data processor due to process timeout. \n";


    public ProcessTimeoutException(Throwable throwable) {
        super(throwable);
    }

    public ProcessTimeoutException(long elapsedTimeMs, long limitMs) {
      // Given 5000 and 3000, the message becomes "Process timeout initiated: 5000 ms : limit: 3000
      // ms" followed by the cancel line.
      super(mExpString.replace("$1", String.valueOf(elapsedTimeMs)).replace("$2",
                                   String.valueOf(limitMs)));
    }
}
