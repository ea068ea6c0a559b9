// SKELETON
package oracle.jbo;

public interface VariableManager {
}
