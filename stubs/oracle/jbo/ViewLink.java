// SKELETON
package oracle.jbo;

public interface ViewLink {
}
