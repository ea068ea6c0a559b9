/*
 * Subtype of UnsupportedMetadataException with no added state.
 */
package oracle.xdo.saw2bip;

public class ChartGroupByException extends UnsupportedMetadataException {

  public ChartGroupByException() {
  }

  public ChartGroupByException(String message) {
    super(message);
  }
}
