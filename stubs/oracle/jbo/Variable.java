// Stand-in for the outside view-object framework (oracle.jbo): a bind variable.
package oracle.jbo;

public interface Variable {
  Object getDefaultValue();

  String getName();
}
