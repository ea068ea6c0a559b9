// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): an edge (rows, columns
// or sections) of a table.
package oracle.bi.nanserver.svs.metadata.table;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public interface EdgeBase
{
  List<LayerBase> getLayers();

  DisplayGrandTotal getDefaultDisplayGrandTotal();

  DisplayFormat getDisplayFormat();

  boolean isShowColumnHeader();

  boolean isDependent();

  boolean getSectionPageBreak();

  boolean isSectionShowBlankRows();
}
