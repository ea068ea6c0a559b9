// Stand-in for the outside crypto toolkit's exception (oracle.security.crypto.core).
package oracle.security.crypto.core;

public class CipherException extends Exception
{
  public CipherException(String message)
  {
    super(message);
  }
}
