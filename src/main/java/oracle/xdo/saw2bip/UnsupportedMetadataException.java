/*
 * Base for the unsupported-metadata failures; a ConversionException with an optional message.
 */
package oracle.xdo.saw2bip;

public class UnsupportedMetadataException
extends ConversionException {

	public UnsupportedMetadataException() {
		super();
	}

	public UnsupportedMetadataException(String msg) {
		super(msg);
	}
}
