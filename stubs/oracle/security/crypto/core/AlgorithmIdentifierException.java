// Stand-in for the outside crypto toolkit's exception (oracle.security.crypto.core).
package oracle.security.crypto.core;

public class AlgorithmIdentifierException extends Exception
{
  public AlgorithmIdentifierException(String message)
  {
    super(message);
  }
}
