// Stand-in for the PDF engine's error (oracle.xdo.template.pdf.exception.FatalException): a PDF
// that cannot be read.
package oracle.xdo.template.pdf.exception;

public class FatalException extends Exception
{
  public FatalException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
