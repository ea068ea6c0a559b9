/*
 * Unsupported-metadata failure subtype with no state beyond its message.
 */
package oracle.xdo.saw2bip;

public class UnsupportedOperatorException
extends UnsupportedMetadataException {

	public UnsupportedOperatorException() {
		super();
	}

	public UnsupportedOperatorException(String msg) {
		super(msg);
	}
}
