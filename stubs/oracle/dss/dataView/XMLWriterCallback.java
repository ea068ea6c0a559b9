// Stand-in for the outside chart renderer (oracle.dss.dataView): asked for extra attributes while
// a chart writes its XML.
package oracle.dss.dataView;

public interface XMLWriterCallback {
  String getCustomProperty();

  String getOnClickJavaScript();

  String getId();
}
