/*
 * Turns OLAP query results into XML text. getXMLEdgeData writes the tuples of one edge with their
 * members and ancestors, and nextXML writes each row of cell measures as comma-separated values.
 * init must run first, since it creates the edge map and row list that both methods read, and
 * nothing in this class adds entries to them. mRowPos carries the running row index across nextXML
 * calls.
 */
package oracle.xdo.das.query.impl;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.das.common.DASUtil;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.EdgeData;
import oracle.xdo.das.query.MemberData;
import oracle.xdo.das.query.OlapResult;
import oracle.xdo.das.query.TupleData;

public class OlapResultImp implements OlapResult
{
  protected int                                    mFetchSize;
  protected int                                    mIPage;
  protected DataQueryResultImp                     mParent;
  protected HashMap<Integer,EdgeData>              mEdgeData;
  protected ArrayList<OlapResult.RowMeasureData>   mRowMeasureData;
  /**
   * Index given to the next Row element. Only init resets it, so numbering runs across calls: two
   * calls of three rows each give indices 0 to 5.
   */
  protected int                                    mRowPos;

  /**
   * Tag names indexed by edge number, so edges 0 to 3 map to Row_Data, Column_Data, Page_Data and
   * Slice_Data.
   */
  private static final String mConstEdgeDataName[] = {"Row_Data", "Column_Data", "Page_Data", "Slice_Data"};

  protected void init(DataQueryResult dataQryResult)
  {
    mParent = (DataQueryResultImp)dataQryResult;
    mEdgeData = new HashMap<Integer,EdgeData>();
    mRowMeasureData = new ArrayList<OlapResult.RowMeasureData>();
    mRowPos = 0;
  }

  public void setCurrentPage(int iPage)
  {
    mIPage = iPage;
  }

  public EdgeData getEdgeData(int iEdge)
  {
    return mEdgeData.get(new Integer(iEdge));
  }


  /**
   * Returns null when the edge has no entry. Otherwise an edge number outside 0 to 3 throws at the
   * tag array lookup. Edge 0 with two tuples opens with <Row_Data count="2">.
   */
  public String getXMLEdgeData(int iEdge)
  {
    StringBuffer buffer = new StringBuffer();

    EdgeData edgeData = mEdgeData.get(new Integer(iEdge));

    if (edgeData == null) {
      return null; }

    // Insert the start tag of the edge data
    ArrayList<TupleData> tuples = edgeData.getTuples();

    String edgeTag = mConstEdgeDataName[iEdge];
    buffer.append("<");
    buffer.append(edgeTag);
    buffer.append(" count=\"");
    buffer.append(tuples.size());
    buffer.append("\">\n");

    TupleData  t = null;
    MemberData[] mbrs = null;
    String[]   ancestors = null;

    for (int iTuple = 0; iTuple < tuples.size(); iTuple++)
    {
      t = tuples.get(iTuple);

      // Insert the start tag for the Tuple.
      buffer.append("<T index=\"");
      buffer.append(t.getIndex());
      buffer.append("\">\n");

      mbrs = t.getMembers();

      for (int i = 0; i < mbrs.length; i++)
      {
        // Insert the start tag for the Member
        buffer.append("<M v=\"");
        buffer.append(escapeAttr(mbrs[i].mValue));
        // The alias attribute is written only when an alias exists. A null member value is still
        // appended, and StringBuffer writes it as the text null.
        if (mbrs[i].mAlias != null)
        {
          buffer.append("\" alias=\"");
          buffer.append(escapeAttr(mbrs[i].mAlias));
        }
        buffer.append("\">\n");

        ancestors = mbrs[i].mAncestors;

        if (ancestors != null)
        {
          for (int iAncestor = 0; iAncestor < ancestors.length; iAncestor++)
          {
            // Insert the Ancestor
            buffer.append("<Ancestor v=\"");
            buffer.append(escapeAttr(ancestors[iAncestor]));
            buffer.append("\"/>\n");
          }
        }
        // Insert the end tag for the Member
        buffer.append("</M>\n");
      }

      // Insert the end tag for the Tuple.
      buffer.append("</T>\n");
    }

    // Insert the end tag of the edge data
    buffer.append("</");
    buffer.append(edgeTag);
    buffer.append(">\n");

    return buffer.toString();
  }

  /**
   * Returns the held list itself rather than a copy, and moves no position forward.
   */
  public ArrayList<RowMeasureData> next() throws Exception
  {
    return mRowMeasureData;
  }


  public String nextXML() throws Exception
  {

    // An empty list after next() means no more data, and the method then returns null.
    next();

    // No more data.
    if (mRowMeasureData.size() == 0)
      return null;

    RowMeasureData    rowData = null;
    CellMeasureData[] cellData = null;
    StringBuffer      buffer = new StringBuffer();

    double value;
    boolean missing;

    for (int iRow = 0; iRow < mRowMeasureData.size(); iRow++)
    {
      rowData = mRowMeasureData.get(iRow);
      cellData = rowData.mCellData;

      // Insert the Row tag.
      buffer.append("<Row index=\"");

      // Row Index.
      buffer.append(String.valueOf(mRowPos));
      mRowPos++;

      buffer.append("\" v=\"");

      // Cell Data for this Row.
      for (int iCol = 0; iCol < cellData.length; iCol++)
      {
        if (iCol != 0) {
          buffer.append(","); }

        value = cellData[iCol].mData;
        missing = cellData[iCol].mMissing;

        // Cells are joined by commas in column order, with missing ones written as #Missing and
        // others in Double's string form. So 12.5, a missing cell and 3 give
        // v="12.5,#Missing,3.0".
        if (missing)
          buffer.append("#Missing");
        else
          buffer.append(String.valueOf(value));
      }

      // Insert the end tag of the Row.
      buffer.append("\"/>\n");
    }

    return buffer.toString();
  }

  /**
   * Escapes HTML special characters over the whole string and passes null through unchanged.
   */
  private static String escapeAttr(String s)
  {
    return s == null ? null : DASUtil.substituteHTMLChars(s.toCharArray(), 0, s.length());
  }

}
