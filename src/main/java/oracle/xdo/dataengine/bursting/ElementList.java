/*
 * Turns a bursting data model, or a plain XML data file, into a list of burst element strings that
 * can be written out one per line. In model mode, setDataModel parses the XML, finds the output,
 * dataSets and dataProperties nodes and, through setConnections, records every data set in
 * _dataSetHash and builds one ConnectionContext per distinct data source reference. The first call
 * to getSplitByElements, getDeliveryByElements or write then runs getDataModelStructure once. That
 * pass walks the output nodeLists, creates a structure, SQL or file element for each, and adds a
 * data processor element when any data set needs one. setDataFile skips the model and yields a
 * single file element.
 */
package oracle.xdo.dataengine.bursting;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionDataSource;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
*this is a base class handling the bursting data model
 *
 */

public class ElementList
{
  public final static String XML_NAMESPACE = 
    "http://xmlns.oracle.com/oxp/xmlp";
  public final static String XDO_NAMESPACE = 
    "http://xmlns.oracle.com/oxp/xmlp";
  public final static String XSD_NAMESPACE = 
    "http://wwww.w3.org/2001/XMLSchema";
  
  /**
   * Modes for dataSetParser: SINGLE stops after the first data set with the requested name, and
   * ALL records every data set.
   */
  private final static int SINGLE = 1;
  private final static int ALL = 0;
  protected OutputStream _outputStream;
  protected InputStream _inputStream;
  protected XMLDocument _doc;
  protected XMLNode _dataModel;
  protected XMLNode _outputNode;
  protected XMLNode _dataSetsNode;
  protected String _exString;
  /**
   * Accumulated burst element strings. It is filled only once, guarded by _processedFlag, because
   * each pass appends and a second pass would duplicate entries.
   */
  protected Vector _strElements = new Vector();
  protected Object _defaultConnection;
  protected String _defaultDataSourceRef;
  protected ConnectionContext[] _connections;
  /**
   * Maps a data set name to its DataSetConnectionRefs. It is filled in ALL mode by setConnections
   * and read by isSQL, isFile, isDataProcessor and getDataModelStructure.
   */
  protected Hashtable _dataSetHash = new Hashtable();
  protected boolean _processedFlag = false;
  protected java.io.BufferedWriter m_writer = null;
  protected int _numNodeList = 0;
  protected boolean _callDataEngine = false;
  /**
   * Overwritten in model mode by the include_rowsettag property, which becomes false whenever that
   * property is absent or not exactly "true".
   */
  protected boolean _includeRowSetTag = true;
  protected XMLNode _dataPropertyNode;
  protected int _xmlTagCase = 1;
  //1: data model source, 2: data file source
  protected int _mMode = 1;
  
  public ElementList()
  {
   
  }
  
  /**
   *setDataModel : sets this ElementList DataModel, reads its data
   *properties and sets up the data set connections.
   *
   *@param io : The input stream containing the DataModel XML
   *@throws XDOException
   */
  public void setDataModel(InputStream io) throws XDOException
   {
     // The order matters: setConnections at the end needs _dataModel and _dataSetsNode, and
     // getDMPropertyValue needs _dataPropertyNode, so these nodes are located first.
     _mMode = 1;
     _doc = loadDataModel(io);
     if (_doc != null)
      {
        try
         {
           NodeList nl = _doc.getElementsByTagName("dataModel");
           // The resolver maps the "xmlns" prefix used in these XPath expressions to the same
           // namespace as "xdo".
           NSResolver nsr = NameSpaceResolver.getNSResolver();
           // Only the first dataModel element in the document is used.
           _dataModel = (XMLNode)nl.item(0);
           _outputNode = (XMLNode)_dataModel.
           selectSingleNode("/xmlns:dataModel/xmlns:output", nsr);
           _dataSetsNode = (XMLNode)_dataModel.
            selectSingleNode("/xmlns:dataModel/xmlns:dataSets", nsr);
            // This count decides the root handling later: exactly one nodeList means no root tag
            // line is emitted.
            _numNodeList = _outputNode.
              selectNodes("/xmlns:dataModel/xmlns:output/xmlns:nodeList", nsr).
              getLength();
           _defaultDataSourceRef = ((XMLElement)_dataModel).getAttribute(
            "defaultDataSourceRef");
           _dataPropertyNode = (XMLNode)_dataModel.
             selectSingleNode("/xmlns:dataModel/xmlns:dataProperties", nsr);
           // getDMPropertyValue returns "" rather than null when the property is missing, so
           // equals is never called on null here.
           _includeRowSetTag = getDMPropertyValue("include_rowsettag").
             equals("true");
           String tagCase = getDMPropertyValue("xml_tag_case");
           // When xml_tag_case is missing or empty, the case setting falls back to 1.
           if (tagCase!=null && !tagCase.equals(""))
            {
               _xmlTagCase=DEUtil.getXMLTagCase(tagCase);
            }
           else
            {
               _xmlTagCase=1;
            }
           setConnections();
         }
        catch (Exception e)
         {
          // Every failure while reading the model, including a missing output or dataSets node,
          // reaches the caller as an XDOException.
          throw new XDOException(e);
         }
      }
   }

