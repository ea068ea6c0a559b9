package oracle.xdo.das.query.impl;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;
import oracle.xdo.das.common.DASUtil;
import oracle.xdo.das.query.ColumnID;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.EdgeSpec;
import oracle.xdo.das.query.GenerationSpec;
import oracle.xdo.das.query.XMLResult;

/**
 * Writes fetched rows as ROW elements in chunks. The chunk hooks near the end of this class read
 * a single chunk here, through nextObject, and take it as the last one.
 */
public class XMLResultImp implements XMLResult
{
  protected int            mFetchSize;
  protected int            mTotalFetchRows = 0;
  protected int            mIPage;
  protected DataQueryResultImp    mParent;
  protected EdgeSpec       mAllSpecs;
  protected ArrayList <ColumnData> mRows;

  private boolean          mBNoName = false;

  /** 
  Inner class representing the Column Data
  */
  public class ColumnData
  {
     public  ArrayList<String>    mCols;

  }

  public void setCurrentPage(int iPage)
  {
    mIPage = iPage;
  }

  /**
     Set the Output Format whether the XML Node would write to XML Node name ot not.
     <p>
     When it sets to true, will not write it to XML element name.

     @param bNoName  TRUE:  XML Node Name has been changed as Column Name.
                     Column Name would be assigned to the attribute -- name.
                     FALSE: do nothing
   */

  public void setXMLOutputFormat(boolean bNoName)
  {
    mBNoName = bNoName;
  }

  
  /**
   * Writes the fetched rows chunk by chunk and returns the total number of fetched rows.
   */
  public int getData(Writer out) throws DASException, IOException
  {
    int i, nRows;

    nRows = getTotalFetchRows();

    if (mFetchSize == 0) { // default fetch size
      writeCurrentChuckData(out, nRows);
      while (!isLastChuckData()) {
        // -1 passes no row limit to the next block.
        moveToNextBlock(-1);
        // Rows in the new chunk are the total fetched minus the chunk's start row. For example,
        // 500 - 400 gives 100.
        nRows = getTotalFetchRows() - getStartRowInChuck();
        writeCurrentChuckData(out, nRows);
      }
    } else {
      writeCurrentChuckData(out, nRows);
      // i is the remaining row budget. It is passed on so the last chunk can be cut short.
      for (i = mFetchSize - nRows; i > 0; i -= nRows) {
         if (isLastChuckData())
            break;
         moveToNextBlock(i);
         nRows = getTotalFetchRows() - getStartRowInChuck();
         writeCurrentChuckData(out, nRows);
      }
    }
    return getTotalFetchRows();
  }  

  private void writeCurrentChuckData(Writer out, int nRows) throws DASException, IOException {

     int             pos, iDim, iGen,iRow, iCol, iData;
     DimensionSpec   dimSpec = null;
     GenerationSpec  genSpec = null;
     ColumnID        colIDObj = null;
     String          colID = null, colName = null;
     String          value = null;

     // Fills mRows for this chunk. If it is empty, nothing is written.
     fetchCurrentChuckData(nRows);
     if (mRows.size() == 0)
        return;

     String msg = "XMLResultImp:getData() - Fetch Data Size = " + mRows.size();
     Logger.log(this, msg, 1);


     ArrayList<DimensionSpec> dimSpecs = mAllSpecs.getDimensionSpecs();
     ArrayList<GenerationSpec> genSpecs = mAllSpecs.getGenerationSpecs();


     // Insert the row data in XML format.
     for (iRow = 0; iRow < mRows.size(); iRow++) {
        out.append("<ROW>\n");
        // A new renderer per row keeps cells from leaking into the next ROW.
        RowRenderer r = new RowRenderer();
        r.setIsNoAttribute(!mBNoName);
        {    
           dimSpec = null;
           colIDObj = null;
           colID = null;
           colName = null;

           ArrayList<String> colData = mRows.get(iRow).mCols;

           // iData walks colData in one pass, dimension columns first and then one value per
           // generation. colData must match mAllSpecs in both order and count, or get throws.
           iData = 0;
           // Insert the Dimension Data
           for (iDim = 0; iDim < dimSpecs.size() && iDim < colData.size(); iDim++)
           {
             value = null;
             dimSpec = dimSpecs.get(iDim);
             ArrayList<ColumnID> colIDs = dimSpec.getColumnIDs();

             for (iCol = 0; iCol < colIDs.size(); iCol++)
             {
               value = colData.get(iData);

               if (value != null)
               {             
                 // Escaping is applied before the value reaches the renderer, which appends it as
                 // is.
                 value = DASUtil.substituteHTMLChars(value.toCharArray(), 0, value.length());
               }

               colIDObj = colIDs.get(iCol);

               colID = colIDObj.mFieldID;
               colName = colIDObj.mGenObj.mName;

               // Retrive the generation Name.
               pos = colName.lastIndexOf('.');
               if (pos != -1 )
               {
                  colName = colName.substring(pos + 2, colName.length() - 1);
               }

              // Remove the surrounding quotes
              if (colName.startsWith("\""))
                 colName = colName.substring(1, colName.length() - 1);

               r.addCell(colID, colName, value);          
               iData ++;
             }
           }

           // Insert the Measure Data
           for (iGen = 0; iGen < genSpecs.size(); iGen++)
           {
             genSpec = genSpecs.get(iGen);

             value = null;

             value = colData.get(iData);

             if (value != null)
             {             
               value = DASUtil.substituteHTMLChars(value.toCharArray(), 0, value.length());
             }

             colID = genSpec.getID();
             colName = genSpec.getName();

             // Rerive the generation Name.
             pos = colName.lastIndexOf('.');
             if (pos != -1 )
             {
               colName = colName.substring(pos + 2, colName.length() - 1);
             }

             r.addCell(colID, colName, value);

             iData ++;
           }

           r.render(out);
           out.append("</ROW>\n");
        }
      }
     // remove the fetched data from buffer
     mRows.clear();

  }


