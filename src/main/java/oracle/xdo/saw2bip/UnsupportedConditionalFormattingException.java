/*
 * Subtype of UnsupportedMetadataException; it holds nothing beyond an optional message.
 */
package oracle.xdo.saw2bip;

public class UnsupportedConditionalFormattingException
extends UnsupportedMetadataException {

	public UnsupportedConditionalFormattingException() {
		super();
	}

	public UnsupportedConditionalFormattingException(
			String message) {
		super(message);
	}

}
