/*
 * Unsupported-metadata failure subtype; both constructors just delegate to the parent.
 */
package oracle.xdo.saw2bip;

public class UnsupportedDataFormattingException
extends UnsupportedMetadataException {

	public UnsupportedDataFormattingException() {
		super();
	}

	public UnsupportedDataFormattingException(String message) {
		super(message);
	}
}
