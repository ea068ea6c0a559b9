/*
 * Unchecked counterpart of XDOException that carries only a message and a cause. It has no key,
 * default text or arguments, so code that needs those must use the checked type.
 */
package oracle.xdo;

/**
 * Unchecked exception of the product.
 */
public class XDORuntimeException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public XDORuntimeException()
  {
    super();
  }

  public XDORuntimeException(String msg)
  {
    super(msg);
  }

  public XDORuntimeException(Throwable cause)
  {
    super(cause);
  }

  public XDORuntimeException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
