// SKELETON
package oracle.jbo;

public interface Row {
}
