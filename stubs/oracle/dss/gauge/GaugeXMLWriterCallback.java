// SKELETON
package oracle.dss.gauge;

public class GaugeXMLWriterCallback {
}
