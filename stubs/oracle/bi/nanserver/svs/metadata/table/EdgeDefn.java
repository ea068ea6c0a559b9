// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): the definition of an
// edge: its layers, grand total and display settings.
package oracle.bi.nanserver.svs.metadata.table;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;

public class EdgeDefn implements EdgeBase
{
  public List<LayerBase> layers;
  public DisplayGrandTotal defaultDisplayGrandTotal;
  public DisplayFormat displayFormat;
  public boolean showColumnHeader;
  public boolean dependent;
  public boolean sectionPageBreak;
  public boolean sectionShowBlankRows;

  public List<LayerBase> getLayers()
  {
    return layers;
  }

  public DisplayGrandTotal getDefaultDisplayGrandTotal()
  {
    return defaultDisplayGrandTotal;
  }

  public DisplayFormat getDisplayFormat()
  {
    return displayFormat;
  }

  public boolean isShowColumnHeader()
  {
    return showColumnHeader;
  }

  public boolean isDependent()
  {
    return dependent;
  }

  public boolean getSectionPageBreak()
  {
    return sectionPageBreak;
  }

  public boolean isSectionShowBlankRows()
  {
    return sectionShowBlankRows;
  }

  public enum GrandTotalPosition
  {
    NONE, BEFORE, AFTER
  }
}
