// SKELETON
package oracle.jbo;

public interface ViewObject {
}
