package oracle.xdo.servlet.data.bind;

import oracle.xdo.servlet.data.DataException;

/**
 * This exception class is for any binding related exception.
 */
public class DataBindingException extends DataException
{
}
