// Stand-in for the outside view-object framework (oracle.jbo): the bind variables of a view object.
package oracle.jbo;

public interface VariableManager {
  Variable findVariable(String name);

  Variable[] getVariables();

  Variable[] getVariablesOfKind(String kind);
}
