// Stand-in for the outside service life-cycle exception (oracle.bi.servicelcm_v2.exceptions).
package oracle.bi.servicelcm_v2.exceptions;

public class ObjectAlreadyExistsException extends RuntimeException
{
  public ObjectAlreadyExistsException(String message)
  {
    super(message);
  }
}
