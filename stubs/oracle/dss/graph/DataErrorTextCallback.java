// SKELETON
package oracle.dss.graph;

public interface DataErrorTextCallback {
}
