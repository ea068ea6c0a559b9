// Stand-in for the outside chart renderer (oracle.dss.util.xml): chart XML that cannot be parsed.
package oracle.dss.util.xml;

public class BIParseException extends Exception {
  public BIParseException(String msg) {
    super(msg);
  }
}
