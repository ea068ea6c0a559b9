// Stand-in for the outside chart renderer (oracle.dss.graph): a graph. No chart renderer is
// configured, so it exports nothing (see CommonDataview).
package oracle.dss.graph;

import java.io.OutputStream;

import oracle.dss.dataView.CommonDataview;

public class CommonGraph extends CommonDataview {
  public void setXMLWriterCallback(GraphXMLWriterCallback callback) {
  }

  public void setDataErrorTextCallback(DataErrorTextCallback callback) {
  }

  public void exportToGIF(OutputStream out) {
    throw notConfigured("GIF");
  }
}
