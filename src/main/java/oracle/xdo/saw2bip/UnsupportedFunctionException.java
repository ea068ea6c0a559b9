/*
 * Unsupported-metadata subtype adding no fields, only the two parent constructors.
 */
package oracle.xdo.saw2bip;

public class UnsupportedFunctionException
extends UnsupportedMetadataException {

	public UnsupportedFunctionException() {
		super();
	}

	public UnsupportedFunctionException(String message) {
		super(message);
	}
}
