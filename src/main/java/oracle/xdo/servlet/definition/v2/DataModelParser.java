/*
 * Rebuilds the dataModel element of a report definition as XML text while reading it through SAX
 * events, and records settings from it in the report context. Elements kept here are written tag
 * by tag into one buffer, with query-like text wrapped in CDATA and other text escaped. Subtrees
 * for parameters, value sets, bursting, data chunking and data sets go to delegate parsers, and
 * each one's recorded markup is appended when its subtree closes, so the text keeps document
 * order. When dataModel ends, parameters are created for answer data sets and the whole text is
 * stored as the data model XML.
 */
package oracle.xdo.servlet.definition.v2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportModelContextImpl;
import oracle.xdo.servlet.dataengine.saw.SAWParameter;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.definition.RecordableParser;
import oracle.xdo.servlet.definition.v11.DataChunkParser;
import oracle.xdo.servlet.definition.v11.ValueSetParser;
import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataModelParser extends ReportParser
{
  /**
   * Holds the rebuilt XML; the initial capacity only presizes the buffer, which grows as needed.
   */
  private StringBuilder out = new StringBuilder(16384);
  
  /**
   * True while inside an element whose text is copied raw into a CDATA section; it is set at each
   * element start and cleared at each end, so it reflects only the most recently started element.
   */
  private boolean useCDATA=false;

  private RecordableParser recordableParser =
    new RecordableParser(new oracle.xdo.servlet.definition.v11.ParameterParser());

  protected Stack m_localNameStack;
  protected Stack m_namespaceURIStack;
  protected Stack m_qNameStack;

  private StringBuffer m_desc = new StringBuffer(300);
  private StringBuffer m_title= new StringBuffer(100);
  private StringBuffer m_query= new StringBuffer();

  private DataSetParser m_datasetParser = null;

  // argument tables collected from the data set parsers
  private List m_datasetArgs = new ArrayList();

  private RecordableParser    recordableValuSetParser = new RecordableParser(new ValueSetParser());
  private RecordableParser    recordableBurstingParser = new RecordableParser(new BurstingParser());
  private RecordableParser    recordableDataChunkParser = new RecordableParser(new DataChunkParser(true));

  public DataModelParser() {
    m_localNameStack=new Stack();
    m_namespaceURIStack=new Stack();
    m_qNameStack=new Stack();
  }

  /**
   * Known elements in the xmlp namespace are routed: parameters, value sets, bursting and data
   * chunking go to recordable wrappers held in fields, a data set goes to a new DataSetParser, and
   * metadata goes to a new MetadataParser. Any other element, in any namespace, is handled here.
   */
  public DefinitionParser startChild (String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {
    if ("dataModel".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
      return this;
    else if ("title".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
      return this;
    else if ("description".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
      return this;
    else if ("valueSets".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
        return recordableValuSetParser;
    else if (("properties".equals(localName)|| "property".equals(localName)) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
        return this;
    else if ("parameters".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
      return recordableParser;
    else if ("bursting".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
      return recordableBurstingParser;
    else if ("dataChunking".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
      return recordableDataChunkParser;
    else if ("display".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
      return this;
    else if ("dataSet".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) {
      // A new parser and a new argument table for each data set, so arguments from one data set
      // never mix with the next; the reference is kept for endChild.
      m_datasetParser = new DataSetParser(new Hashtable());
      return m_datasetParser;
    } else if ("metadata".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
      return new MetadataParser();
    else {
      return this;
    }
  }

  public void characters (char[] ch, int start, int length, Report r) 
    throws SAXException {

 // Every text chunk is copied into out, whichever element it is in. SAX may split one text node
 // into several chunks, so the title, description and query buffers grow by appending, and the
 // DML check sees the whole query text so far.
 if (useCDATA) {
     out.append(ch, start, length);
 } else {
     out.append(XMLUtils.escapeXML(new String(ch, start, length)));
 }

    // The top of the local-name stack is the element this text belongs to; before the first start
    // the stack is empty, which gives null, so no buffer matches.
    String localName = m_localNameStack.isEmpty() ? null : (String) m_localNameStack.peek();
    if ("query".equals(localName)) {
        m_query.append(ch, start, length);
        checkDMLInSQL(m_query.toString());
    } else if ("description".equals(localName)) {
        m_desc.append(new String(ch, start, length));
    } else if ("title".equals(localName)) {
        m_title.append(new String(ch, start, length));
    }
    
  }
  
  public void startElement (String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {

      // Example: <sql>select a<b</sql> is written as <sql><![CDATA[select a<b]]></sql> with the
      // text copied as is, while text in elements not listed here is escaped.
      if( "sql".equals(localName) ||
          "description".equals(localName) ||
          "querySelect".equals(localName) ||
          "queryFilter".equals(localName) ||
          "olapQuery".equals(localName) ||
          "query".equals(localName) ||
          "note".equals(localName)
        ) {

          useCDATA=true;
      } else {
          useCDATA=false;
      }

      out.append('<').append(qName);
      if (attributes != null) {
          int len = attributes.getLength();
          String attributeName;
          String attributeValue;
          for (int i = 0; i < len; i++) {

              attributeName=attributes.getQName(i);
              // Attribute values are escaped before writing, and the log shows both forms. Names
              // keep their prefix, and namespace declarations are kept.
              attributeValue=XMLUtils.escapeXML(attributes.getValue(i));              
              if (Logger.isEnabled(1)) {
                  Logger.log("attribute [name: "+attributeName+", value: "+attributes.getValue(i)+", escaped value: "+attributeValue+"]",1);
              }
              out.append(' ').append(attributeName).append("=\"");
              out.append(attributeValue).append("\"");
          }
      }
      out.append('>');

      if(useCDATA) {
          out.append("<![CDATA[");
      }

      // The version must be exactly "2.0" or "2.1"; a missing version gives null, which fails both
      // checks and stops parsing.
      if ("dataModel".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) {
          String version = getAttrValue("version", attributes);
          if (!"2.0".equals(version) && !"2.1".equals(version))
              throw new SAXException("Report definition has a version not supported: " + version);

          String dataSourceRef = getAttrValue("defaultDataSourceRef", attributes);

          if (dataSourceRef != null)
              r.getReportContext().setDefaultDataSourceName(dataSourceRef);
      } else if("property".equals(localName)) {
          // A property needs a non-empty name and a non-null value, though the value may be empty;
          // each property element makes one setProperty call.
          String name=getAttrValue("name", attributes);
          if (name == null || name.length() <1) {
              throw new SAXException("Attribute \"name\" expected");
          }
          String value=getAttrValue("value", attributes);
          
          if(value==null){
              throw new SAXException("Attribute \"value\" expected");
          }

          r.getReportContext().setProperty(name, value);
      } else if ("query".equals(localName)) {
          // Cleared at each query start, so the DML check sees only this query's text and not the
          // text of an earlier query.
          m_query.setLength(0);
      }
      m_localNameStack.push(localName);
      m_namespaceURIStack.push(uri);
      m_namespaceURIStack.push(qName);
  }
  
  public void endElement(String uri, String localName, String qName, Report r) 
    throws SAXException {
      // The CDATA section is closed before the end tag, and the flag is cleared, so text that
      // follows inside the parent element is escaped.
      if(useCDATA) {
          out.append("]]>");
          useCDATA=false;
      }
      out.append("</"+qName);
      out.append(">");
      m_localNameStack.pop();
      m_namespaceURIStack.pop();
      m_namespaceURIStack.pop();

    // Runs only when the root ends: answer parameters are created first, then the full trimmed
    // text is stored.
    if ("dataModel".equals(localName)) {
      String content = getContent();
      if (Logger.isEnabled(1))
        Logger.log("Setting data model: " + content, 1);

      if(m_datasetArgs.size()>0) createReportParameters(r);

      // The cast is outside the try, so a context of another type fails with ClassCastException
      // rather than SAXException; only failures from setDataModelXML are wrapped.
      ReportModelContextImpl context=(ReportModelContextImpl)r.getReportContext();
      try {
          context.setDataModelXML(getContent());
      } catch(Exception e) {
          throw new SAXException(e);
      }      
    }
  }

  public void endChild(String uri, String localName, String qName, Report r) 
    throws SAXException {
    if ("parameters".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
        out.append(recordableParser.getContent());
    else if ("valueSets".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
        out.append(recordableValuSetParser.getContent());
    else if ("bursting".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
        out.append(recordableBurstingParser.getContent());
    else if ("dataChunking".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
        out.append(recordableDataChunkParser.getContent());
    else if ("dataSet".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri)) {
    	
      // Only non-empty argument tables are collected; a table stays empty unless its data set had
      // an answer or disco element, a report path, a connection or a worksheet.
      out.append(m_datasetParser.getContent());
      if(m_datasetParser.getDataSetArgs().size()>0)
          m_datasetArgs.add(m_datasetParser.getDataSetArgs());
      
      if(m_datasetParser.getDataSet().getMName() != null) { // named data sets are registered with the report context
    	  r.getReportContext().addDataSet(m_datasetParser.getDataSet());
      }
      // Cleared after use; the next dataSet start creates a new parser.
      m_datasetParser = null;
    }
  }

  public String getContent() {
      return out.toString().trim();
  }
  // creates the report parameters for the collected answer data sets
  protected void createReportParameters(Report r) throws SAXException {
      try {
        // Tables are visited in the order their data sets closed; disco tables are collected too
        // but skipped here. Any exception from creating parameters is wrapped in a SAXException,
        // which stops the parse.
        if(m_datasetArgs.size()>0) {
            Iterator it = m_datasetArgs.iterator();
            while(it.hasNext()) {
                Hashtable args = (Hashtable)it.next();
                
                if("answer".equals(args.get("datasetType"))) { // only for answer data sets
                    SAWParameter.createParameters( (String)args.get("name"), (String)args.get("reportPath"), r);
                }
            }
        }
      }catch(Exception e) {
          throw new SAXException(e);
      }
  }
}
