/*
 * Builds column metadata for a SAW report from the XML schema embedded in its rowset output.
 * getMetaData(Object) parses any input form that ParserUtil prepares into a DOM. populateMetadata
 * then finds the complexType named "row" under the rowset's schema and passes its first child to
 * parseColumn. parseColumn appends one SawColumn per child element and records each column ID with
 * its name. The connection-based getMetaData overloads fetch or reuse the schema through a
 * SawDataSet, convert it, and send the result through the same parsing path; the index-based
 * accessors are 1-based.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xdo.service.util.XMLUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SawMetaData implements MetaData
{
    /**
     * Columns in document order; the 1-based accessors read element column-1.
     */
    protected List<SawColumn> m_dataColumns = null;
    /**
     * Maps column ID to column name; a repeated ID keeps the name of the last column carrying it.
     */
    protected Hashtable<String, String> m_colIdName = null;
    
    public SawMetaData() 
    {
      super();
      m_dataColumns = new ArrayList<SawColumn>();
      m_colIdName = new Hashtable<String, String>();
    }

    public static SawMetaData getMetaData(Object xmlfile) throws XDOException
    {
      
       DOMParser parser = new DOMParser();
       parser.retainCDATASection(true);
       Object[] obj = null;
   
      try
       {
          // prepareInputSource returns a type code in slot 0 and the matching input in slot 1;
          // codes 1, 2 and 3 select an InputSource, an InputStream or a Reader.
          obj = ParserUtil.prepareInputSource(1, xmlfile);
         if(((Integer) obj[0]).intValue() == 1)
         {
            parser.parse((InputSource)obj[1]);
         }
         else if(((Integer)obj[0]).intValue() == 2)
         {
            parser.parse((InputStream)obj[1]);
         }
         else if(((Integer)obj[0]).intValue() == 3)
         {
            parser.parse((Reader)obj[1]);
         }
         
          
         XMLDocument doc = parser.getDocument();
         SawMetaData smd = populateMetadata(doc);
   
         return smd;
      }
      catch (Exception e)
      {
         Logger.log("load Data Model error: " + e.getMessage(), 5);
         throw new XDOException(e);
      }finally{
         // Inputs prepared by ParserUtil are closed whether parsing succeeds or fails.
         ParserUtil.closeInputs(obj);
      }
   }

    public int getColumnCount()
    {
      return m_dataColumns.size();
    }

    public int getColumnType(int column)
    {
      // An index outside 1 to getColumnCount() makes the list throw IndexOutOfBoundsException, and
      // the other index accessors behave the same way.
      return m_dataColumns.get(column - 1).getM_dataType();
    }
    
    public int getColumnType(String column)
    {
      // Linear search by exact name, where the first match wins; Integer.MAX_VALUE signals that no
      // column has this name.
      for (int i =0; i< m_dataColumns.size(); i++)
      {
        if (m_dataColumns.get(i).getM_name().equals(column))
        {
          return m_dataColumns.get(i).getM_dataType();
        }
      }
      return Integer.MAX_VALUE;
    } 

    public String getColumnName(int column)
    {
      return m_dataColumns.get(column - 1).getM_name();
    }

    public String getDEColumnName(int column)
    {
      return m_dataColumns.get(column - 1).getM_deElementName();
    }

    public String getLabel(int column)
    {
      return m_dataColumns.get(column- 1).getM_label();
    }

    public String getDescription(int column)
    {
      return m_dataColumns.get(column - 1).getM_description();
    }
    
    public SawColumn getSawColumn(int column)
    {
      return m_dataColumns.get(column - 1);
    }
    public String getColumnId(int column)
    {
        return  m_dataColumns.get(column - 1).getM_columnId();
    }

    // columnName = columnId
    public String getColumnForID(String columnID)
    {
        // An unknown ID yields null.
        return m_colIdName.containsKey(columnID) ? m_colIdName.get(columnID) : null;
    }
    
    private static SawMetaData populateMetadata(XMLDocument doc)
      throws XDOException
    {
      SawMetaData smd = new SawMetaData();

    NSResolver nsResolver = SawDEUtil.getNSResolver();
    // Prefixes resolve through SawDEUtil's resolver; only complexTypes that are direct children of
    // the rowset's schema are examined.
    String reportColumns = "/xmlns:rowset/xsd:schema/xsd:complexType";
      NodeList columnNodes = null;
      try{
           
           columnNodes = doc.selectNodes(reportColumns, nsResolver);
           int columnCount = columnNodes.getLength();
    for (int i = 0; i < columnCount; i++)
    {
       XMLElement columns = (XMLElement) columnNodes.item(i);
          // Only the type named "row", in any letter case, supplies columns: the child nodes of
          // its first child become the columns.
          if (columns.getAttribute("name").equalsIgnoreCase("row"))
         smd.parseColumn((XMLNode)columnNodes.item(i).getFirstChild());
      }

      return smd;
    }
      catch(Exception e)
   {
     throw new XDOException(e);
   }
    }

    private void parseColumn(XMLNode node)
      throws XDOException
    {

      XMLUtil.createNSResolver();

      NodeList columnNodes = node.getChildNodes();
      
  int columnCount = columnNodes.getLength();

      for (int i = 0; i < columnCount; i++)
      {
         XMLElement el = (XMLElement)columnNodes.item(i);

         SawColumn col = new SawColumn();
         col.setM_name(el.getAttribute("name"));
         col.setM_columnId(el.getAttribute("saw-sql:columnID"));
         // The display formula is stored as both the label and the data column name.
         col.setM_label(el.getAttribute("saw-sql:displayFormula"));   
         col.setM_sawDataColumnName(el.getAttribute("saw-sql:displayFormula"));  

         String dType = el.getAttribute("saw-sql:type");   
         // The saw-sql:type text becomes the numeric type code that getColumnType later returns.
         col.setM_dataType(SawDEUtil.getDataType(dType));
         col.m_sawAggregationType = SawColumn.SawAggregationTypes.None;

         // Aggregation defaults to None; only an aggregationType of "agg", in any case, sets agg
         // and records the aggregation rule.
         if (el.getAttribute("saw-sql:aggregationType").equalsIgnoreCase("agg"))
         {
            col.m_sawAggregationType = SawColumn.SawAggregationTypes.agg;
            col.m_sawAggregationRule = el.getAttribute("saw-sql:aggregationRule");
         }
         m_dataColumns.add(col);
         m_colIdName.put(col.getM_columnId(), col.getM_name());
      }
        Logger.log("Number of saw colums:" + m_dataColumns.size(), 1);
    }

    public String printColumns() throws XDOException
    {
      StringBuffer sb = new StringBuffer();
      // A failure stops the listing and prints the stack trace; the lines built so far are still
      // logged and returned.
      try
      {
        int count = this.getColumnCount();
        for( int i = 0; i< count; i++)
        {
          String colID = this.getColumnId(i+1);
          String colName = this.getColumnName(i+1);
          String label = this.getLabel(i+1);
          sb.append("ColID:"+colID+"ColName:"+colName+":label:"+label+
                    "description:"+this.getDescription(i+1)+"DEColumnNmae:"+this.getDEColumnName(i+1)+"\n" );
        }   
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }

      Logger.log(sb.toString(), 1);
      return sb.toString();
    }
    
    /**
     * We directly get Metadata from SawDataSet
     * @param sc
     * @param sawReportName
     * @return the metadata of the report
     * @throws XDOException
     */
    public static SawMetaData getMetaData(SawConnection sc, String sawReportName) throws XDOException
    {
      return getMetaData(sc, sawReportName, null);
    }
    
    public static SawMetaData getMetaData(SawConnection sc, String sawReportName, SawDataSet dset) throws XDOException
    {

      SawDataSet sds = null;
      String schema = null;
      try
      {
          // A supplied data set is not opened again and its stored schema is read instead, while a
          // new one is opened and its "metadata" result fetched; either way its source type,
          // report name and connection are set first.
          if(dset == null) sds = new SawDataSet();
          else sds = dset;
          
         sds.setDataSourceType("complex");
         sds.setReportName(sawReportName);
         sds.setConnection(sc);
         
         if(dset == null)
         {
             sds.open();
             schema = sds.getResultSet("metadata");
             
         }
         else
         {
             //we retrieve the meta data we created before.
             schema = sds.getM_ccSchema();
         }
         
          Logger.log("MetaData (XML) Returned from webservice call:"+schema, 3);
        //Convert Schema to SAW...
        sds.convertXmlToSawVersion(schema);

        // The converted schema goes through the Object overload, so both paths share one parser.
        SawMetaData sawMetaData = getMetaData(sds.getMetaDataStr());
        return sawMetaData;

      }
      catch (Exception e)
      {
         throw new XDOException(e);
      }
      finally
      {
         // The data set is closed in both cases, including one the caller passed in.
         sds.close();
      }
    }

}
