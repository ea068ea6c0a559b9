/*
 * Collects, for each report parameter, the distinct values of its column from the rowset XML that
 * a SAW report returns, using SAX callbacks. populateColumnMapping must run before parsing,
 * because it creates the value sets in m_lovData that the callbacks fill. During parsing, schema
 * element declarations link a row column element name to a value set whose key matches that
 * element's display formula. Inside each ROW, characters buffers the text of linked column
 * elements, and endElement adds it to the linked value set when the element closes. The static
 * getLovData runs this whole sequence against a live data set and returns the filled map.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SawLovDataHandler extends DefaultHandler
{
   protected XMLDocument m_reportDoc = null;
   protected SawConnection m_connection = null;
   protected Vector m_parameters;
   /**
    * Maps a parameter's data column name, as stored in its SawValueSet, to that value set; values
    * read from the rows accumulate inside these value sets.
    */
   protected Hashtable m_lovData;
   protected boolean m_processFlag = true;

   protected String m_reportName;

   /**
    * Holds the rowset's default namespace under the key "xmlns", taken from the Report or rowset
    * element's xmlns attribute, or else from that element's namespace URI.
    */
   protected Hashtable m_namespaceURIStack = new Hashtable();
   /**
    * Element names open inside the current row: "ROW" at the bottom, and a mapped column name on
    * top while its text is read; empty outside rows.
    */
   protected Stack m_localNameStack = new Stack();
   /**
    * Maps a row column element name, taken from a schema element's name attribute, to the display
    * formula that keys m_lovData.
    */
   protected Hashtable m_columnRowMapping;
   /**
    * Accumulates the text of the currently open mapped column.
    */
   private StringBuffer m_textBuffer = new StringBuffer();


   public SawLovDataHandler()
   {
      super();
      m_lovData = new Hashtable();
      m_columnRowMapping = new Hashtable();
   }

   public void setConnection(SawConnection conn)
   {
      m_connection = conn;
   }


   public void setXMLDataDocument(XMLDocument doc)
   {
      m_reportDoc = doc;
   }

   public void setParameters(Vector parameters)
   {
      m_parameters = parameters;
   }

   public Vector getParameters()
   {
      return m_parameters;
   }

   public void populateColumnMapping()
   {
      if(m_parameters == null || m_parameters.size() == 0)
      {
         // With no parameters nothing is mapped, so no column matches during parsing and m_lovData
         // stays empty.
         m_processFlag =  false;
         return;
      }

      SawParameter keys = null;
      String encodedName = null;
      String exprName = null;
      SawValueSet svs;

      for(int i= 0; i < m_parameters.size(); i++)
      {
         keys = (SawParameter)m_parameters.get(i);
         encodedName = keys.getM_xdoParamName();
         exprName = keys.getM_sql_expr();
         svs = new SawValueSet();
         svs.setM_encodedXdoParamName(encodedName);
         svs.setM_sawExprColunmName(exprName);
         svs.setM_subjectArea(keys.getM_subjectArea());
         svs.setM_sawDataColumnName(keys.getM_dataColummName());
         // Parameters that share a data column name share one key, so the later parameter's value
         // set replaces the earlier one.
         m_lovData.put(svs.getM_sawDataColumnName(),svs);
      }
   }

   /**
    * The handler registers itself for the callbacks; input that is not an InputStream, Reader or
    * String is not parsed and raises no error, and any parser failure is wrapped in XDOException.
    */
   public void parseData(Object data) throws XDOException
   {
      SAXParser parser = new SAXParser();
      parser.setContentHandler(this);
      try
      {
         if (data instanceof InputStream)
         {
            parser.parse((InputStream) data);
         }
         else if (data instanceof Reader)
         {
            parser.parse((Reader) data);
         }
         else if (data instanceof String)
         {
            StringReader sr = new StringReader((String)data);
            parser.parse(new StringReader((String)data));
            sr.close();
         }
      }
      catch (Exception e)
      {
         throw new XDOException(e);
      }
   }

   public Hashtable getLovData()
   {
      return m_lovData;
   }


   public static Hashtable getLovData(String sawReportName, SawConnection sc, Vector sawParams)
      throws XDOException
   {
      SawDataSet sds = new SawDataSet();
      try
      {
         sds.setDataSourceType("complex");
         sds.setReportName(sawReportName);
         sds.setConnection(sc);
         sds.open();
         sds.setSAWParameters(sawParams);
         // Without parameters there is nothing to collect, so null is returned; the finally block
         // still closes the data set opened above.
         if(sawParams == null || sawParams.size() <= 0)
         {
            return null;
         }

         String data = sds.getResultSet("both");
         SawLovDataHandler sawLovData = new SawLovDataHandler();
         sawLovData.setParameters(sawParams);
         sawLovData.populateColumnMapping();
         // The result string is parsed as characters, so no byte encoding is applied.
         sawLovData.parseData(data);
         return sawLovData.getLovData();
      }
      catch(Exception e)
      {
         throw new XDOException(e);
      }
      finally
      {
         sds.close();
      }
   }

   public void startElement(String uri, String localName, String qName,
            Attributes attributes)
            throws SAXException
   {
      //Remember the default namespace of the rowset
      if(uri != null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset") &&
            (localName.equalsIgnoreCase("Report") || localName.equalsIgnoreCase("rowset")))
          m_namespaceURIStack.put("xmlns",attributes.getValue("xmlns") != null ? attributes.getValue("xmlns") : uri);

      if(uri!= null && uri.equals("http://www.w3.org/2001/XMLSchema") && localName.equals("element"))
      {
         //Get the column name
         String columnSqlExprName = attributes.getValue("saw-sql:displayFormula");
         String columnName = attributes.getValue("name");

         // A schema column is linked only when its display formula equals a parameter's data
         // column name, and only the first declaration of a given element name counts. For
         // example, a declaration with name Column2 and a display formula equal to a parameter's
         // data column name maps Column2 to that parameter, so each later Column2 cell feeds its
         // value set.
         if(m_lovData.containsKey(columnSqlExprName) && !m_columnRowMapping.containsKey(columnName))
         {
            m_columnRowMapping.put(columnName, columnSqlExprName);
            ((SawValueSet)m_lovData.get(columnSqlExprName)).setM_sawRowColumnName(columnName);
         }
      }//Case m_row:ROW
      else if(uri!= null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset") &&
              localName.equalsIgnoreCase("ROW"))
         m_localNameStack.push(localName);
      else if(uri!= null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset") && m_columnRowMapping.containsKey(localName))
      {
         // Column elements count only while a ROW is open, that is, while the stack is not empty.
         if(!m_localNameStack.isEmpty())
         {
            if(m_columnRowMapping.containsKey(localName))
               m_localNameStack.push(localName);

         }
      }

   }


   public void endElement(String uri, String localName, String qName)
                 throws SAXException
   {
      if(uri!= null && uri.equals("http://www.w3.org/2001/XMLSchema") && localName.equals("element"))
      {

      }

      if(uri!= null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset") &&
              localName.equalsIgnoreCase("ROW"))
      {
          if(m_columnRowMapping.containsKey(localName))
            m_localNameStack.pop();
      }
      else if(uri!= null && uri.equals("urn:schemas-microsoft-com:xml-analysis:rowset") && m_columnRowMapping.containsKey(localName))
      {
         if(!m_localNameStack.isEmpty())
         {
            if(m_columnRowMapping.containsKey(localName))
            {
               // The buffer is read and then cleared so that the next column starts empty; without
               // the reset, successive cell texts would run together.
               String value = m_textBuffer.toString();
               m_textBuffer.setLength(0);
               // Whitespace-only text is skipped, but non-blank values are stored untrimmed.
               if(value.trim().length() > 0)
               {
                  String columnExprName = (String)m_columnRowMapping.get(localName);
                  // The text serves as both key and value, so each distinct cell text is kept once
                  // however many rows repeat it. The lookup finds a value set because a mapping is
                  // added only for keys already in m_lovData.
                  if(!((SawValueSet)m_lovData.get(columnExprName)).getM_lovData().containsKey(value))
                  {
                     ((SawValueSet)m_lovData.get(columnExprName)).getM_lovData().put(value,value);
                  }
               }
               // Popping the column makes characters stop collecting until the next mapped column
               // opens.
               m_localNameStack.pop();
            }
         }
      }

   }

   public void characters(char ch[], int start, int length)
                   throws SAXException
   {
      String localName = null;
      if(!m_localNameStack.isEmpty())
      {
         localName = (String)m_localNameStack.peek();
      }

      // Only the top of the stack is checked, so whitespace between cells, read while ROW is on
      // top, is not collected.
      if(localName != null && m_columnRowMapping.containsKey(localName))
      {
         // Text may arrive in several chunks; the value is stored when the column element ends.
         m_textBuffer.append(ch, start, length);
      }


   }

   public void printLovValue()
   {
      SawValueSet sp = null;
      for(int i = 0; i < m_lovData.size(); i++)
      {
         sp = (SawValueSet)m_lovData.get(i);
         if(sp.getM_lovData().size() > 0)
         {
            Enumeration keys = sp.getM_lovData().keys();
            while(keys.hasMoreElements())
            {
               String key = (String)keys.nextElement();
               String value = (String)sp.getM_lovData().get(key);
            }
         }
      }
   }
}
