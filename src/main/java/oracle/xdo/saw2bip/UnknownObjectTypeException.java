/*
 * Unsupported-metadata failure subtype carrying only an optional message.
 */
package oracle.xdo.saw2bip;

public class UnknownObjectTypeException
extends UnsupportedMetadataException {

	public UnknownObjectTypeException() {
		super();
	}

	public UnknownObjectTypeException(String msg) {
		super(msg);
	}
}
