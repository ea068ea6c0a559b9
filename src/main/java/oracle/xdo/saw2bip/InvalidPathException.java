/*
 * Conversion failure for a catalog path that cannot be resolved; always built with a message and
 * the underlying cause.
 */
package oracle.xdo.saw2bip;

/**
 * A catalog path named by the source metadata (linked report, prompt) that could not be resolved.
 */
public class InvalidPathException extends ConversionException {

  public InvalidPathException(String message, Throwable cause) {
    super(message, cause);
  }
}
