/*
 * Checked exception from the XptConverter entry points, such as "Repository not ready."; its
 * constructors pass message and cause to Exception.
 */
package oracle.xdo.online.converter;

public class XptConversionException extends Exception
{
  public XptConversionException()
  {
    super();
  }

  public XptConversionException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public XptConversionException(String message)
  {
    super(message);
  }

  public XptConversionException(Throwable cause)
  {
    super(cause);
  }
}
