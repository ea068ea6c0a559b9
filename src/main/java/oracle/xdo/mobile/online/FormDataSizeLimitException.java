package oracle.xdo.mobile.online;

/**
 * This exception is thrown when size of form data in the request exceeded limit.
 */
public class FormDataSizeLimitException extends FormDataException
{
    /**
     * A separate subclass lets callers tell an over-size upload apart while still catching
     * FormDataException.
     */
    private static final long serialVersionUID = -1L;

    public FormDataSizeLimitException()
    {
        super();
    }
    
    public FormDataSizeLimitException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public FormDataSizeLimitException(String message)
    {
        super(message);
    }
    
    public FormDataSizeLimitException(Throwable cause)
    {
        super(cause);
    }
}
