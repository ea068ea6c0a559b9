// Stand-in for the outside chart renderer (oracle.dss.gauge): a gauge. No chart renderer is
// configured, so it exports nothing (see CommonDataview).
package oracle.dss.gauge;

import oracle.dss.dataView.CommonDataview;

public class CommonGauge extends CommonDataview {
  public void setXMLWriterCallback(GaugeXMLWriterCallback callback) {
  }
}
