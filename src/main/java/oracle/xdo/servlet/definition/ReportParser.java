/*
 * Parses a report element and its description and type children from SAX-like callbacks. It
 * gathers their text and hands it to the report's context when the report element closes.
 * startChild accepts only those three elements and returns this same parser for each, so one
 * instance receives every startElement, characters and endElement call for the subtree.
 * startElement pushes onto the name stacks, endElement pops them, and characters reads the top
 * local name to pick the buffer the text goes to. The buffers live as long as the instance, so
 * text from repeated description or type elements is joined together.
 */
package oracle.xdo.servlet.definition;

import oracle.xdo.servlet.Report;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Event parser implementation for <code>&lt;report&gt;</code> elements.
 *
 */
public class ReportParser implements DefinitionParser
{
  // namespaces
  public final static String NAMESPACE_URI     = "http://xmlns.oracle.com/xdo/servlet";

  /**
   * Holds the same URI string as NAMESPACE_URI.
   */
  public final static String NAMESPACE_URI_XDO = "http://xmlns.oracle.com/xdo/servlet";
  public final static String NAMESPACE_URI_XAPI= "http://xmlns.oracle.com/oxp/xapi/";

  // elements
  public final static String ELEM_DATAMODEL    = "dataModel";
  public final static String ELEM_DATADEF      = "dataDef";
  public final static String ELEM_REPORT       = "report";
  public final static String ELEM_DESCRIPTION  = "description";
  public final static String ELEM_TYPE         = "type";
  public final static String ELEM_VARIABLE     = "variable";
  public final static String ELEM_DATASETS     = "dataSets";
  public final static String ELEM_DATASET      = "dataSet";
  public final static String ELEM_DATASOURCEREF= "dataSourceRef";
  public final static String ELEM_REFNAME      = "refName";
  public final static String ELEM_PROCESS      = "process";
  public final static String ELEM_PROCESSOMMAND= "processCommand";
  public final static String ELEM_QUERY        = "query";
  public final static String ELEM_QUERYCOMMAND = "queryCommand";
  public final static String ELEM_SERIALIZE    = "serialize";
  public final static String ELEM_REPORTPARAMETERS = "reportParameters";
  public final static String ELEM_CHOOSE       = "choose";
  public final static String ELEM_WHEN         = "when";
  public final static String ELEM_OTHERWISE    = "otherwise";
  public final static String ELEM_FOREACH      = "forEach";
  public final static String ELEM_RENDERER     = "renderer";
  public final static String ELEM_LAYOUT       = "layOut";
  public final static String ELEM_REPORTPARAMETER= "reportParameter";
  public final static String ELEM_SELECT       = "select";
  public final static String ELEM_SELECT1      = "select1";
  public final static String ELEM_INPUT        = "input";
  public final static String ELEM_CHOICES      = "choices";
  public final static String ELEM_ITEM         = "item";
  public final static String ELEM_VALUE        = "value";
  public final static String ELEM_REQUEST      = "request";
  
  public final static String ELEM_TEMPLATE     = "template";
  public final static String ELEM_DOCUMENT     = "document";
  public final static String ELEM_MERGE        = "merge";
  public final static String ELEM_NODELIST     = "nodeList";
  public final static String ELEM_DATA         = "data";
  public final static String ELEM_TEMPLATES    = "templates";
  public final static String ELEM_MASTER_TEMPLATE= "masterTemplate";
  
  public final static String ELEM_PROPERTY      = "property";

  public final static String ELEM_SQLQUERY      = "sqlQuery";
  public final static String ELEM_PLSQLQUERY    = "plsqlQuery";
  public final static String ELEM_ADVANCEDQUERY = "advancedQuery";
  
  public final static String ELEM_DATATEMPLATE  = "dataTemplate";
  public final static String ELEM_OUTPUT        = "output";
  
  public final static String ELEM_SQL           = "sql";
  public final static String ELEM_PLSQL         = "plsql";
  public final static String ELEM_HTTP          = "http";
  public final static String ELEM_WEBSERVICE    = "webService";
  
