/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package oracle.xdo.servlet.ui;

public final class InvalidCharacterException extends RuntimeException
{
  private static final long serialVersionUID = -1617111768722898760L;

  public InvalidCharacterException(final String message)
  {
    super(message);
  }
}
