// SKELETON
package oracle.jbo;

public interface Variable {
}
