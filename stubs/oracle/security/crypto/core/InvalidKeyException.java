// Stand-in for the outside crypto toolkit's exception (oracle.security.crypto.core).
package oracle.security.crypto.core;

public class InvalidKeyException extends Exception
{
  public InvalidKeyException(String message)
  {
    super(message);
  }
}
