package oracle.xdo.mobile.online.converter;

/**
 * Checked exception the converter entry points throw, for instance when the repository is not
 * ready; each constructor passes its arguments to Exception.
 */
public class XptConversionException extends Exception {
	public XptConversionException() {
		super();
	}

	public XptConversionException(String message, Throwable cause) {
		super(message, cause);
	}

	public XptConversionException(String message) {
		super(message);
	}

	public XptConversionException(Throwable cause) {
		super(cause);
	}
}
