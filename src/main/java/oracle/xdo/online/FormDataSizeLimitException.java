/*
 * Thrown by the multipart parser once a part's bytes exceed UPLOAD_SIZE_LIMIT; since it extends
 * FormDataException, handlers for that type or IOException catch it too.
 */
package oracle.xdo.online;

/**
 * Thrown when the file upload size limit is exceeded.
 */
public class FormDataSizeLimitException extends FormDataException {
    private static final long serialVersionUID = -1L;

    public FormDataSizeLimitException() {
        super();
    }

    public FormDataSizeLimitException(String message, Throwable cause) {
        super(message, cause);
    }

    public FormDataSizeLimitException(String message) {
        super(message);
    }

    public FormDataSizeLimitException(Throwable cause) {
        super(cause);
    }
}