  protected void init(DataQueryResult dataQryResult) throws DASException
  {
    mParent = (DataQueryResultImp)dataQryResult;
    mAllSpecs = new EdgeSpecImp(); 
    mRows = new ArrayList<ColumnData>();

    collectColNames();
  }


  /**
     Collect the Column Names for the all the dimensions and generations.
     <p>
     Only for XMLResult.
  */

  protected void collectColNames()throws DASException
  {
  }


  /**
   * The edge order 2, 0, 1 fixes the column order in mAllSpecs and so the order that fetched row
   * data must follow.
   */
  protected void collectFieldNames()
  {
    collectEdgeFieldNames(DataQuerySpec.EDGE_TYPE_PAGE);

    collectEdgeFieldNames(DataQuerySpec.EDGE_TYPE_ROW);

    collectEdgeFieldNames(DataQuerySpec.EDGE_TYPE_COLUMN);
  }


  private void collectEdgeFieldNames(int iEdge)
  {
    // The edge must exist in the parent's map, or this throws.
    EdgeSpec es = mParent.getEdgeSpecs().get(new Integer(iEdge));
    ArrayList<DimensionSpec> dimSpecs = es.getDimensionSpecs();
    ArrayList<GenerationSpec> genSpecs = es.getGenerationSpecs();

    DimensionSpec  dimSpec = null;
    GenerationSpec genSpec = null;

    for (int iDim = 0; iDim < dimSpecs.size(); iDim++)
    {
      dimSpec = dimSpecs.get(iDim);

      mAllSpecs.insertDimension(dimSpec);
    }

    for (int iGen = 0; iGen < genSpecs.size(); iGen++)
    {
      genSpec = genSpecs.get(iGen);

      mAllSpecs.insertGeneration(genSpec);
    }
  }


  /**
   * Retrive the rest of available rows.
   */
  protected void fetchCurrentChuckData(int nRows) throws DASException { nextObject(); }  
  /**
   * Check if current chuck is the last chuck of data.
   */
  protected boolean isLastChuckData ()
  {
    return true;
  }
  /**
   * 1. Check if current chuck of rows will exceed mFetchSize. If yes, return the rest of available rows.
   * 2. Move on to the next chuck of rows if not.
   */
  protected void moveToNextBlock(int nRows) throws DASException {}
  /**
   * Read the next rows of the result into mRows.
   */
  public void nextObject() throws DASException {}
  /**
   * Get the total fetched rows.
   */
  protected int getTotalFetchRows() 
  {                   
    return -1;
  }  
  /**
   * Get the start row number in current chuck. For instance, if there are 1000 rows of result set and we get 100 
   * rows per chuck. When doing getData(Writer out) for the 5th time, this call will return 400.
   */
  protected int getStartRowInChuck() 
  {                   
    return -1;
  }   

  class RowRenderer
  {
     /**
      * Groups are written in HashMap iteration order, not in the order they were added.
      */
     private Map<String, List<Cell>> mData = new HashMap<String, List<Cell>>();
     /**
      * The default is true, so no name attribute is written unless this is set to false.
      */
     private boolean mIsNoAttributes = true;
     private static final char REPEATING_SEPARATOR = '/';
     
     void setIsNoAttribute(boolean pIsNoAttributes)
     {
        mIsNoAttributes = pIsNoAttributes;
     }
     boolean isNoAttributes()
     {
        return mIsNoAttributes;
     }
    
     /**
      * An id like "LINE/AMOUNT" puts the cell inside a <LINE> group as <AMOUNT>. Only the first
      * '/' splits the id. An id without '/' goes into the "" group, which is written without a
      * wrapper element.
      */
     void addCell(String id, String name, String value)
     {
        String subrow = "";
        int idx = 0;
        if ((idx = id.indexOf(REPEATING_SEPARATOR)) != -1)
        {
           subrow = id.substring(0, idx);
           id = id.substring(idx + 1);
        }
        if (mData.get(subrow) == null)
           mData.put(subrow, new ArrayList<Cell>());
        mData.get(subrow).add(new Cell(id, name, value));
     }
     
     /**
      * Produces the same markup as render(Writer), so a change to one must be made to the other.
      */
     void render(StringBuffer buf)
     {
        for (String subrow : mData.keySet())
        {
           if (!subrow.equals(""))
              buf.append("<").append(subrow).append(">\n");
           for(Cell c : mData.get(subrow))
           {
              buf.append("<").append(c.id);
              if (!mIsNoAttributes && c.name != null)
                 buf.append(" name=\"").append(c.name).append("\"");
              buf.append(">").append(c.value).append("</").append(c.id).append(">\n");
           }
           if (!subrow.equals(""))
              buf.append("</").append(subrow).append(">\n");
        }
     }

     void render(Writer out) throws IOException
     {
        for (String subrow : mData.keySet())
        {
           if (!subrow.equals(""))
              out.append("<").append(subrow).append(">\n");
           for(Cell c : mData.get(subrow))
           {
              out.append("<").append(c.id);
              if (!mIsNoAttributes && c.name != null)
                 out.append(" name=\"").append(c.name).append("\"");
              out.append(">").append(c.value).append("</").append(c.id).append(">\n");
           }
           if (!subrow.equals(""))
              out.append("</").append(subrow).append(">\n");
        }
     }
  }
  
  class Cell
  {
    String id    = null;
    String name  = null;
    String value = null;
    
    Cell(String id, String name, String value)
    {
       this.id = id;
       this.name = name;
       this.value = value;
    }
  }
}
