// SKELETON
package oracle.dss.util.xml;

public class BISAXException extends Exception {
}