   /**
    * Type 1 reads a data model and type 2 reads a raw XML data file; any other value is rejected.
    */
   public void setData(InputStream io,int type) throws XDOException {
     if (type==1) {
       _mMode = 1;
       setDataModel(io);
     }
     else if (type==2) {
       _mMode = 2;
       setDataFile(io);
     }
     else throw new XDOException("Invalid source...");
   }

   public void setOutputStream(OutputStream out) 
    {
      _outputStream = out;
    }
  
  //update the strElements elements and return it
  public Vector getSplitByElements ()  throws XDOException
   {
     // Builds the element list lazily on the first request in model mode. In file mode,
     // setDataFile has already filled the list.
     if (!_processedFlag && _mMode==1)
         getDataModelStructure();
     return _strElements;
   }
 
  /**
   * Returns the same list as getSplitByElements.
   */
  public Vector getDeliveryByElements ()  throws XDOException
   {
     if (!_processedFlag && _mMode==1)
         getDataModelStructure();
     return _strElements;
   }
  /**
    *loadDataModel(Object xmlfile) : Parses the datamodel source
    *
    *@param xmlfile the DataModel source
    */
  protected XMLDocument loadDataModel(Object xmlfile) throws XDOException
   {
    DOMParser parser = new DOMParser();
    Logger.log("Oracle XML Parser version : "+DOMParser.getReleaseVersion(),1);
     // The entity resolver answers every external entity with empty input, so nothing outside the
     // supplied source is fetched while parsing.
     parser.retainCDATASection(true);
     parser.setEntityResolver(new EntityResolver()
      {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });
     try
      {
        // Accepts an InputStream, StringBuffer, String or Reader; any other object is not parsed
        // at all.
        if (xmlfile instanceof InputStream)
          parser.parse((InputStream)xmlfile);
        else if (xmlfile instanceof StringBuffer)
          parser.parse(new StringReader(xmlfile.toString()));
        else if (xmlfile instanceof String)
          parser.parse(new StringReader((String)xmlfile));
        else if (xmlfile instanceof Reader)
          parser.parse((Reader)xmlfile);
        else if (xmlfile instanceof String)
          parser.parse(new StringReader((String)xmlfile));
          
      }
     catch (Exception e)
      {
        // Level 5 is used here for parse failures, while the version line above is logged at level
        // 1.
        Logger.log("load Data Model error: "+e.getMessage(),5);
        
        throw new XDOException(e);
       }
      return parser.getDocument();
    
   }
  
