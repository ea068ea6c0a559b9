/*
 * Exception raised for an invalid field path; each of its four constructors passes straight to the
 * matching XDOException constructor.
 */
package oracle.xdo.semantic;

import oracle.xdo.XDOException;

public class InvalidFieldPathException extends XDOException {

    private static final long serialVersionUID = 1L;

    public InvalidFieldPathException() {
        super();
    }

    public InvalidFieldPathException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidFieldPathException(String message) {
        super(message);
    }

    public InvalidFieldPathException(Throwable cause) {
        super(cause);
    }

}
