// Stand-in for the outside identity directory library's exception (oracle.igf.ids).
package oracle.igf.ids;

public class IDSException extends Exception
{
  public IDSException(String message)
  {
    super(message);
  }
}