  //update the strElements : populate the strElments Vector
  private void getDataModelStructure() throws XDOException
  {
    try
    {
      NodeList children = _outputNode.getChildNodes();
      
      // The rootName attribute is cleaned into a valid tag name, upper-cased and then recased by
      // _xmlTagCase. For example, with two nodeLists and rootName "root", the list starts with
      // "/ROOT" when the case setting leaves upper case as it is.
      String name=((XMLElement)_outputNode).getAttribute("rootName");
      String rootName = null;
      if (_numNodeList==1 )
        rootName = "";
      else {
        rootName=DEUtil.getValidXmlTagName(name.trim()).toUpperCase();
        rootName=DEUtil.getStringCase(rootName,_xmlTagCase);
        _strElements.addElement("/"+rootName);
      }
      boolean uniqeRow = false;
      String uniqueRowValue = ((XMLElement)_outputNode).getAttribute("uniqueRowName");
      // Only the attribute value "true", in any letter case, turns on unique rows.
      uniqeRow = uniqueRowValue.equalsIgnoreCase("true");
      int numchd = ParserUtil.getNodeNumChildren(_outputNode );
      BurstElement bElement=null;
      for (int i=0; i<numchd;i++)
       {
         XMLNode child = (XMLNode)children.item(i);
         String tag = ParserUtil.getNodeText(child);
         // Only nodeList children are considered; other child tags under output are skipped.
         if (tag.equalsIgnoreCase("nodeList"))
          {
            XMLElement el = (XMLElement)child;
            String dataSet = el.getAttribute("name");           
            // A nodeList named DATA-STRUCTURE, in any case, carries its own dataStructure child
            // and needs no data set lookup.
            if (dataSet.equalsIgnoreCase("DATA-STRUCTURE"))
            {             //extract datastructure from datamodel
                bElement = ElementImpl.<StructureElement> createElementList("dataStructure");
                bElement.setRootTagName(rootName);
                bElement.setUniqueRow(uniqeRow);
                bElement.setDataSetName("");
                bElement.setNumNodeList(_numNodeList);
                bElement.setXMLTagCase(_xmlTagCase);
                ((StructureElement)bElement).setProperty("include_rowsettag",_includeRowSetTag);
                NodeList nl = el.getChildNodes();
                for (int j = 0; j < nl.getLength(); j++ ){
                  // If there are several dataStructure children, the last one set wins.
                  if (ParserUtil.getNodeText((XMLNode)nl.item(j)).equals("dataStructure"))
                    ((StructureElement)bElement).setStructureNode((XMLNode)nl.item(j));
                }
                _strElements.addAll(bElement.getBurstElements());
                //rename to "-999", keeping the original name
                el.setAttribute("name", "-999");
                el.setAttribute("oldName", dataSet);
            }
            else if (isSQL(dataSet)) {
              // isSQL has already ensured an entry for this name exists in _dataSetHash.
              DataSetConnectionRefs dcr = (DataSetConnectionRefs)_dataSetHash.get(dataSet);
              bElement = ElementImpl.<SQLElement> createElementList("sql");
              bElement.setRootTagName(rootName);
              bElement.setUniqueRow(uniqeRow);
              bElement.setDataSetName(dataSet);
              bElement.setNumNodeList(_numNodeList);
              bElement.setXMLTagCase(_xmlTagCase);
              ((SQLElement)bElement).setQuery(dcr.getQueryString());
              ((SQLElement)bElement).setConn((Connection)getConnection(dcr.getDataSourceRef()));
              _strElements.addAll(bElement.getBurstElements());
              //rename to "-999", keeping the original name
              el.setAttribute("name", "-999");
              el.setAttribute("oldName", dataSet);
            }
            else if (isFile(dataSet)) {              
              DataSetConnectionRefs dcr = (DataSetConnectionRefs)_dataSetHash.get(dataSet);
              bElement = ElementImpl.<XMLFileElement> createElementList("xml");
              bElement.setRootTagName(rootName);
              bElement.setUniqueRow(uniqeRow);
              bElement.setDataSetName(dataSet);
              bElement.setNumNodeList(_numNodeList);
              bElement.setXMLTagCase(_xmlTagCase);
              ((XMLFileElement)bElement).setDirectory((String)getConnection(dcr.getDataSourceRef()));
              ((XMLFileElement)bElement).setFileName(dcr.getQueryString());
              _strElements.addAll(bElement.getBurstElements());
              //rename to "-999", keeping the original name
              el.setAttribute("name", "-999");
              el.setAttribute("oldName", dataSet);
            }
            else if (isDataProcessor(dataSet)) {
              // Data processor sets get no element of their own here; they only raise the flag
              // that adds one combined element after the loop.
              if (!_callDataEngine)
                _callDataEngine = true;
            }            
          }
        // Clears the element so the next nodeList starts fresh.
        bElement = null;
       }
     //datamodel of datasets will force the dataEngine to be called at least once
     if (_callDataEngine) {
       // At most one data processor element is added, however many data processor sets exist.
       bElement = ElementImpl.<DataProcessedElement> createElementList("dataProcessor");
       bElement.setRootTagName(rootName);
       bElement.setUniqueRow(uniqeRow);
       bElement.setDataSetName("");
       bElement.setXMLTagCase(_xmlTagCase);
       bElement.setNumNodeList(_numNodeList);
       StringWriter sw = new StringWriter();
       _dataModel.print(sw);
       ((DataProcessedElement)bElement).setInStream(new ByteArrayInputStream(sw.getBuffer().toString().getBytes("UTF-8")));
       ((DataProcessedElement)bElement).setConnections(_connections);
       _strElements.addAll(bElement.getBurstElements());
     }
      // Set only after the whole pass succeeds, so a failed pass is retried on the next call, but
      // it may append again to the entries already added.
      _processedFlag = true;
      bElement = null;
    }
    catch (Exception e)
    {
      throw new XDOException(e);
    }
  }

