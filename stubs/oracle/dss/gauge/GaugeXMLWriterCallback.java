// Stand-in for the outside chart renderer (oracle.dss.gauge): the XML writer callback of gauges.
package oracle.dss.gauge;

import oracle.dss.dataView.XMLWriterCallback;

public abstract class GaugeXMLWriterCallback implements XMLWriterCallback {
}
