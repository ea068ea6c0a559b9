/*
 * Carries configuration failures, such as a missing config file or a parse error, passing a
 * message or cause straight to ReportException.
 */
package oracle.xdo.servlet;

/**
 * Thrown when an error occurs while creating or configuring.
 *
 * 
 */
public class CreateException extends ReportException {

    /**
     * Creates an instance of <code>CreateException</code>.
     */
    public CreateException() {
    }

    public CreateException(String s) {
        super(s);
    }

    public CreateException(Throwable t) {
        super(t);
    }
}
