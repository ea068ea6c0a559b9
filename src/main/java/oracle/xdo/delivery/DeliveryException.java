/*
 * Each constructor hands the message and cause to XDOException. Only the constructors with a
 * status replace the default STATUS_FAILED. getStatus reports that code, and
 * DeliveryRequest.failure copies it into the response.
 */
package oracle.xdo.delivery;

import oracle.xdo.XDOException;

/**
 * Checked exception of the delivery library. It carries the delivery status code of the failure
 * (see DeliveryResponse), STATUS_FAILED when none is more precise.
 */
public class DeliveryException extends XDOException
{
  private static final long serialVersionUID = 1L;

  private int m_status = DeliveryResponse.STATUS_FAILED;

  public DeliveryException()
  {
    super();
  }

  public DeliveryException(String msg)
  {
    super(msg);
  }

  public DeliveryException(Throwable cause)
  {
    super(cause);
  }

  public DeliveryException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public DeliveryException(String msg, int status)
  {
    super(msg);
    m_status = status;
  }

  public DeliveryException(String msg, int status, Throwable cause)
  {
    super(msg, cause);
    m_status = status;
  }

  public int getStatus()
  {
    return m_status;
  }
}