  public final static String ELEM_WSDL          = "wsdl";
  
  
  

  // attributes
  public final static String ATTR_SECURITYMODEL= "securityModel";
  public final static String ATTR_PERMISSION   = "permission";
  public final static String ATTR_NAME         = "name";
  public final static String ATTR_VALUE        = "value";
  public final static String ATTR_CACHE        = "cache";
  public final static String ATTR_TIMEOUT      = "timeout";
  public final static String ATTR_DEFAULTVALUE = "defaultValue";
  public final static String ATTR_TYPE         = "type";
  public final static String ATTR_TEST         = "test";
  public final static String ATTR_BIND         = "bind";
  public final static String ATTR_LOCATION     = "location";
  public final static String ATTR_OUTPUTTYPE      = "output-type";
  public final static String ATTR_TITLE        = "title";
  public final static String ATTR_COLUMNS      = "columns";
  public final static String ATTR_LOGO         = "logo";
  public final static String ATTR_TOPFRAMEHEIGHT = "topFrameHeight";
  public final static String ATTR_TARGET       = "target";
  public final static String ATTR_SUBMITONCHANGE  = "submitOnChange";
  public final static String ATTR_SCOPE        = "scope";
  public final static String ATTR_LABEL        = "label";
  public final static String ATTR_SELECT       = "select";
  public final static String ATTR_LOCALE       = "locale";
  public final static String ATTR_URL          = "url";
  public final static String ATTR_ISDEFAULT     = "isDefault";
  public final static String ATTR_DATASOURCEREF= "dataSourceRef";
  public final static String ATTR_DATATYPE     = "dataType";
  public final static String ATTR_POSITION     = "position";
  public final static String ATTR_METHOD       = "method";
  public final static String ATTR_REALM        = "realm";
  public final static String ATTR_OPERATION    = "operation";
  public final static String ATTR_MULTIPLE     = "multiple";
  public final static String ATTR_ALL          = "all";
  public final static String ATTR_FORMAT       = "format";
  public final static String ATTR_OUTPUTFORMAT = "outputFormat";
  
  public final static String ATTR_DEVICE_TYPE  = "deviceType";
  
  // data source elements
  public final static String ELEM_DATASOURCES  = "dataSources";
  public final static String ELEM_DATASOURCE   = "dataSource";
  public final static String ELEM_CONNECTION   = "connection";
  public final static String ELEM_CONNECTIONTYPE= "connectionType";
  public final static String ELEM_URL          = "url";
  public final static String ELEM_USERNAME     = "username";
  public final static String ELEM_PASSWORD     = "password";
  public final static String ELEM_DRIVER       = "driver";
  public final static String ELEM_JNDINAME     = "jndiName";
  public final static String ELEM_SECURITY     = "security";
  public final static String ELEM_MODEL        = "model";
  public final static String ELEM_PERMISSIONS  = "permissions";
  public final static String ELEM_PERMISSION   = "permission";
  public final static String ELEM_ALLOW        = "allow";
  public final static String ELEM_DENY         = "deny";
  public final static String ELEM_USER         = "user";
  public final static String ELEM_GROUP        = "group";
  public final static String ELEM_INCLUDE      = "include";
  public final static String ELEM_ROLES        = "roles";
  public final static String ELEM_ROLE         = "role";
  public final static String ELEM_USERMEMBER   = "userMember";
  public final static String ELEM_GROUPMEMBER  = "groupMember";
  public final static String ELEM_AUTHENTICATION= "authentication";
  public final static String ELEM_SCHEME       = "scheme";
  
  public final static String ATTR_ROLENAME     = "roleName";
  public final static String ATTR_USERNAME     = "username";
  public final static String ATTR_PASSWORD     = "password";
  public final static String ATTR_MASKEDPASSWORD= "maskedPassword";
  
  // State
  protected java.util.Stack<String>    m_localNameStack;
  /**
   * m_namespaceURIStack receives two entries per open element, the namespace URI and then the
   * qualified name, so it grows by two per element and endElement must pop it twice.
   */
  protected java.util.Stack<String>    m_namespaceURIStack;
  protected java.util.Stack<String>    m_qNameStack;

