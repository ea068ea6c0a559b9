// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): a presentation column:
// its data type and levels.
package oracle.bi.nanserver.svs.metadata.rpd;

import java.util.List;

public class PresentationColumn
{
  public String name;
  public String displayName;
  public DataType dataType;
  public List<PresentationColumnLevel> levels;
  public boolean aggregatable;
  public boolean hierarchical;

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public DataType getDataType()
  {
    return dataType;
  }

  public List<PresentationColumnLevel> getLevels()
  {
    return levels;
  }

  public boolean isAggregatable()
  {
    return aggregatable;
  }

  public boolean isHierarchical()
  {
    return hierarchical;
  }
}
