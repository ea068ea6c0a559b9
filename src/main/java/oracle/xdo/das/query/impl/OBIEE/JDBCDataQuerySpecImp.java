/*
 * Builds the logical SQL text for a data query from its page, row and column edges and its
 * filters, and caches the text. Dimension names from the three edges come first, then IDOF(...)
 * terms for generation specs in the same edge order, then FROM the quoted cube name, then a WHERE
 * clause of member-list and LIKE filters joined by AND. The cached string is reused while mUpdated
 * is false, so a change to edges or filters shows up only after that flag is set true.
 */
package oracle.xdo.das.query.impl.OBIEE;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.GenerationSpec;
import oracle.xdo.das.query.impl.DataQuerySpecImp;

public class JDBCDataQuerySpecImp extends DataQuerySpecImp
{

  /**
   * Fixes the order of the SELECT list as page, then row, then column; mEdgeListCount has to match
   * the array length.
   */
  private int[] mEdgeList = new int[]{DataQuerySpec.EDGE_TYPE_PAGE, DataQuerySpec.EDGE_TYPE_ROW, DataQuerySpec.EDGE_TYPE_COLUMN};
  private int mEdgeListCount = 3;
  
  public JDBCDataQuerySpecImp(DASDataSource.Type sourceType, String app, String cube)
  {
    super.init(sourceType, app, cube);
  }

  @Override
  public String getQueryStatement()
  {
    if (!mUpdated && mQryStmt != null)
      return mQryStmt;

    StringBuffer buffer = new StringBuffer();
    buffer.append("SELECT ");

    // Both loops share this flag, so a comma also goes between the last dimension and the first
    // IDOF term. For example, row dims A and B plus a column generation G give SELECT A, B,
    // IDOF(G).
    boolean mPrefixStr = false;
    for (int iEdge = 0; iEdge < mEdgeListCount; iEdge++)
    {
      int edge = mEdgeList[iEdge];
      ArrayList<DimensionSpec> dims = mEdgeSpecs.get(edge).getDimensionSpecs();
      if (dims.size() == 0)
        continue;

      if (mPrefixStr)
        buffer.append(", ");

      buffer.append(buildEdgeDimSpecString(dims));

      mPrefixStr = true;
    }

    for (int iEdge = 0; iEdge < mEdgeListCount; iEdge++)
    {
      int edge = mEdgeList[iEdge];
      ArrayList<GenerationSpec> gens = mEdgeSpecs.get(edge).getGenerationSpecs();
      if (gens.size() == 0)
        continue;

      if (mPrefixStr)
        buffer.append(", ");

      buffer.append(buildEdgeGenSpecString(gens));

      mPrefixStr = true;
    }

    buffer.append(" ");
    buffer.append("FROM ");
    
    buffer.append("\"");
    buffer.append(mCube);
    buffer.append("\"");
    
    // Counts the filters already written. The first one starts a new line with WHERE and later
    // ones are joined with AND; skipped filters do not advance the count.
    int i = 0;
    Iterator<String> itFilters = mFilterSpecs.keySet().iterator();
    while (itFilters.hasNext())
    {
      String key = itFilters.next();
      FilterSpec filter = mFilterSpecs.get(key);

      // only filter types 1 (member list) and 12 (LIKE pattern) are supported
      int filterType = filter.getType();
      if (filterType != FilterManager.TYPE_MEMBER
          && filterType != FilterManager.TYPE_LIKE)
        continue;

      // A supported filter with no members adds nothing to the WHERE clause.
      ArrayList<String> mbrs = filter.getMembers();
      if (mbrs.size() <= 0)
        continue;

      if (i == 0)
      {
        buffer.append("\n");
        buffer.append("WHERE ");
      }
      else
        buffer.append(" AND ");
      
      // Every filter key has to be present in mDimIDTypesMap, which supplies the column name and
      // its data type.
      FilterFieldInfo filterField = mDimIDTypesMap.get(key);
      DimensionAttribute.Type dataType = filterField.mDataType;
      String dimName = filterField.mName;

      buffer.append("(");
      if (filterType == FilterManager.TYPE_MEMBER)
      {
        // Several members become an IN list; members x and y on column D give (D IN ('x', 'y')).
        // Date-typed columns put date before each literal.
        if (mbrs.size() > 1)
        {
          buffer.append(dimName).append(" IN ");
          buffer.append("(");
          for (int iMbr = 0; iMbr < mbrs.size(); iMbr++)
          {
            if (iMbr != 0)
              buffer.append(", ");
            
            if (dataType == DimensionAttribute.Type.Date)
              buffer.append("date ");
            
            buffer.append("'").append(escapeLiteral(mbrs.get(iMbr))).append("'");
          }
          buffer.append(")");
        }
        else if (mbrs.size() == 1)
        {
          buffer.append(dimName).append(" = ");

          if (dataType == DimensionAttribute.Type.Date)
            buffer.append("date ");

          buffer.append("'").append(escapeLiteral(mbrs.get(0))).append("'");
        }
      }
      else if (filterType == FilterManager.TYPE_LIKE)
      {
        // LIKE patterns are joined with OR inside the outer parentheses; patterns a% and b% give
        // ((D LIKE 'a%') OR (D LIKE 'b%')). No date prefix is added here.
        for (int iMbr = 0; iMbr < mbrs.size(); iMbr++)
        {
          if (iMbr != 0)
            buffer.append(" OR ");

          buffer.append("(");
          buffer.append(dimName).append(" LIKE ");
          buffer.append("'").append(escapeLiteral(mbrs.get(iMbr))).append("'");
          buffer.append(")");
        }
      }
      buffer.append(")");

      i++;
    }

    // Clearing the flag and storing the text lets the next call return this string without
    // rebuilding it.
    mUpdated = false;
    mQryStmt = buffer.toString();
    return mQryStmt;
  }

  // doubles single quotes so a member value cannot end the SQL string literal
  private static String escapeLiteral(String value)
  {
    if (value == null)
      return null;

    return value.replace("'", "''");
  }

  /**
   * Joins the dimension names with commas, in list order and without quoting.
   */
  private String buildEdgeDimSpecString(ArrayList<DimensionSpec> edgeSpec)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < edgeSpec.size(); i++)
    {
      buffer.append(edgeSpec.get(i).getName());

      if (i != edgeSpec.size() - 1)
        buffer.append(", ");
    }

    return buffer.toString();
  }

  /**
   * Wraps each generation name as IDOF(name) and joins them with commas; G1 and G2 give IDOF(G1),
   * IDOF(G2).
   */
  private String buildEdgeGenSpecString(ArrayList<GenerationSpec> edgeSpec)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < edgeSpec.size(); i++)
    {
      buffer.append("IDOF(").append(edgeSpec.get(i).getName())
            .append(")");

      if (i != edgeSpec.size() - 1)
        buffer.append(", ");
    }

    return buffer.toString();
  }
}