  /**
   *isDataProcessor: check if the data set is handled by the data processor
   */
  private boolean isDataProcessor(String dataSetName) throws XDOException
  {
    boolean flag = false;
    try {
      // Parses this one data set on demand if setConnections has not already recorded it. An
      // unknown name leaves the table unchanged, and the result is false.
      if (!_dataSetHash.containsKey(dataSetName)) 
        dataSetParser(dataSetName, SINGLE);
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    if (_dataSetHash.size() > 0 && _dataSetHash.containsKey(dataSetName) ) {
      DataSetConnectionRefs dcr = (DataSetConnectionRefs)_dataSetHash.get(dataSetName);
      if (dcr.getDataSetType().equals("dataProcessor"))
        flag = true;
    }    
    return flag;
  }

  /**
   *getConnection(): return the Connection object
   */
  private Object getConnection(String dataSourceRef)
  {
    // A null or empty reference selects _defaultConnection, which may still be null if no default
    // was matched.
    if ((dataSourceRef == null) || (dataSourceRef.equals("")) )
      return _defaultConnection;
    Object connObject = null; 
    // The first context whose name matches wins; no match gives null.
    for (int i = 0; i < _connections.length; i++) {
      if (dataSourceRef.equals(_connections[i].getConnectionName())){
        connObject = _connections[i].getConnectionValue();
        break;
      }
    }
    return connObject;
  }

  /**
   *isSQL: Check if the dataElement is a SQLElement
   */
  private boolean isSQL(String dataSetName) throws XDOException
  {
    // Uses the same lazy lookup as isDataProcessor, but matches the type "sql".
    boolean flag = false;
    try {
      if (!_dataSetHash.containsKey(dataSetName)) 
        dataSetParser(dataSetName, SINGLE);
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    
    if (_dataSetHash.size() > 0 && _dataSetHash.containsKey(dataSetName) ) {
      DataSetConnectionRefs dcr = (DataSetConnectionRefs)_dataSetHash.get(dataSetName);
      if (dcr.getDataSetType().equals("sql"))
        flag = true;
    }   

    return flag;
  }

  /**
   *isFile: Check if the dataElement is a XMLFileElement
   */
  private boolean isFile(String dataSetName) throws XDOException
  {
    // Uses the same lazy lookup as isSQL, but matches the type "xml", which dataSetParser assigns
    // to file data sets.
    boolean flag = false;
    try {
      if (!_dataSetHash.containsKey(dataSetName)) 
        dataSetParser(dataSetName, SINGLE);
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    
    if (_dataSetHash.size() > 0 && _dataSetHash.containsKey(dataSetName) ) {
      DataSetConnectionRefs dcr = (DataSetConnectionRefs)_dataSetHash.get(dataSetName);
      if (dcr.getDataSetType().equals("xml"))
        flag = true;
    }    
    
    return flag;
  }

  public ConnectionContext[] getConnectionContexts() throws XDOException
  {
    return _connections;
  }

  
  public void setConnectionContexts(ConnectionContext[] connections)
  {
    // Ignored in data file mode. In model mode the supplied contexts replace those built by
    // setConnections, after the default connection is chosen from them.
    if (_mMode==1) {
      setDefaultConnection(connections);
      _connections = connections;
    }
  }
  
  private void setDefaultConnection(ConnectionContext[] cc)
  {
    // Picks the first context named by the model's defaultDataSourceRef. If none matches,
    // _defaultConnection keeps its previous value.
    String defaultConnection = ((XMLElement)_dataModel).getAttribute("defaultDataSourceRef");
    if (defaultConnection != null && defaultConnection.length() > 0 )
      for (int i = 0; i < cc.length; i++) {
      if (defaultConnection.equals(cc[i].getConnectionName())) {
        _defaultConnection = cc[i].getConnectionValue();
        return ;
      }
    }
  }

  /**
   *dataSetParser: parse and populate the DataSetConnectionRefs hashtable object
   */
  private void dataSetParser(String dataSetName,int mode) throws Exception
  {
    // Only dataSet children of dataSets are read.
    int numchd = ParserUtil.getNodeNumChildren(_dataSetsNode);
    NodeList children = _dataSetsNode.getChildNodes();
    for (int i = 0; i < numchd; i++) {
      XMLNode child = (XMLNode)children.item(i);
      String tag = ParserUtil.getNodeText(child);
      if (tag.equalsIgnoreCase("dataSet"))
        if ( ( ((XMLElement)child).getAttribute("name").equals(dataSetName) && mode == SINGLE ) || (mode == ALL ) ) {
        String type = ((XMLElement)child).getAttribute("type");
        String dsName = ((XMLElement)child).getAttribute("name");
        DataSetConnectionRefs dcr = new DataSetConnectionRefs();
        dcr.setDataSetName(dsName);
        dcr.setType(type);
        dcr.setDataSourceRef(null);
        dcr.setDataSourceRefType("");
        // The first child element of the data set decides its kind: sql, file, or anything else,
        // which is treated as a data processor.
        XMLNode nextChild = ParserUtil.getFirstChild(child);
        String childTagName = ParserUtil.getNodeText(nextChild);        
        if ("sql".equalsIgnoreCase(childTagName)) {
          //Childtag is a sql
          String conn = ((XMLElement)nextChild).getAttribute("dataSourceRef");
          // A sql data set without its own dataSourceRef inherits the model's
          // defaultDataSourceRef.
          if (conn!= null && conn.length() > 0) dcr.setDataSourceRef(conn);
          else
            dcr.setDataSourceRef(_defaultDataSourceRef);
          // The query is the text of the whole dataSet element, not just of the sql child.
          dcr.setQueryString(child.getText());
          dcr.setDataSetType("sql");
          dcr.setDataSourceRefType("sqlQuery");
        }
        else if ("file".equalsIgnoreCase(childTagName)) {
          dcr.setDataSetType("xml");
          dcr.setDataSourceRef(((XMLElement)nextChild).getAttribute("dataSourceRef"));
          // The file name is the value of the file element's first child node.
          dcr.setQueryString(nextChild.getChildNodes().item(0).getNodeValue());          
          dcr.setDataSourceRefType("file");
        }
        //must be a dataProcessor
        else {
          dcr.setDataSetType("dataProcessor");
          dcr.setDataSourceRef(((XMLElement)nextChild).getAttribute("dataSourceRef"));
          // For data processors, the child tag name becomes the reference type that setConnections
          // passes on.
          dcr.setDataSourceRefType(childTagName);
        }
        _dataSetHash.put(dsName, dcr);
        // In SINGLE mode the search stops at the first matching name.
        if (mode == SINGLE) return;
      }
    }
    
  }

  /**
   *setConnections: populate the _connections ConnectionSource array
   */
  private void setConnections() throws Exception
  {
    Vector dsConnectionList = new Vector();
    Hashtable htConn = new Hashtable();
    // Records every data set first, so the loop below sees all references.
    dataSetParser(null, ALL );
    if (_dataSetHash.size() > 0) {
      Enumeration keys = _dataSetHash.keys();
      while (keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        DataSetConnectionRefs dcr = (DataSetConnectionRefs)_dataSetHash.get(key);
        // Data sets with an empty reference get no connection of their own.
        if (!dcr.getDataSourceRef().equals("")) {
          // Both sqlQuery and storedProcedure references produce a connection of type "sqlQuery".
          if (dcr.getDataSourceRefType().equalsIgnoreCase("sqlQuery") || dcr.getDataSourceRefType().equalsIgnoreCase("storedProcedure" )) {
            ConnectionContext dsConnection = new ConnectionDataSource(dcr.getDataSourceRef(),"sqlQuery");
            // contains records the name as a side effect, so each distinct reference is added only
            // once. Which entry supplies the type depends on the Hashtable's enumeration order.
            if ( !contains(htConn, dcr.getDataSourceRef()))
              dsConnectionList.add(dsConnection);
          }
          else if (dcr.getDataSourceRefType().equalsIgnoreCase("file")) {
            ConnectionContext dsConnection = new ConnectionDataSource(dcr.getDataSourceRef(),"file");            
            if ( !contains(htConn, dcr.getDataSourceRef()))
              dsConnectionList.add(dsConnection);
          }
          else if (  dcr.getDataSourceRef().equalsIgnoreCase("http")
            || dcr.getDataSourceRef().equalsIgnoreCase("webService")
            || dcr.getDataSourceRef().equalsIgnoreCase("ldap")
            || dcr.getDataSourceRef().equalsIgnoreCase("olap")
            || dcr.getDataSourceRef().equalsIgnoreCase("viewObject")
            || dcr.getDataSourceRef().equalsIgnoreCase("custom")
            || dcr.getDataSourceRef().equalsIgnoreCase("answer")
            || dcr.getDataSourceRef().equalsIgnoreCase("endeca")
            || dcr.getDataSourceRef().equalsIgnoreCase("QasQuery")
            || dcr.getDataSourceRef().equalsIgnoreCase("excel")
            || dcr.getDataSourceRef().equalsIgnoreCase("disco"))  {
            // This branch and the final else build the same connection, typed with the data set's
            // reference type.
            ConnectionContext dsConnection = new ConnectionDataSource(dcr.getDataSourceRef(), dcr.getDataSourceRefType()); 
            if ( !contains(htConn, dcr.getDataSourceRef()))
              dsConnectionList.add(dsConnection);
            }
          else {
            //go to the ConnectionDataSource
            ConnectionContext dsConnection = new ConnectionDataSource(dcr.getDataSourceRef(), dcr.getDataSourceRefType());
            if ( !contains(htConn, dcr.getDataSourceRef()))
              dsConnectionList.add(dsConnection);
          }
        }
      }
    }
    // An empty model yields an empty array rather than null, so getConnection can loop safely.
    _connections = (ConnectionContext[])dsConnectionList.toArray(new ConnectionContext[0]);
  }
  
  /**
   * Checks and records in one step: returns false and stores the name on its first sighting, and
   * true on every later one.
   */
  private boolean contains(Hashtable htConn, String name)
  {
    boolean flag = false;
    if (!htConn.containsKey(name))
      htConn.put(name, name);
    else
      flag = true;     
    return flag;
  }
 
 /**
  * Holds what dataSetParser reads for one data set. dataSetType is one of "sql", "xml" or
  * "dataProcessor", and dataSourceRefType is "sqlQuery", "file" or the data processor's child tag
  * name.
  */
 protected class DataSetConnectionRefs
 {
   String dataSetName, dataSetType, queryString, dataSourceRef, type, dataSourceRefType;
  
   public String getDataSetName()
   {
     return dataSetName;
   }
  
   public void setDataSetName(String dataSetName)
   {
     this.dataSetName = dataSetName;
   }
  
   public String getDataSourceRef()
   {
     return dataSourceRef;
   }
  
   public void setDataSourceRef(String dataSourceRef)
   {
     this.dataSourceRef = dataSourceRef;
   }
  
   public String getType()
   {
     return type;
   }
  
   public void setType(String type)
   {
     this.type = type;
   }

   public String  getDataSetType()
   {
     return dataSetType;
   }
  
   public void setDataSetType(String dataSetType)
   {
     this.dataSetType= dataSetType;
   }
  
   public String getQueryString()
   {
     return queryString;
   }
  
   public void setQueryString(String queryString)
   {
     this.queryString = queryString;
   }

   public String getDataSourceRefType()
   {
    return dataSourceRefType;
   }
  
   public void setDataSourceRefType(String  dataSourceRefType)
   {
     this.dataSourceRefType = dataSourceRefType;
   }

 }
 
  protected void openStream(OutputStream out) throws XDOException
  {
    try
     {
       // Writes UTF-8 through a buffer of 1,024,000 characters.
       m_writer = new BufferedWriter
          (new OutputStreamWriter(out,"UTF-8"), 1024000);
     }
    catch (Exception ex)
     {
       throw new XDOException(ex);
     }
  }

  
  /**
   * Only flushes the writer and leaves the caller's stream open; a flush failure is logged, not
   * thrown.
   */
  protected void closeStream()
  {
    try
     {
       m_writer.flush();
     }
   catch (Exception e)
     {
       Logger.log(e);
     }
  }

  /**
   *write() : Write the strElements contents to the output stream
   */
  public void write() throws XDOException
  {
     // Builds the list if needed, then writes each entry followed by "\n". Any error is wrapped,
     // and the finally block flushes again.
     try{
       openStream(_outputStream);
       if (!_processedFlag && _mMode==1)
         getDataModelStructure();
       for (int i = 0; i < _strElements.size(); i++)
         m_writer.write((String)_strElements.get(i) + "\n");
       m_writer.flush();
    }
    catch (Exception e) {
        throw new XDOException(e);
    }
    finally {
      closeStream();
    }
  }
  
  private String getDMPropertyValue(String name)
  {
    // This returns "" when no property element has the given name, or the data model has no
    // dataProperties element.
    String value = "";
    // Property names are matched exactly, while the property tag itself is matched
    // case-insensitively; the first match wins.
    if (_dataPropertyNode == null)
      return value;
    int numchd = ParserUtil.getNodeNumChildren(_dataPropertyNode );
    NodeList children = _dataPropertyNode.getChildNodes();
    for (int i=0; i < numchd; i++) {
      XMLNode child = (XMLNode)children.item(i);
      String tag = ParserUtil.getNodeText(child);
      if (tag.equalsIgnoreCase("property")) {
        if ( ((XMLElement)child).getAttribute("name").equals(name)) {
          value = ((XMLElement)child).getAttribute("value");
          break;
        }
      }
    }
    return value;
  }

  
  private void setDataFile(InputStream io) throws XDOException {
    // Data file mode produces a single file element with no root tag and a nodeList count of 1. It
    // reads from the given stream instead of from a directory and file name.
    BurstElement bElement = ElementImpl.<XMLFileElement> createElementList("xml");
    bElement.setRootTagName("");
    bElement.setUniqueRow(false);
    bElement.setDataSetName("");
    bElement.setNumNodeList(1);
    ((XMLFileElement)bElement).setInputStream(io);
    _strElements.addAll(bElement.getBurstElements());
    // Marks the list as built, so the model pass is never attempted for this source.
    _processedFlag = true;
  }
  
  /**
   * Same as setConnectionContexts, so it is ignored in data file mode.
   */
  public void setDistributedConnections(ConnectionContext[] connections)
  {
    setConnectionContexts(connections);
  }


}
