// Stand-in for the outside view-object framework (oracle.jbo): a row of a row set.
package oracle.jbo;

public interface Row {
  Object getAttribute(String name);
}
