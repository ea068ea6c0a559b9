// SKELETON
package oracle.dss.util.xml;

public class BIIOException extends Exception {
}
