/*
 * Fault type built on Axis AxisFault, so throwing it from the service or handler is reported to
 * the client as a SOAP fault.
 */
package oracle.xdo.service.server;

import org.apache.axis.AxisFault;

/**
 * SOAP fault of the XMLPService web service and of its request handler.
 */
public class XMLPServiceException extends AxisFault
{
  private static final long serialVersionUID = 1L;

  public XMLPServiceException(String msg)
  {
    super(msg);
  }

  /** A fault for cause e with faultString msg and, when given, detail as fault detail text. */
  public XMLPServiceException(Exception e, String msg, String detail)
  {
    // The detail is added only when it is non-null and differs from msg, so the same text is not
    // sent twice in one fault.
    super(msg, e);
    if (detail != null && !detail.equals(msg))
      addFaultDetailString(detail);
  }
}
