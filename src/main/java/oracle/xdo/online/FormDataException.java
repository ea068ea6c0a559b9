package oracle.xdo.online;

import java.io.IOException;

/**
 * This exception may be thrown during processing the form data.
 */
public class FormDataException extends IOException {
    /**
     * Extends IOException, so it can be thrown through stream-reading methods that already declare
     * IOException.
     */
    private static final long serialVersionUID = -1L;

    public FormDataException() {
        super();
    }

    public FormDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public FormDataException(String message) {
        super(message);
    }

    public FormDataException(Throwable cause) {
        super(cause);
    }
}
