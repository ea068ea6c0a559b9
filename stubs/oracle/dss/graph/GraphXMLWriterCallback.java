// SKELETON
package oracle.dss.graph;

public class GraphXMLWriterCallback {
}
