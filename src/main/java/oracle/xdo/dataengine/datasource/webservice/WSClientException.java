/*
 * Checked exception for web service client errors, offering the four standard Exception
 * constructors for message and cause.
 */
package oracle.xdo.dataengine.datasource.webservice;

public class WSClientException extends Exception {
    private static final long serialVersionUID = 1l;

    public WSClientException() {
        super();
    }

    public WSClientException(String pMessage) {
        super(pMessage);
    }

    public WSClientException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }

    public WSClientException(Throwable pCause) {
        super(pCause);
    }

}
