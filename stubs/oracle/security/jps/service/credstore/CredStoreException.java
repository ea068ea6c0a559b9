// Stand-in for the outside security platform's credential store exception
// (oracle.security.jps.service.credstore).
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredStoreException extends JpsException
{
  public CredStoreException(String message)
  {
    super(message);
  }
}