  // accumulated contents
  private StringBuffer m_desc = new StringBuffer();
  /**
   * Both buffers collect raw text from every matching element the instance sees and are trimmed
   * only when read at the end of the report element; for example, chunks " Sales" and " Summary "
   * give "Sales Summary".
   */
  private StringBuffer m_reportType = new StringBuffer();

  public ReportParser()
  {
    m_localNameStack    = new java.util.Stack<String>();
    m_namespaceURIStack = new java.util.Stack<String>();
    m_qNameStack        = new java.util.Stack<String>();
  }

  @Override
  public void characters(char[] ch, int start, int length, Report r)
    throws SAXException
  {
    // Only the innermost open element decides where text goes. An empty stack yields null, which
    // matches neither name, so text outside any element, or directly inside report, is dropped.
    String localName = m_localNameStack.isEmpty()? null:m_localNameStack.peek();
    if ( ELEM_DESCRIPTION.equals(localName) )
    {
      // SAX may deliver one element's text in several chunks, and appending each one keeps them in
      // order.
      m_desc.append(new String(ch, start, length));
    }
    else if ( ELEM_TYPE.equals(localName) )
    {
      m_reportType.append(new String(ch, start, length));
    }
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes, Report r)
    throws SAXException
  {
    // The push happens before any characters of this element arrive, which is what lets characters
    // see it as the top entry.
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_namespaceURIStack.push(qName);
  }

  @Override
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, Report r)
    throws SAXException
  {
    // The report element is accepted only in NAMESPACE_URI, while description and type are
    // accepted in any namespace. Each case returns this parser, so the caller's stack keeps
    // pushing the same instance.
    if ( ELEM_REPORT.equals(localName)
          &&
          NAMESPACE_URI.equals(uri) )
    {
      return  this;
    }
    else if ( ELEM_DESCRIPTION.equals(localName) )
    {
      return  this;
    }
    else if ( ELEM_TYPE.equals(localName) )
    {
      return  this;
    }
    // Any other child, including report in another namespace, aborts parsing with a SAXException.
    throw new SAXException ("Unexpected element: " + localName);
  }

  @Override
  public void endElement(String uri, String localName, String qName, Report r)
    throws SAXException
  {
    // These pops mirror the pushes in startElement: one from the local name stack and two from the
    // namespace stack. Popping an empty java.util.Stack throws EmptyStackException.
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_namespaceURIStack.pop();
    
    // Only the end of report publishes the text. It is trimmed, so whitespace from formatting is
    // removed at the ends but inner spacing stays. The call relies on r.getReportContext()
    // returning a context.
    if ( ELEM_REPORT.equals(localName) )
    {
      r.getReportContext().setDescription(m_desc.toString().trim());
      r.getReportContext().setType (m_reportType.toString().trim());
    }
  }

  /**
   * Nothing is needed when a child closes, because the child's own endElement, run on this same
   * instance, already popped its names.
   */
  @Override
  public void endChild(String uri, String localName, String qName, Report r)
    throws SAXException
  {
    //noop
  }
  
  /**
   * Looks an attribute up first by the name as given, which SAX matches against qualified names,
   * then falls back to scanning local names, so a prefixed attribute such as x:version is still
   * found for "version". Returns the trimmed value, for example " 2.0 " becomes "2.0", or null
   * when neither lookup matches. attributes must not be null.
   */
  protected String getAttrValue(String attrName, Attributes attributes)
  {
    String value = attributes.getValue(attrName);
    if (value == null)
    {
      int len = attributes.getLength();
      for (int i = 0; i < len; i++)
      {
        // The first attribute with a matching local name wins; later attributes with the same
        // local name in other namespaces are ignored.
        if (attributes.getLocalName(i).equals(attrName))
        {
          value = attributes.getValue(i);
          break;
        }
      }
    }
    return (value == null? value: value.trim());
  }

}
