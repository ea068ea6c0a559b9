package oracle.xdo.mobile.online;

import java.io.IOException;

/**
 * This exception is thrown when form data in the request is not what is expected.
 */
public class FormDataException extends IOException
{
    /**
     * Being an IOException, it passes through the stream-reading methods that already declare
     * IOException.
     */
    private static final long serialVersionUID = -1L;
    
    public FormDataException()
    {
        super();
    }
    
    public FormDataException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public FormDataException(String message)
    {
        super(message);
    }
    
    public FormDataException(Throwable cause)
    {
        super(cause);
    }
}
