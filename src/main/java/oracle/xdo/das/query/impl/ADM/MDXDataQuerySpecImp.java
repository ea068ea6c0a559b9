/*
 * getQueryStatement assembles the statement from the inherited edge, filter and measure specs and
 * keeps it in mQryStmt until mUpdated is set again; memberSet turns one dimension and its filter
 * into a braced set, and name brackets every identifier.
 */
package oracle.xdo.das.query.impl.ADM;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.impl.DataQuerySpecImp;

/**
 * Builds the MDX statement of an Essbase data query: the column edge, then the row and page edges
 * that have dimensions, become axes 0, 1, 2 (several dimensions on one edge are cross-joined); each
 * dimension's members follow its filter; the measure goes in the slicer.
 */
public class MDXDataQuerySpecImp extends DataQuerySpecImp
{
  /**
   * Axis order; edges without dimensions are skipped and the numbers close up, so columns and
   * pages alone give AXIS(0) and AXIS(1).
   */
  private static final int[] AXIS_EDGES = { DataQuerySpec.EDGE_TYPE_COLUMN, DataQuerySpec.EDGE_TYPE_ROW, DataQuerySpec.EDGE_TYPE_PAGE };

  public MDXDataQuerySpecImp(DASDataSource.Type sourceType, String app, String cube)
  {
    super.init(sourceType, app, cube);
  }

  /** The text after the first '.', as in ALEDataQuerySpecImp. */
  @Override
  public String getDimensionName(String edgeSpecDim)
  {
    // Without a '.', indexOf gives -1 and the whole text is returned.
    return edgeSpecDim.substring(edgeSpecDim.indexOf('.') + 1);
  }

  @Override
  public String getQueryStatement()
  {
    // The cached statement is reused while mUpdated is false.
    if (!mUpdated && mQryStmt != null)
      return mQryStmt;
    StringBuilder b = new StringBuilder("SELECT ");
    int axis = 0;
    for (int edge : AXIS_EDGES)
    {
      ArrayList<DimensionSpec> dims = mEdgeSpecs.get(edge).getDimensionSpecs();
      if (dims.isEmpty())
        continue;
      String set = memberSet(dims.get(0));
      for (int i = 1; i < dims.size(); i++)
        set = "CrossJoin(" + set + ", " + memberSet(dims.get(i)) + ")";
      b.append(axis > 0 ? ",\n" : "").append(set).append(" ON AXIS(").append(axis++).append(")");
    }
    b.append("\nFROM ").append(name(mApp)).append(".").append(name(mCube));
    if (mMeasureSpec != null)
      b.append("\nWHERE (").append(name(mMeasureSpec.mField)).append(".").append(name(mMeasureSpec.mValue)).append(")");
    mQryStmt = b.toString();
    mUpdated = false;
    return mQryStmt;
  }

  private String memberSet(DimensionSpec dim)
  {
    String dimName = name(getDimensionName(dim.getName()));
    FilterSpec filter = mFilterSpecs.get(dim.getID());
    // No filter, or one with no members, selects every member, e.g. {[Year].Members}.
    if (filter == null || filter.getMembers() == null || filter.getMembers().isEmpty())
      return "{" + dimName + ".Members}";
    StringBuilder set = new StringBuilder("{");
    for (String m : filter.getMembers())
    {
      String member = name(m);
      // The set holds only '{' before the first member, so the separator starts with the second.
      set.append(set.length() > 1 ? ", " : "");
      // The filter type applies to every listed member: Qtr1 and Qtr2 with TYPE_CHILDREN give
      // {[Qtr1].Children, [Qtr2].Children}.
      switch (filter.getType())
      {
      case FilterManager.TYPE_CHILDREN:
        set.append(member).append(".Children");
        break;
      case FilterManager.TYPE_DESCENDANTS:
        set.append("Descendants(").append(member).append(")");
        break;
      case FilterManager.TYPE_BOTTOM:
        set.append("Descendants(").append(member).append(", ").append(dimName).append(".Levels(0))");
        break;
      case FilterManager.TYPE_ANCESTORS:
        set.append("Ancestors(").append(member).append(", ").append(dimName).append(".Generations(1))");
        break;
      default:
        set.append(member);
      }
    }
    return set.append("}").toString();
  }

  /** [name], unless already bracketed. */
  private static String name(String s)
  {
    // Closing brackets inside are doubled: A]B becomes [A]]B].
    return s.startsWith("[") ? s : "[" + s.replace("]", "]]") + "]";
  }
}
