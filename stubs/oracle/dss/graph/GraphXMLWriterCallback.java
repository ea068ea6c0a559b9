// Stand-in for the outside chart renderer (oracle.dss.graph): the XML writer callback of graphs.
package oracle.dss.graph;

import oracle.dss.dataView.XMLWriterCallback;

public abstract class GraphXMLWriterCallback implements XMLWriterCallback {
}
