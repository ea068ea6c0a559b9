// Stand-in for the outside XML parser (oracle.xml.parser.v2): a failed XPath or XSLT step.
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
  public XSLException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
