// Stand-in for the outside security platform's exception (oracle.security.jps).
package oracle.security.jps;

public class JpsException extends Exception
{
  public JpsException(String message)
  {
    super(message);
  }
}
