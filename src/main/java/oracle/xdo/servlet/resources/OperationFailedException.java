/*
 * An IOException subtype reporting a failed operation, built with no detail, a message, or a
 * message and a cause.
 */
package oracle.xdo.servlet.resources;

import java.io.IOException;

public class OperationFailedException extends IOException {
    public OperationFailedException() {
        super();
    }

    public OperationFailedException(String s) {
        super(s);
    }

    public OperationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
