/*
 * Checked exception for the DAS interfaces; its four constructors mirror Exception's so a message
 * and cause can be carried.
 */
package oracle.xdo.das;

public class DASException extends Exception {
	public DASException () {
		super();
	}
	public DASException (String message, Throwable cause) {
		super (message, cause);
	}
	public DASException (String message) {
		super (message);
	}
	public DASException (Throwable cause) {
		super (cause);
	}
}
