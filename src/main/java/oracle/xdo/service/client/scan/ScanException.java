/*
 * Carries only a message; no constructor takes a cause.
 */
package oracle.xdo.service.client.scan;

/**
 * Checked exception of the virus scan: a file was refused by the scanner, or the scanner could
 * not be loaded or run.
 */
public class ScanException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ScanException(String msg)
  {
    super(msg);
  }
}
