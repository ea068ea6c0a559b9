// SKELETON
package oracle.jbo;

public interface ViewCriteria {
}
