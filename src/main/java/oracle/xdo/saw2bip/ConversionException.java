/*
 * Checked exception at the root of metadata conversion failures. Its constructors only pass the
 * message and cause to Exception, and subclasses add the kind of failure.
 */
package oracle.xdo.saw2bip;

/**
 * Base of the checked errors raised while converting analytics metadata into a data model or
 * report. The translator names the cause in its messages by the subtype.
 */
public class ConversionException extends Exception {

  public ConversionException() {
    super();
  }

  public ConversionException(String message) {
    super(message);
  }

  public ConversionException(String message, Throwable cause) {
    super(message, cause);
  }
}
