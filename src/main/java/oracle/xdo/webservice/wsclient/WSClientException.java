/*
 * Checked exception for the web service client, with an optional message and cause passed to the
 * standard Exception constructors.
 */
package oracle.xdo.webservice.wsclient;

public class WSClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public WSClientException() {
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
