// Stand-in for the outside chart renderer (oracle.dss.util.xml): the XML parser's error while reading chart XML.
package oracle.dss.util.xml;

public class BISAXException extends Exception {
  public BISAXException(String msg) {
    super(msg);
  }
}
