/*
 * Conversion failure for a URL that cannot be resolved; it carries only a message, no cause.
 */
package oracle.xdo.saw2bip;

/**
 * A URL of the source metadata (image or link location) that cannot be resolved for the report.
 */
public class InvalidURLException extends ConversionException {

  public InvalidURLException(String message) {
    super(message);
  }
}
