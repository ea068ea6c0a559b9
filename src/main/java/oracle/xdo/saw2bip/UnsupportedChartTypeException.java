/*
 * Unsupported-metadata subtype; constructors take no arguments or a message.
 */
package oracle.xdo.saw2bip;

public class UnsupportedChartTypeException
extends UnsupportedMetadataException {

	public UnsupportedChartTypeException() {
		super();
	}

	public UnsupportedChartTypeException(String msg) {
		super(msg);
	}
}
