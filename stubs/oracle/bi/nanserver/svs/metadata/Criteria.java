// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the criteria of an analysis:
// its columns.
package oracle.bi.nanserver.svs.metadata;

import java.util.ArrayList;
import java.util.List;

public class Criteria
{
  public List<Column> columns = new ArrayList<Column>();

  public List<Column> getColumns()
  {
    return columns;
  }

  public Column getColumn(String id)
  {
    for (Column column : columns)
      if (column.getId() != null && column.getId().equals(id))
        return column;
    return null;
  }
}
