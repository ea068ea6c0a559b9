// Stand-in for the outside view-object framework (oracle.jbo): a definition that does not exist.
package oracle.jbo;

public class NoDefException extends RuntimeException {
  public NoDefException(String msg) {
    super(msg);
  }
}
