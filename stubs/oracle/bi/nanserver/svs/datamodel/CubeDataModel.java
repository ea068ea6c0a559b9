// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.datamodel): a result of the server laid
// out on edges.
package oracle.bi.nanserver.svs.datamodel;

import java.util.Map;

import oracle.bi.nanserver.svs.model.EdgeType;

public interface CubeDataModel
{
  int getLayerCount(EdgeType edge);

  int getEdgeExtent(EdgeType edge);

  String getStateId();

  boolean isLastWindow();

  Map<CellProperty, Object> getValuesPropEnum(EdgeType edge, int layer, int index);
}
