/*
 * Builds a preview table of selected columns from a data model's sample XML. The constructor loads
 * the data model and its sample file from the catalog; the fields stay null when the path does not
 * exist or loading fails. RenderTable flattens the sample XML into a temporary file and parses it.
 * It then fills a TableData with one TableCol per selected column and, when sample rows exist, up
 * to a row limit of TableRow values. The temporary file and streams are released before it
 * returns.
 */
package oracle.xdo.servlet.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class ExpressReportDMColumnHandler
{

    public static final int TABLE_DEFAULT_ROWS = 10;
    public static final String ROWSET = "ROWSET";
    public static final String ROW = "ROW";

    /**
     * Null when the catalog path is missing or the load threw; RenderTable then returns null.
     */
    DataModel mDataModel = null;
    /**
     * Null when the data model has no sample data, which gives a table with columns but no rows.
     */
    BipFile mSampleData = null;

    public ExpressReportDMColumnHandler(String dmPath) throws Exception
    {
        // Check if dmPath exists
        CatalogService service = GlobalContext.getCatalogService();
        // A missing path returns without loading anything, so both fields stay null.
        if(!service.exists(dmPath, Exists.Object))
            return;
                
        try
        {
            // Load DataModel object.
            mDataModel = (DataModel)service
                    .get(dmPath, Load.DataModel, Load.SampleData);
            mSampleData = mDataModel.getSampleXMLFile();
        }
        catch (Exception e)
        {
            //do nothing;
        }
    }

    /**
     * Returns null unless the data model loaded and the three arrays are non-null, non-empty and
     * of equal length. Index i of each array describes the same column.
     */
    public TableData RenderTable(String[] selCols, String[] headers, String[] types, int maxRows) throws Exception
    {
        File flatFile = null;
        FileOutputStream flatOut = null;
        FileInputStream renderIn = null;

        if (mDataModel == null || selCols == null || headers == null || types == null ||
            selCols.length == 0 || selCols.length != headers.length || selCols.length != types.length)
          return null;
        try
        {

            if (mSampleData != null)
            {
                flatFile = TemporaryStorage.getFile();
                flatOut = new FileOutputStream(flatFile);
                // flatXml flushes but does not close flatOut; the finally block closes it.
                flatXml(mSampleData.getInputStream(), flatOut);
                renderIn = new FileInputStream(flatFile);
            }
            // When there is no sample data, renderIn is still null and parseTableColumns returns
            // the columns only.
            return parseTableColumns(renderIn, selCols, headers, types, maxRows);
            
        }
        finally
        {
            IOUtil.closeInputStream(renderIn);
            IOUtil.closeOutputStream(flatOut);
            TemporaryStorage.close(flatFile);
        }
    }

    
    private TableData parseTableColumns(FileInputStream renderIn, String[] selCols, 
                                         String[] headers, String[] types, int maxRows) throws Exception
    {
        TableData data = new TableData();
        data.cols = new Vector<TableCol>();
        data.numCols = selCols.length;
        
   
        // add columns
        int i;
        for (i=0; i<selCols.length; i++)
        {
          TableCol dCol = new TableCol();
          data.cols.add(dCol);
          // Column names keep only the text after the last slash, so "/DATA/ROW/EMP_NAME" becomes
          // "EMP_NAME", the element name looked up in each row.
          int pos = selCols[i].lastIndexOf('/');
          if  (pos >= 0)
            dCol.name = selCols[i].substring(pos + 1);
          else
            dCol.name = selCols[i];
          dCol.header = headers[i];
          dCol.type = types[i];
        }
        
        
        if (renderIn != null)
        {
            XMLDocument doc = null;
            XMLElement docNode = null;
            XMLElement rowNode = null;
     
            // parse xml document
            DOMParser parser = new DOMParser();
            parser.parse(renderIn);  
            doc = parser.getDocument();
            docNode = (XMLElement)doc.getDocumentElement();
            // Rows are the ROW children of the root element of the flattened document.
            NodeList rowNodes = docNode.getChildrenByTagName(ROW);
                    
            if (rowNodes != null && rowNodes.getLength() > 0)
            {
              data.rows = new Vector<TableRow>();
              // A non-positive maxRows means the default of 10, and the count is capped by the
              // rows present. For example, maxRows 0 with 25 rows gives 10, and maxRows 50 with 25
              // rows gives 25.
              int rows = TABLE_DEFAULT_ROWS;
              if (maxRows > 0)
                rows = maxRows;
              if (rows > rowNodes.getLength())
                rows = rowNodes.getLength();
              
              // add data rows
              for (i = 0; i < rows; i++)
              {
                rowNode = (XMLElement)rowNodes.item(i);
                TableRow dRow = new TableRow();
                dRow.cols = new Vector<String>(data.numCols);
                data.rows.add(dRow);
                data.numRows++;
                for (int j = 0; j < data.numCols; j++)
                {
                  // Each cell is the text of the first child element whose name matches the
                  // column, added in column order.
                  NodeList colNodes = rowNode.getChildrenByTagName(data.cols.get(j).name);
                  dRow.cols.add(getFirstElement(colNodes));
                }
              }
            }
        }
        
        return data;
    }
    
    
    /**
     * Returns the value of the first node's first child. It returns an empty string when the list
     * is null or empty, or when the lookup throws, as it does for an element with no children.
     */
    private String getFirstElement(NodeList nodes)
    {
      try
      {
        if (nodes == null || nodes.getLength() <= 0)
          return "";
        else
          return nodes.item(0).getFirstChild().getNodeValue();
      }
      catch (Exception e)
      {
           return "";      
      }
      
    }


    private void flatXml(InputStream in, OutputStream os) throws Exception
    {
        XMLFlattener flattener = new XMLFlattener(in);
        flattener.outputFlatXML(os);
        // Closes the input stream here but only flushes the output, which the caller owns and
        // closes.
        in.close();
        os.flush();
    }
  
    /**
     * These are inner classes, so each instance belongs to a handler instance. rows stays null and
     * numRows stays 0 when no sample rows were read.
     */
    public class TableData
    {
      public int numRows = 0;
      public int numCols = 0;
      public Vector<TableRow> rows = null;
      public Vector<TableCol> cols = null;
    }
    
    public class TableRow
    {
      public Vector<String> cols = null;
    }
    
    public class TableCol
    {
      public String name = "";
      public String header = "";
      public String type = "";
    } 
}
