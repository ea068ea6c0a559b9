// Stand-in for the outside chart renderer (oracle.dss.util.xml): reading or writing chart XML failed.
package oracle.dss.util.xml;

public class BIIOException extends Exception {
  public BIIOException(String msg) {
    super(msg);
  }
}
