package oracle.xdo.service.report.saw.wrapper;

/**
 * An exception class to handle errors associated with SessionCache actions.
 * 
 */
@SuppressWarnings("serial")
public class BieeSessionException extends Exception {

	/**
	 * Package-private, so only this package can create one without a message or cause.
	 */
	BieeSessionException() { }
	
	public BieeSessionException(String message) {
		super(message);
	}
	
	public BieeSessionException(Throwable cause) {
		super(cause);
	}
	
	public BieeSessionException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
