/*
 * UnsupportedMetadataException subtype with a no-argument and a message constructor.
 */
package oracle.xdo.saw2bip;

public class UnsupportedFormulaException
extends UnsupportedMetadataException {

	public UnsupportedFormulaException() {
		super();
	}

	public UnsupportedFormulaException(String message) {
		super(message);
	}

}
