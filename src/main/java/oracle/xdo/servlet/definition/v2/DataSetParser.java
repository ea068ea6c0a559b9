/*
 * Rebuilds one dataSet element as XML text and, while doing so, fills a DataSet object and an
 * argument table from its elements and text. startChild always returns this same parser, so every
 * element of the subtree is handled here; it only raises flags that steer the file-path check.
 * Text is gathered per element between tags and then checked or stored, and file paths are
 * validated when their file element ends. DataModelParser reads the markup, the arguments and the
 * DataSet after the subtree closes.
 */
package oracle.xdo.servlet.definition.v2;

import java.util.Hashtable;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.dataengine.DataSet;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataSetParser extends ReportParser
{
  private StringBuilder m_builder = new StringBuilder();
  /**
   * m_builder collects the rebuilt markup; m_text holds only the raw text seen since the last
   * start or end tag.
   */
  private StringBuilder m_text = new StringBuilder();
  private DataSet m_dataSet = new DataSet();
  
  private boolean m_useCDATA=false;
  
  private Stack<DefinitionParser> m_stack = new Stack<DefinitionParser>();
  private String m_dataSetType = null;
  private String m_dataSetName = null;
  /**
   * The constructor replaces this table with the one passed in, so the caller and getDataSetArgs
   * share the same table.
   */
  private Hashtable m_dataSetArgs = new Hashtable();
  private boolean  m_checkXMLFilePath=false;
  private boolean  m_checkExcelFilePath=false;
  private boolean  m_checkCSVFilePath=false;

  public static final String ATTR_SAWTIMEOUT = "sawTimeOut";
  public static final String ATTR_DATASETTYPE = "datasetType";
  public static final String ELM_CONNECTION = "connection";
  public static final String ELM_WORKSHEET = "worksheet";
  public static final String ELM_DSS = "dss";
  public static final String ELM_DSS_NAME = "dssName";
  public static final String ATTR_DSSTIMEOUT = "dssTimeOut";
  public static final String ELM_INPUT = "input";
  public static final String ELM_DSS_PROPERTY="dssProperty";
  public static final String ATTR_NAMESPACE="namespace";
  public static final String ATTR_OWNER_GUID = "owner-guid";
    
  public DataSetParser(Hashtable args) {
    m_dataSetArgs = args;
    m_dataSet = new DataSet();
  }
  
  public void characters (char[] ch, int start, int length, Report r) 
    throws SAXException {

      String localName = m_localNameStack.isEmpty() ? null : m_localNameStack.peek();
      String s = new String(ch, start, length);
      if (s != null && s.length() > 0)
        m_builder.append(m_useCDATA ? s : XMLUtils.escapeXML(s));
      // Chunks keep adding to m_text, so each put below overwrites the entry with the longer text:
      // chunks "/shared" and "/r.xdo" leave reportPath as "/shared/r.xdo".
      m_text.append(ch, start, length);
      
      // The text gathered so far for the element is checked or stored, so a value that arrives
      // in several chunks is seen whole.
      if ("sql".equals(localName)) {
          checkDMLInSQL(m_text.toString());
      } else if ("reportPath".equals(localName)) {
          m_dataSetArgs.put("reportPath", m_text.toString());
      } else if (ELM_CONNECTION.equals(localName)) {
          m_dataSetArgs.put(ELM_CONNECTION, m_text.toString());
      } else if (ELM_WORKSHEET.equals(localName)) {
          m_dataSetArgs.put(ELM_WORKSHEET, m_text.toString());
      } else if("file".equals(localName)) {
        // The path is checked and stored when the file element ends.
      } else if(ELM_DSS_NAME.equals(localName)) {
           m_dataSet.getMArguments().put(ELM_DSS_NAME,m_text.toString());
      }
  }
  
  public void startElement (String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {
      
      // Cleared at each start, so a parent's text before a child is dropped from m_text but stays
      // in m_builder.
      m_text.setLength(0);
      // This list includes endeca and leaves out query and note, unlike the list in
      // DataModelParser.
      if( "sql".equals(localName) ||
          "description".equals(localName) ||
          "querySelect".equals(localName) ||
          "queryFilter".equals(localName) ||
          "olapQuery".equals(localName) ||
          "endeca".equals(localName)
        ) {

          m_useCDATA=true;
      } else {
          m_useCDATA=false;
      }

      m_builder.append('<').append(qName);

      appendAttribs(attributes);

      m_builder.append('>');

      if(m_useCDATA) {
          m_builder.append("<![CDATA[");
      }

      // Each dataSet start clears the type and takes the name, which later answer and disco
      // elements copy into the argument table, so dataSet must start before them.
      if ("dataSet".equals(localName)) {
        m_dataSetType = null;
        m_dataSetName = getAttrValue("name", attributes);
        m_dataSet.setMName(m_dataSetName);
      }
      else if ("answer".equals(localName)) {
        // The timeout goes into the table only when present, but is set on the DataSet even when
        // null.
        String sawTimeOut = getAttrValue(ATTR_SAWTIMEOUT, attributes);
        m_dataSetArgs.put(ATTR_DATASETTYPE, "answer");
        m_dataSetArgs.put("name", m_dataSetName);
        if (sawTimeOut != null)
          m_dataSetArgs.put(ATTR_SAWTIMEOUT, sawTimeOut);
        m_dataSetType = "answer";

        m_dataSet.setMType(m_dataSetType);
        m_dataSet.setMTimeout(sawTimeOut);
      }
      else if ("reportPath".equals(localName)) {
        getAttrValue(ATTR_SAWTIMEOUT, attributes);
      }
      else if ("disco".equals(localName)) {
        m_dataSetArgs.put(ATTR_DATASETTYPE, "disco");
        m_dataSetType = "disco";
        m_dataSetArgs.put("name", m_dataSetName);
      } else if(ELM_DSS.equals(localName)) {
          // 3rd party dataset
          m_dataSet.setMType("dss");
          String dssTimeOut = getAttrValue(ATTR_DSSTIMEOUT, attributes);   
          m_dataSet.setMTimeout(dssTimeOut);
      } else if(ELM_DSS_PROPERTY.equals(localName)) {
          m_dataSet.getMArguments().put(ATTR_OWNER_GUID, getAttrValue(ATTR_OWNER_GUID, attributes));
          m_dataSet.getMArguments().put(ATTR_NAMESPACE, getAttrValue(ATTR_NAMESPACE, attributes));
      } else if(ELM_INPUT.equals(localName)) {
            String name = getAttrValue("name", attributes);
            String value = getAttrValue("value", attributes);   
            // Both attributes are needed. A value starting with "${" loses its first two and its
            // last character, so "${P1}" becomes "P1", and that value is used as the key for the
            // name.
            if(name != null && value != null) {
                if(value.startsWith("${")) {
                    value = value.substring(2, value.length()-1);                    
                }
                m_dataSet.getMParamInputs().put(value, name);
            }
      }
      m_localNameStack.push(localName);
      m_namespaceURIStack.push(uri);
      m_qNameStack.push(qName);

  }

  public DefinitionParser startChild (String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {
    // Flags are only raised here and are cleared when a file element ends, so a flag raised on an
    // excel or csv element stays on for the file inside it; a file element counts as XML only when
    // it has a dataSourceRef attribute.
    if("file".equals(localName) && attributes.getValue("dataSourceRef") !=null) {
     m_checkXMLFilePath = Boolean.TRUE;
     }
     if("excel".equals(localName)) {
     m_checkExcelFilePath = Boolean.TRUE;
     }
     if("csv".equals(localName)) {
     m_checkCSVFilePath = Boolean.TRUE;
     }
     return this;
  }
  
  public void endElement(String uri, String localName, String qName, Report r) 
    throws SAXException {

      if(m_useCDATA) {
          m_builder.append("]]>");
          m_useCDATA=false;
      }
      m_builder.append("</"+qName);
      m_builder.append(">");
      m_localNameStack.pop();
      m_namespaceURIStack.pop();

      if("dataSet".equals(localName)) {
          if (m_dataSetType == null || m_dataSetType.equals("answer")) {
          } else if (m_dataSetType.equals("disco")) {
            }
      } else if("file".equals(localName)) {
       // An empty file element stores nothing but still clears the flags. Any ".." fails, both
       // "../a.xml" and "a..b.xml". Then one type check runs, XML first, then CSV, then Excel:
       // with the Excel flag, "r.xlsx" passes and "r.csv" fails, and with no flag any name passes.
       if (m_text.length() > 0) {
        String filePath = m_text.toString();
        if(filePath.indexOf("..")!=-1) {
           Logger.log(filePath+" not a valid file name, contains \"..\"", 4);
           throw new SAXException("");
           }
           if(m_checkXMLFilePath){
                if(!filePath.endsWith(".xml")) {
                  Logger.log(filePath+" not a valid xml file name", 4);
                  throw new SAXException("");
                }
             }else if(m_checkCSVFilePath){
                if(!filePath.endsWith(".csv")) {
                  Logger.log(filePath+" not a valid csv file name", 4);
                  throw new SAXException("");
                }
             }else if(m_checkExcelFilePath){
                if(!(filePath.endsWith(".xls")||filePath.endsWith(".xlsx"))) {
                  Logger.log(filePath+" not a valid excel file name", 4);
                  throw new SAXException("");
                }
             }
             m_dataSet.getMArguments().put("file",filePath);
       }
       m_checkXMLFilePath=false;
       m_checkExcelFilePath=false;
       m_checkCSVFilePath=false;
      }
      // Cleared at every end tag, so text after a child ends starts fresh for the parent.
      m_text.setLength(0);
  }
  
  protected void appendAttribs(Attributes attributes)
  {
      if (attributes != null) {
          int len = attributes.getLength();
          String attributeName;
          String attributeValue;
          for (int i = 0; i < len; i++) {

              attributeName=attributes.getQName(i);
              // Names are written as qualified names and values are escaped; at log level 1 the
              // log shows both the raw and the escaped value.
              attributeValue=XMLUtils.escapeXML(attributes.getValue(i));              
              if (Logger.isEnabled(1)) {
                  Logger.log("attribute [name: "+attributeName+", value: "+attributes.getValue(i)+", escaped value: "+attributeValue+"]",1);
              }
              
              m_builder.append(' ').append(attributeName).append("=\"");
              m_builder.append(attributeValue).append("\"");
          }
      }
  }
  
  public String getContent() {
    // Returned as built, without the trimming DataModelParser applies to its own content.
    return m_builder.toString();
  }
  
  public Hashtable getDataSetArgs() {
    return m_dataSetArgs;
  }

  public DataSet getDataSet() {
    return m_dataSet;
  }
}
