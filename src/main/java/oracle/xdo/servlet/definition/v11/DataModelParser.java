/*
 * Builds one data set definition from a SAX stream of a data model and registers it on the report
 * context as a bound value keyed by the data set id. startElement reads attributes and records a
 * numeric kind for the data set, characters collects element text into per-element buffers, and
 * endElement on the closing dataSet picks a create method by that kind. Text and events inside a
 * dataTemplate element are instead rebuilt as XML text by a NormalizedContenthandler. startChild
 * gives each nested dataSet its own new parser, so the fields here describe a single data set at a
 * time.
 */
package oracle.xdo.servlet.definition.v11;

import java.util.ArrayList;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.AdvancedQueryBoundValue11;
import oracle.xdo.servlet.data.bind.FileBoundValue11;
import oracle.xdo.servlet.data.bind.HTTPBoundValue11;
import oracle.xdo.servlet.data.bind.LDAPBoundValue11;
import oracle.xdo.servlet.data.bind.OLAPBoundValue11;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.bind.WebServiceBoundValue11;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataModelParser extends ReportParser
{
  private          String           m_dataSetId;
  /**
   * Set only by a dataSet element whose cache attribute equals "true" in any case; every create
   * method except the file one passes it on.
   */
  private          boolean          m_enableCache = false;
  /**
   * Timeout from the dataSet element, 0 when the attribute is absent; the web service kind uses
   * m_wsTimeout instead.
   */
  private          int               m_timeout = 0;
  /**
   * One String array per input element, in document order, holding id, value, dataType and format.
   */
  private          ArrayList        m_inputs;
  private          StringBuffer     m_sql;
  private          String           m_dataSourceRef;
  private          String           m_dataTemplateRef;
  /**
   * Kind chosen by the last recognized child: 0 sql, 1 dataTemplate or dataTemplateRef, 2 http, 3
   * webService, 4 answer, 5 concatenate, 6 file, 7 disco, 8 ldap, 9 olap. As an int field it
   * starts at 0, so a dataSet with none of these children takes the SQL branch when it closes.
   */
  private          int              m_dataSetType;
  /**
   * True from the opening dataTemplate tag through its closing tag; while set, text and element
   * events are forwarded to m_handler.
   */
  private          boolean          m_dataTemplateStart;
  private          NormalizedContenthandler m_handler;

  private          String           m_httpMethod;
  private          String           m_httpRealm;
  private          String           m_httpUsername;
  private          String           m_httpPassword;
  private          StringBuffer     m_httpURL = new StringBuffer();
  
  private          String           m_operation;
  private          int              m_wsTimeout = 0;
  private          StringBuffer     m_wsdlURL = new StringBuffer();
  
  /**
   * Starts as "true" from the constructor and is replaced by the cacheLovs attribute of an answer
   * or disco element.
   */
  private          String           m_cacheLOVs;
  private          StringBuffer     m_reportPath = new StringBuffer(); 
  private          StringBuffer     m_fileAbsPath = new StringBuffer(); 
  // ldap
  private          StringBuffer     m_queryAttributes = new StringBuffer();
  private          StringBuffer     m_queryFilter = new StringBuffer();
  
  // olap
  private          StringBuffer     m_olapQuery = new StringBuffer();
  
  public DataModelParser()
  {
    m_inputs = new ArrayList(5);
    m_sql    = new StringBuffer();
    m_cacheLOVs = "true"; // set default
  }

  /**
   * SAX may deliver an element's text in several chunks, so each branch appends to a buffer rather
   * than replacing it; the stack top names the element the text belongs to because startElement
   * pushes after handling the element.
   */
  public void characters(char ch[], int start, int length, Report r) throws SAXException
  {
    String str, localName;
    localName = m_localNameStack.peek();
    // Inside a data template the text goes only to the handler, so a sql or url element nested
    // there does not fill the buffers below.
    if (m_dataTemplateStart)
    {
        m_handler.characters(ch,start,length);
    }
    else
    {
        if("sql".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length()>0)
            {
              m_sql.append(str);
            }
        }
        else if ("url".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {
              m_httpURL.append(str);
            }
        }
        else if ("wsdl".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {
              m_wsdlURL.append(str);
            }
        }
        else if ("file".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {
              m_fileAbsPath.append(str);
            }
        } 
        else if ("reportPath".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {  
	      m_reportPath.append(str);
	      // The log shows the whole buffer so far, so a path split across chunks is logged once
	      // per chunk.
	      Logger.log("Report Path is: " + m_reportPath.toString(), 
                 1);
            }
        }
        else if ("querySelect".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {  
                m_queryAttributes.append(str);
		Logger.log("LDAP Query Attribute is: " + m_queryAttributes.toString(), 
			   1);
            }
        }
        else if ("queryFilter".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {  
                m_queryFilter.append(str);
		Logger.log("LDAP Query Filter is: " + m_queryFilter.toString(), 
			   1);
            }
        }
        else if ("olapQuery".equals(localName))
        {
            str = new String(ch, start, length);
            if (str != null && str.length() > 0)
            {  
                m_olapQuery.append(str);
		Logger.log("OLAP Query Attribute is: " + m_olapQuery.toString(), 
			   1);
            }
        }
    }
  }

  /**
   * Each recognized element either fills fields or sets m_dataSetType; the handler forwarding and
   * the stack pushes at the end run for every element, recognized or not.
   */
  public void startElement(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  { 
    String m_cache;
    if ("dataSet".equals(localName))
    {
      m_dataSetId = getAttrValue("id",attributes);
      if(m_dataSetId == null || m_dataSetId.length() < 1)
        throw new SAXException("Attribute \"id\" expected");
      m_cache = getAttrValue("cache",attributes);
      if ("true".equalsIgnoreCase(m_cache))
        m_enableCache = true;
    
      String timeout = getAttrValue("timeout",attributes);
      // Unlike the web service timeout, a non-numeric value here lets NumberFormatException leave
      // this method.
      if(timeout != null)
        m_timeout = Integer.parseInt(timeout);

    }
    else if ("input".equals(localName))
    {
      // save as string array to maintain the order. Actual type conversion happens later 
      String id       = getAttrValue("id", attributes);
      String value    = getAttrValue("value", attributes);
      String dataTypeName   = getAttrValue("dataType", attributes);
      String format   = getAttrValue("format", attributes);
      // The array slots are later read by index: 0 id, 1 value, 2 dataType, 3 format.
      m_inputs.add(new String [] {id, value, dataTypeName, format});
    }
    else if ("sql".equals(localName))
    {
      m_dataSourceRef = getAttrValue("dataSourceRef",attributes);
      // The data source reference may be omitted only when the report context has a default data
      // source name; file, ldap and olap elements require it in every case.
      if(r.getReportContext().getDefaultDataSourceName() == null
         && ( m_dataSourceRef == null || m_dataSourceRef.length() < 1) )
        throw new SAXException("Attribute \"dataSourceRef\" expected");
      m_dataSetType = 0;
    }
    else if ("dataModel".equals(localName))
    {
      String reportDataSetId = getAttrValue("defaultDataSet", attributes);
      if(reportDataSetId==null)
        throw new SAXException("Attribute \"defaultDataSet\" expected");
      // Records which data set is the report's default; no field of this parser changes.
      r.getReportContext().setReportDataSetId(reportDataSetId);
    }
    else if ("dataTemplate".equals(localName))
    {
      m_dataSourceRef = getAttrValue("dataSourceRef",attributes);
      if(r.getReportContext().getDefaultDataSourceName() == null
         && (m_dataSourceRef == null || m_dataSourceRef.length() < 1) )
        throw new SAXException("Attribute \"dataSourceRef\" expected");
      m_dataSetType = 1;
      // Set before the forwarding check further down, so the dataTemplate start tag itself is
      // written into the handler's content.
      m_dataTemplateStart = true;
      m_handler = new NormalizedContenthandler();
    }
    else if ("dataTemplateRef".equals(localName))
    {
      // Same kind as an inline dataTemplate, but m_handler stays null and only the template path
      // is kept.
      m_dataSetType = 1;
      m_dataTemplateRef = getAttrValue("path",attributes);
      m_dataSourceRef = getAttrValue("dataSourceRef",attributes);
      if(r.getReportContext().getDefaultDataSourceName() == null
         && (m_dataSourceRef == null || m_dataSourceRef.length() < 1) )
        throw new SAXException("Attribute \"dataSourceRef\" expected");
    }
    else if ("http".equals(localName))
    {
      m_httpMethod = getAttrValue("method", attributes);
      m_dataSetType = 2;
    }
    else if ("url".equals(localName))
    {
      m_httpRealm = getAttrValue("realm", attributes);
      m_httpUsername = getAttrValue("username", attributes);
      m_httpPassword = getAttrValue("password", attributes);
    }
    else if ("webService".equals(localName))
    {
      m_operation = getAttrValue("operation", attributes);
      if (m_operation == null)
    	  throw new SAXException("Attribute \"operation\" expected");
      String timeout = getAttrValue("timeout",attributes);
      if(timeout != null)
        try {
          m_wsTimeout = Integer.parseInt(timeout);
        } catch (NumberFormatException nfe)
        {
          // A timeout that fails to parse falls back to 0 rather than failing the parse.
          m_wsTimeout = 0;
        }
      m_dataSetType = 3;
    }
    
    else if ("answer".equals(localName))
    {
      m_cacheLOVs = getAttrValue("cacheLovs", attributes);
      m_dataSetType = 4;
	}
	else if ("disco".equals(localName)) {
		m_cacheLOVs = getAttrValue("cacheLovs", attributes);
		m_dataSetType = 7;
	}
	else if ("file".equals(localName)) {
	 	
	  m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
	  if (m_dataSourceRef == null || m_dataSourceRef.length() < 1)
	      throw new SAXException("Attribute \"dataSourceRef\" expected");
	  m_dataSetType = 6;
	} 
        else if ("ldap".equals(localName)) {
	    

	    m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
	    if (m_dataSourceRef == null || m_dataSourceRef.length() < 1)
		throw new SAXException("Attribute \"dataSourceRef\" expected");
	    m_dataSetType = 8;
	}
        else if ("olap".equals(localName)) {
	    
	    m_dataSourceRef = getAttrValue("dataSourceRef", attributes);
	    if (m_dataSourceRef == null || m_dataSourceRef.length() < 1)
		throw new SAXException("Attribute \"dataSourceRef\" expected");
	    m_dataSetType = 9;
	}

    if (m_dataTemplateStart)
    {
        m_handler.startElement(uri,localName,qName,attributes);
    }

    // Pushed after forwarding so characters sees this element as the current one; endElement pops
    // the three stacks in step.
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);
  }

  public DefinitionParser startChild(String uri, String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    // A nested dataSet gets a new parser, keeping its fields apart from this one's.
    if("dataSet".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
    {

      return new DataModelParser();

    }
    else if("concatenate".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
    {
      // The concatenated set is built by ConcatParser under the current data set id, and kind 5
      // keeps endElement from creating a bound value here.
      m_dataSetType = 5;
      return new ConcatParser(m_dataSetId);
    }
    else if ("http://xmlns.oracle.com/oxp/xmlp".equals(uri))

    {
      // Other elements in this namespace stay with this parser and arrive at startElement;
      // elements from any other namespace raise an error.
      return this;
    }
    throw new SAXException("Unexpected element: " + uri + ":" + localName) ;
  }


  public void endElement(String uri, String localName, String qName, Report r) throws SAXException
  {
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_qNameStack.pop();

    // The flag is cleared only after this call, so the closing dataTemplate tag is written as
    // well, balancing the start tag.
    if (m_dataTemplateStart)
    {
        m_handler.endElement(uri,localName, qName);
    }

    if("dataTemplate".equals(localName))
    {
        m_dataTemplateStart = false;
    }
    else if ("dataSet".equals(localName))
    {
      try
      {
        // Kinds 4, 5 and 7 have no case, so answer, disco and concatenate data sets register
        // nothing here.
        switch (m_dataSetType) {
           case 0:
             createSqlDataSet(r);
             break;
           case 1:
             createTemplateDataSet(r);
             break;
           case 2:
             createHTTPDataSet(r);
             break;
           case 3:
        	 createWebServiceDataSet(r);
        	 break;
           case 6 :
               createFileDataSet(r);
               break;
           case 8 :
               createLDAPDataSet(r);
               break;
           case 9 :
               createOLAPDataSet(r);
               break;
        }
      }
      catch(DataException e)
      {
          // DataException from the create methods is wrapped so callers see only SAXException.
          throw new SAXException(e);
      }
    }
  }

  private void createSqlDataSet(Report r) throws SAXException
  {
    SQLBoundValue11 bv = new SQLBoundValue11(m_dataSetId);
    bv.setDataSourceName(m_dataSourceRef);
    bv.setQueryBinding(m_sql.toString());
    bv.setCacheEnabled(m_enableCache);
    bv.setTimeout(m_timeout);
    for (int i = 0; i < m_inputs.size(); i++)
    {
       String [] inputStrs = (String [])m_inputs.get(i);
       // The dataType text becomes a numeric type only for SQL; the other kinds pass just id and
       // value.
       int type= DataTypes.getV11Type(inputStrs[2]);

       bv.setInput(inputStrs[0], inputStrs[1], type, inputStrs[3]);
    }
    r.getReportContext().setBoundValue(m_dataSetId, bv);
  }

  private void createTemplateDataSet(Report r) throws DataException
  {
    AdvancedQueryBoundValue11 bv = new AdvancedQueryBoundValue11(m_dataSetId);
    bv.setDataSourceName(m_dataSourceRef);
    // m_handler is null when the set came from a dataTemplateRef, so the template text is null and
    // the path set on the next line is used.
    bv.setDataTemplate(m_handler == null ? null :m_handler.getContent());
    bv.setDataTemplatePath(m_dataTemplateRef);
    bv.setCacheEnabled(m_enableCache);
    bv.setTimeout(m_timeout);
    for (int i = 0; i < m_inputs.size(); i++)
    {
       String [] inputStrs = (String [])m_inputs.get(i);
       bv.setInput(inputStrs[0], inputStrs[1]);
    }
    r.getReportContext().setBoundValue(m_dataSetId, bv);
  }

  private void createHTTPDataSet(Report r) throws DataException
  {
    // Built without the data set id; it is registered under m_dataSetId at the end, as are the web
    // service, LDAP, OLAP and file kinds.
    HTTPBoundValue11 bv = new HTTPBoundValue11();
    bv.setURL(m_httpURL.toString());
    bv.setMethod(m_httpMethod);
    bv.setRealm(m_httpRealm);
    bv.setUsername(m_httpUsername);
    bv.setPassword(m_httpPassword);
    bv.setCacheEnabled(m_enableCache);
    bv.setTimeout(m_timeout);
    for (int i = 0; i < m_inputs.size(); i++)
    {
      String [] inputStrs = (String [])m_inputs.get(i);
      bv.setInput(inputStrs[0], inputStrs[1]);
    }
    r.getReportContext().setBoundValue(m_dataSetId, bv);
  }

  private void createWebServiceDataSet(Report r) throws DataException
  {
    WebServiceBoundValue11 bv = new WebServiceBoundValue11();
    // The WSDL URL is trimmed to drop whitespace around the element text; the sql and url buffers
    // are passed untrimmed.
    bv.setWSDLURL(m_wsdlURL.toString().trim());
    bv.setOperation(m_operation);
    // Uses the webService element's own timeout, not the one from the dataSet element.
    bv.setTimeout(m_wsTimeout);
    bv.setCacheEnabled(m_enableCache);
    for (int i = 0; i < m_inputs.size(); i++)
    {
      String [] inputStrs = (String [])m_inputs.get(i);
      bv.setInput(inputStrs[0], inputStrs[1]);
    }
    r.getReportContext().setBoundValue(m_dataSetId, bv);

  }

  private void createLDAPDataSet(Report r)
  {
      // Input elements are not applied to LDAP or OLAP data sets; the query comes from the
      // querySelect and queryFilter buffers.
      LDAPBoundValue11 bv = new LDAPBoundValue11();
      bv.setTimeout(m_timeout);
      bv.setCacheEnabled(m_enableCache);
      bv.setDataSourceName(m_dataSourceRef);
      bv.setQueryAttributes(m_queryAttributes.toString());
      bv.setQueryFilter(m_queryFilter.toString());



      r.getReportContext().setBoundValue(m_dataSetId, bv);
  }

  private void createOLAPDataSet(Report r)
  {
      OLAPBoundValue11 bv = new OLAPBoundValue11();
      bv.setTimeout(m_timeout);
      bv.setCacheEnabled(m_enableCache);
      bv.setDataSourceName(m_dataSourceRef);
      bv.setOlapQuery(m_olapQuery.toString());
      r.getReportContext().setBoundValue(m_dataSetId, bv);
  }

  private void createFileDataSet(Report r)
  {
      // Only path and data source are set; cache and timeout settings are not passed to the file
      // kind.
      FileBoundValue11 bv = new FileBoundValue11();
       bv.setPath(m_fileAbsPath.toString().trim());
      bv.setDataSourceName(m_dataSourceRef);
      r.getReportContext().setBoundValue(m_dataSetId, bv);

  }

}
