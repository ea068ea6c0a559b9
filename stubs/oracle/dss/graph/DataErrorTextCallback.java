// Stand-in for the outside chart renderer (oracle.dss.graph): supplies the text shown when a
// graph's data is in error.
package oracle.dss.graph;

public interface DataErrorTextCallback {
}
