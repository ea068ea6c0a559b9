/*
 * UnsupportedMetadataException subtype; it passes an optional message straight to the parent.
 */
package oracle.xdo.saw2bip;

public class UnsupportedObjectTypeException
extends UnsupportedMetadataException {

	public UnsupportedObjectTypeException() {
		super();
	}

	public UnsupportedObjectTypeException(String msg) {
		super(msg);
	}
}
