/*
 * Adapts the core data engine processor for the servlet layer. It loads a data model from the
 * catalog, can apply an XLIFF translation to it, and then produces either data XML or a schema,
 * resolving connections through a DEConnection helper. A typical call order is setDataModel, then
 * setConfig and the other setters, then setOutputType, then render. render sends DATA_XML to
 * processData and every other output type to writeSchema. Connections are set up by
 * initConnectionContext just before generation, and they are closed together with the parent
 * processor in finally blocks. The caller's output stream is kept in mRealOs because schema
 * writing first points the parent's output at an in-memory cache and only later copies or rewrites
 * the result to that stream.
 */
package oracle.xdo.servlet.dataengine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.transform.stream.StreamResult;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DataProcessorImpl
  extends oracle.xdo.dataengine.DataProcessor
  implements DataProcessor
{
  private static final int IO_BUFFER_SIZE = 4 * 1024;
  public static final String MODULE_NAME = "module";
  
  // Data Model Information
  private DataModel mDataModel = null;
  /**
   * Translated data model stream that setDataModel hands to the parent; it is closed as soon as
   * the parent has taken it.
   */
  private InputStream mDataModelIs = null;

  /**
   * Holds every connection setting (data source config, dynamic source, request sender, module,
   * requestor), which is applied when initConnectionContext runs.
   */
  private DEConnection m_DEConnections = null;
  /**
   * The caller's real output stream, recorded by setOutput; writeXMLSchema writes its final result
   * here after redirecting the parent's output to a cache.
   */
  private java.io.OutputStream mRealOs = null;
  /**
   * Chooses between data and schema output in render; it stays null until setOutputType is called.
   */
  private DataProcessor.OutputType mType = null;
  
  public DataProcessorImpl()
  {
    super();
    // Every instance gets its own connection helper, so the settings made through one processor
    // never reach another.
    this.m_DEConnections = new DEConnection();
  }

  /**
   * Set the data source config
	 * @param pDataSourceConfig DataSourceConfig
   */
  public void setDataSourceConfig(DataSourceConfig pDataSourceConfig)
  {
	// Only forwarded here; the config takes effect when initConnectionContext resolves
	// connections.
	m_DEConnections.setDataSourceConfig(pDataSourceConfig);
  }
  
  
  /**
   * Create a dynamic dataSource from the given info.
   * 
	 * @param datasourcename String  the name of the dynamic dataSource
	 * @param type int   the type of the dynamic dataSource
	 * @param driver  String  the driver class of the JDBC 
	 * @param url String the url to connect to the database
	 * @param username String the username to connect to the database
	 * @param password String the password to connect to the database
	 * @param preproc String text
	 * @param postproc String text
	 * @param useproxy  String  the name of the proxy user
   */
  public void setDynamicDataSource(String datasourcename, int type, String driver,  
		                               String url, String username, String password,  
		                                 String preproc, String postproc, String useproxy )
  {
	// Stored on the helper and resolved together with the data model's own connections in
	// initConnectionContext.
	m_DEConnections.setDynamicDataSource(datasourcename, type, driver,  
                                         url, username, password,  
                                         preproc, postproc, useproxy);
  }



  /**
   * Turns the data sources that the parent reports for the data model into live contexts through
   * the helper, then registers them with the parent for distributed processing. Each generation
   * path calls this before running, and pairs it with closeConnections in a finally block.
   */
  private void initConnectionContext() throws XDOException
  {
    m_DEConnections.initConnectionContext(getDataSourceConnections());
    ConnectionContext [] availableCtxs = m_DEConnections.getConnections();
    
    this.setDistributedConnections(availableCtxs);
  }
  

  /**
   * @param dataModel
   * @param locale
   * @return Translated, applied to dataModel, input stream of the 
   * dataModel. If no Translation is found then it just return the input stream
   * of the original dataModel
   * @throws XDOException 
   **/
  public static java.io.InputStream translateDataModel(DataModel dataModel, 
      Locale locale) throws XDOException
  {
     oracle.xdo.common.log.Logger.log("DataProcessor.translateDataModel(dataModel,locale):Begin",1);
     oracle.xdo.servlet.resources.catalog.Xliff xliff=null;
     java.io.InputStream origXdmIs = null;
     java.io.InputStream xliffIs = null;
     oracle.xml.parser.v2.XMLDocument xdm = null;
     oracle.xml.parser.v2.XMLDocument xliffDoc = null;

     try
     {
        // Falls back to the untranslated stream when there is no locale or no translation for it;
        // in those branches origXdmIs stays null, so the finally block leaves the returned stream
        // open.
        if (locale != null)
        {
          xliff = dataModel.getTranslation(locale);
          if (xliff != null) 
          {
              //apply translation
              origXdmIs = dataModel.getInputStream();
              // One parser is reused for both documents, so the data model document is taken with
              // getDocument before the XLIFF is parsed.
              oracle.xml.parser.v2.DOMParser parser = new oracle.xml.parser.v2.DOMParser();
              parser.parse(origXdmIs);
              xdm = parser.getDocument();

              xliffIs = xliff.getInputStream();
              parser.parse(xliffIs);
              xliffDoc=parser.getDocument();

              oracle.xdo.common.xliff.XDMXLIFFUtil xliffUtil = new
                  oracle.xdo.common.xliff.XDMXLIFFUtil();
              xliffUtil.applyXLIFF(xdm,xliffDoc);

              javax.xml.transform.TransformerFactory tfac =
                  javax.xml.transform.TransformerFactory.newInstance();

              StringWriter strWtr = new StringWriter();
              StreamResult strResult = new StreamResult(strWtr);


              javax.xml.transform.Transformer trans = tfac.newTransformer();
              trans.transform(new
                  javax.xml.transform.dom.DOMSource(xdm.getDocumentElement()), strResult);

              // The translated document is serialized to memory as UTF-8 bytes, so closing
              // origXdmIs and xliffIs in the finally block does not affect the returned stream.
              return new
                        ByteArrayInputStream(strResult.getWriter().toString().getBytes("UTF-8"));
              }
              else
              {
                oracle.xdo.common.log.Logger.log("DataProcessor.translateDataModel(dataModel,locale):Xliff does not exists",1);
                return dataModel.getInputStream();
              }
        }
        else
        {
            oracle.xdo.common.log.Logger.log("DataProcessor.translateDataModel(dataModel,locale):locale is not found",1);
            return dataModel.getInputStream();
        } 
     }
     catch (Exception e)
     {
        // Any parse, transform or encoding failure is reported with this single message.
        throw new XDOException("Failed to apply Xliff");
     }
     finally
     {
        IOUtil.closeInputStream(origXdmIs);
        IOUtil.closeInputStream(xliffIs);
        oracle.xdo.common.log.Logger.log("DataProcessor.translateDataModel(dataModel,locale):End",1);
     }
  }


  public void setDataModel(String dataModelPath) throws XDOException
  {
    oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel("+(dataModelPath!= null?dataModelPath:"null")+":Begin",1);
    // The user's preferred locale string from the request context is used when present; otherwise
    // a fixed default is built.
    String preflocale = oracle.xdo.servlet.security.UserContextSaver.getUserContextSaver().getLocale();
    Locale locale = null;
    if (preflocale != null)
    {
      locale = new Locale(preflocale);
    }
    else
    {
      locale = new Locale("en_US");
    }
    oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel(dataModelPath):Invoke setDataModel(dataModelPath,locale) with:"+dataModelPath+":"+locale.toString(),1);
    setDataModel(dataModelPath, locale);
    oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel("+(dataModelPath!= null?dataModelPath:"null")+":End",1);
  }

      public void setDataModel(String dataModelPath, Locale locale) throws XDOException 
      {
        oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel(dataModelPath,locale):Begin",1);
        // A null path is accepted and leaves the current data model unchanged.
        if (dataModelPath != null)
        {
          CatalogService service = GlobalContext.getCatalogService();
          if(service.exists(dataModelPath,Exists.Object))
          {
            oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel(dataModelPath,locale):service.exists test passes",1);
            try
            {     
              // Loads the data model together with its sample data and translations;
              // writeXMLSchema later reads the sample data from mDataModel.
              mDataModel = (DataModel) service.get(dataModelPath,Load.DataModel,Load.SampleData,Load.Translation);
            }
            catch(Exception e)
            {
              throw new XDOException(e);
            }
            if (mDataModel != null)
            {
              oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel(dataModelPath,locale):Apply Translation..",1);
              //Apply translation
              mDataModelIs = translateDataModel(mDataModel,locale);

              try {
            	  // The stream is closed right after this call, so the parent must finish reading
            	  // it within setDataModel.
            	  super.setDataModel(mDataModelIs);
              } catch (Exception e) {
            	  throw new XDOException(e);
              } finally {
            	  IOUtil.closeInputStream(mDataModelIs);
              }
            }
            else
            {
              throw new XDOException("Data Model (mDataModel) does not exists");
            }
          }
          else
          {
            throw new XDOException("Data Model does not exists");
          }
        }
        oracle.xdo.common.log.Logger.log("DataProcessor.setDataModel(dataModelPath,locale):End",1);
      }


  public void processData() throws XDOException, java.sql.SQLException
  {
    oracle.xdo.common.log.Logger.log("DataProcessor.processData():Begin",3);
    
    try
    {
      oracle.xdo.common.log.Logger.log("DataProcessor.processData():Invoke super.processData",3);
      // Connections are opened only once generation is requested, and the finally block closes
      // them and the parent processor even when processing throws.
      this.initConnectionContext();
      super.processData();
    }
    finally
    {
        oracle.xdo.common.log.Logger.log("DataProcessor.processData():Finally closing all connections..",3);
        m_DEConnections.closeConnections();
        this.close();
    }
    oracle.xdo.common.log.Logger.log("DataProcessor.processData():End",3);
  }


  public void processData(int schema) throws XDOException, java.sql.SQLException
  {
    oracle.xdo.common.log.Logger.log("DataProcessor.processData(schema):Begin",3);
    
    try
    {
      oracle.xdo.common.log.Logger.log("DataProcessor.processData(schema):Invoke super.processData(schema)",3);     
      this.initConnectionContext();
      // Unlike processData(), any failure here, including SQLException, is rethrown wrapped in an
      // XDOException.
      super.processData(schema);
    }
    catch (Exception e)
    {
    	throw new XDOException(e);
    }
    finally
    {
        oracle.xdo.common.log.Logger.log("DataProcessor.processData(schema):Finally closing all connections..",3);        
        m_DEConnections.closeConnections();
        this.close();
    }
    oracle.xdo.common.log.Logger.log("DataProcessor.processData(schema):End",3);
  }

  public java.util.List getParameters() 
  throws XDOException
  {
    try 
    {
      return super.getParameters();
    } 
    catch (oracle.xdo.XDOException xdoe) 
    {
        throw xdoe;
    }
  }


  public oracle.xdo.dataengine.ConnectionContext [] getDataSourceConnections() 
  throws XDOException
  {
    try 
    {
      return super.getDataSourceConnections();
    } 
    catch (oracle.xdo.XDOException xdoe) 
    {
        throw xdoe;
    }
  }

  public void setConfig(java.util.Properties props) 
  {
    try 
    {
      super.setConfig(props);
      // Request sender and module are copied to the connection helper only when they are
      // non-empty; any failure is logged at level 5 and the rest of the configuration is skipped.
      if (props.getProperty("REQUEST_SENDER")!=null && !props.getProperty("REQUEST_SENDER").equals(""))
      {
        m_DEConnections.setRequestSender(props.getProperty("REQUEST_SENDER"));
      }
      if (props.getProperty(MODULE_NAME)!=null && !props.getProperty(MODULE_NAME).equals(""))
      {
        m_DEConnections.setModuleName(props.getProperty(MODULE_NAME));
      }
    } 
    catch (Exception e) 
    {
        Logger.log(e.getMessage(), 5);
    }
  }

    /**
     * Run the function.
     */
    public void writeXMLSchema(int schemaType) throws XDOException
    {
        try{
            // The parent's descriptive XML goes to an in-memory cache first, because the code must
            // inspect it before deciding what reaches the real output.
            Cache businessViewXmlCache = new Cache();
            java.io.OutputStream dummyOs = null;
            try{
                dummyOs = new CacheOutputStream(businessViewXmlCache);
                super.setOutput(dummyOs);
                super.writeXMLSchema(schemaType);
            }
            finally {
                if(dummyOs != null)
                {
                    dummyOs.close();
                }
                // Closes the parent processor right after it writes the schema, before the cache
                // is parsed.
                close();
            }

            // check if any element in descriptive XML file has
            // the xdo:xml dataType
            XMLDocument descDoc = null;
            java.io.InputStream is = null;
            try {
                is = new CacheInputStream(businessViewXmlCache);
                DOMParser xmlParser = new DOMParser();
                // CDATA sections are kept so that the copy parsed here matches the cached text.
                xmlParser.retainCDATASection(true);
                xmlParser.parse(is);
                descDoc = xmlParser.getDocument();
            }
            finally {
                if(is != null)
                {
                    is.close();
                }
            }

            boolean hasXmlDataSource = false;
            // Scans nodeList elements, and after them element entries, for the dataType value
            // xdo:xml; the first match ends the search.
            NodeList elems = descDoc.getElementsByTagName("nodeList");
            for (int i = 0; i < elems.getLength(); i ++)
            {
                Element elem = (Element)elems.item(i);
                String dataTypeValue = elem.getAttribute("dataType");
                // found the node
                if (dataTypeValue.equals("xdo:xml"))
                {
                    hasXmlDataSource = true;
                    break;
                }
            }

            if (!hasXmlDataSource)
            {
                NodeList clobElems = descDoc.getElementsByTagName("element");
                for (int j = 0; j < clobElems.getLength(); j ++)
                {
                    Element clobElem = (Element)clobElems.item(j);
                    String dataTypeValue = clobElem.getAttribute("dataType");
                    // found the node
                    if (dataTypeValue.equals("xdo:xml"))
                    {
                        hasXmlDataSource = true;
                        break;
                    }
                }

                // With no xdo:xml type present, the cached schema bytes are copied unchanged to
                // mRealOs, so setOutput must have supplied that stream beforehand.
                if (!hasXmlDataSource)
                {
                    // copy the cached descriptive XML to the real output
                    java.io.InputStream bvxIs = null;
                    try {
                        bvxIs = new CacheInputStream(businessViewXmlCache);
                        int bytes = 0;
                        byte buffer[] = new byte[2048];
                        while ((bytes = bvxIs.read(buffer)) != -1)
                        {
                            mRealOs.write(buffer,0,bytes);
                        }
                    }
                    finally {
                        if(bvxIs != null)
                        {
                            bvxIs.close();
                        }
                    }
                    return;
                }
            }

            // write raw data XML to cache
            Cache dataCache = new Cache();
            java.io.OutputStream dataOs = null;
            try {
                dataOs = new CacheOutputStream(dataCache);
                // When xdo:xml is present, the output is built from the data model's sample XML
                // instead, which requires setDataModel to have loaded mDataModel.
                BipFile sampleDataFile = mDataModel.getSampleXMLFile();

                if (sampleDataFile != null)
                {
                    is = new java.io.BufferedInputStream(sampleDataFile.getInputStream());
                    IOUtil.readWrite(is, dataOs);
                    dataOs.flush();
                }
            }
            finally {
                IOUtil.closeInputStream(is);
                IOUtil.closeOutputStream(dataOs);
            }
            // trim out data duplication

            java.io.InputStream dataIs = null;
            try{
                dataIs = new CacheInputStream(dataCache);
                InputSource source = new InputSource(dataIs);
                XMLHelper trimmer = new XMLHelper();

                // The deduplicated sample document replaces the cached schema and is printed to
                // the real output.
                descDoc = trimmer.removeDuplication(source); // no duplicated elements.
                descDoc.print(mRealOs);
            }
            finally {
                if(dataIs != null)
                {
                    dataIs.close();
                }
            }
        }
        catch (Exception e) {
            // Every exception, including I/O and parse errors, comes back as an XDOException.
            throw new XDOException(e);
        }
    }

  

  public void setDistributedConnections(ConnectionContext[] connections)
  {
    try {
      // Failures from the parent are logged at level 5 and not rethrown, so callers get no error
      // signal.
      super.setDistributedConnections(connections);
    } catch (Exception e) {
        Logger.log(e.getMessage(), 5);
    }
  }

  public void setMaxRows(int maxRows)
  {
    super.setMaxRows(maxRows);
  }

  public void setParameters(List parameters)
  {
    try 
    {
      super.setParameters(parameters);
    }
    catch (Exception e) 
    {
        Logger.log(e.getMessage(), 5);
    }
  }

  public void setOutput(java.io.OutputStream outStream)
  {
    try 
    {
      // The stream is recorded before the parent call, so mRealOs is set even when the parent
      // throws.
      this.mRealOs = outStream;
      super.setOutput(outStream);
    } 
    catch (Exception e) 
    {
        Logger.log(e.getMessage(), 5);
    }
  }

    /**
     * Return whether the implemented processor requires the query construction before the
     * data processing
     */
    public boolean needQueryConstruction(){
        // Always false; the constructQuery and conversion methods below all throw.
        return false;
    }
    /**
     * Set the layout xpt for query construction. Not supported here.
     * @param pXptIs Layout template xml input stream
     * @param pDataTypeMap The data type map for the parameters and fields in the template
     */
    public void constructQuery(java.io.InputStream pXptIs, java.util.Map<String, String> pDataTypeMap)
        throws oracle.xdo.XDOException{
            throw new XDOException("Query construction not supported.");
    }
    /**
     * Set the layout xpt for query construction. Not supported here.
     * @param pXptIs Layout template xml input stream
     * @param pDataTypeMap The data type map for the parameters and fields in the template
     * @param pParsingProperties The parsing properties
     */
    public void constructQuery(java.io.InputStream pXptIs, java.util.Map<String, String> pDataTypeMap,Map <String,String> pParsingProperties)
        throws oracle.xdo.XDOException{
            throw new XDOException("Query construction not supported.");
    }
  
  
    /**
     * Get the layout template that is populated with queried fields.
     * Not supported here.
     */
    public java.io.InputStream getConvertedLayout()
        throws oracle.xdo.XDOException{
            throw new XDOException("Query construction not supported.");
    }
    /**
     * Get the data type map that will have query parameters and fields
     * data type info. Not supported here.
     */
    public java.util.Map<String, String> getConvertedDataTypeMap()
        throws oracle.xdo.XDOException{
            throw new XDOException("Query construction not supported.");
    }
    
    public void render(java.io.OutputStream pOs) throws oracle.xdo.XDOException{
        // setOutputType must be called first, because mType is dereferenced below; the finally
        // block closes the parent processor after either path.
        setOutput(pOs);
         try{
            if(mType.equals(DataProcessor.OutputType.DATA_XML)){
                processData();
            }else{
                writeSchema();
            }
        }catch (java.sql.SQLException sqle){
            throw new XDOException(sqle);
        }finally{
            close();
        }     
    }
    
    public String getQuerySignature(){
        // Builds name=value& pairs in list order; for example, parameters a=1 and b=2 give
        // "a=1&b=2&". A null list gives an empty string, and a failure to read the parameters
        // gives null.
        StringBuffer paramStr = new StringBuffer();
        List params = null;
        try{
            params = getParameters();
        }catch (XDOException xdoe){
           Logger.log("Failed to get parameters. Query signature will be incorrect.",4);
           return null;
        }
        
        if (params != null)
        {
            oracle.xdo.dataengine.Parameter param = null;
            Iterator it = params.iterator();
            while(it.hasNext())
            {
                param = (oracle.xdo.dataengine.Parameter)it.next();
                paramStr.append(param.getName()).append('=').append(param.getValue()).append('&');
            }
        }
        
        return paramStr.toString();
      }

    public DataProcessor.OutputType getOutputType(){
        return mType;
    }
    
    public void setOutputType(DataProcessor.OutputType pType)
    {
        mType = pType;
    }
    
    // maps the output type to the data engine's schema type code
    private int getSchemaTypeInt(DataProcessor.OutputType pType)
        throws oracle.xdo.XDOException{
        // Maps output types to the parent's schema codes; DATA_MODEL_SCHEMA and XSD_SCHEMA share
        // code 1, and DATA_XML is rejected.
        int type = -1;
        switch(pType){
            case DESCRIPTIVE_XML_SCHEMA: 
                type = 3;
                break;
            case DATA_MODEL_SCHEMA: 
                type = 1;
                break;
            case DATA_TEMPLATE_SCHEMA: 
                type = 0;
                break;
            case XMLA_SCHEMA: 
                type = 2;
                break;
            case XSD_SCHEMA: 
                type = 1;
                break;
            case DATA_XML: throw new oracle.xdo.XDOException("This is not a schema type.");
            default: throw new oracle.xdo.XDOException("This is not a supported schema type.");
        }
        return type;
    }   
    
    public void setTimeZone(java.util.TimeZone timeZone){
        // Uses the m_xmlpgen field inherited from the parent processor.
        m_xmlpgen.setTimeZone(timeZone);
    }

    public void writeSchema()throws oracle.xdo.XDOException, java.sql.SQLException{
        oracle.xdo.common.log.Logger.log("writeSchema.processData():Begin",3);
        
        boolean connReqdFlag = false;
        
        try{
          oracle.xdo.common.log.Logger.log("writeSchema():Invoke super.processData",3);
          
          // Connections are opened and closed only when the parent reports that the business view
          // needs them; the parent is always closed.
          connReqdFlag = super.isConnReqdForBV();
          
          if(connReqdFlag){
            this.initConnectionContext();
          }
          
          this.writeXMLSchema(getSchemaTypeInt(mType));
        }
        finally{
            if(connReqdFlag){
            oracle.xdo.common.log.Logger.log("writeSchema():Finally closing all connections..",3);
            
            m_DEConnections.closeConnections();
            
            }
            this.close();
        }
        oracle.xdo.common.log.Logger.log("writeSchema():End",3);
    }

	/**
	 * Whether SQL pruning is enabled.
	 */
    public boolean isSqlPruningEnabled(){
    	return super.isSqlPruningEnabled();
    }	
        
    public void setDiagnosticutputStream(java.io.OutputStream xplanout) {
        super.setDiagnosticOutputStream(xplanout);
    }
    
    public void close(){
        try{
            // Exceptions are swallowed, so this can be called again from the finally blocks here
            // without hiding an earlier error.
            super.close();
        }catch (Exception ex){
           // Swallow it.
        } 
    }
    
    public void setServerTmpDir(String s) {
        super.setServerTmpDir(s);
    }
    
    public java.io.InputStream getBusinessView() throws oracle.xdo.XDOException{
        return super.getBusinessView();
    }

    public java.util.HashMap<String, Object> getContextObject(){
        return super.getContextObject();
    }
    
    public void setProcessRequestor(String req){
        // Only the five listed requestor names pass through unchanged; null or any other value,
        // such as "batch", is recorded as "JDBC Thin Client".
        if(req!=null)
        {
            if(req.equals("online") || req.equals("scheduler") ||
                        req.equals("webservice") || req.equals("semantic") || req.equals("interactive"))
            {
                this.m_DEConnections.setConnectionRequestor(req);                
            }
            else
            {
                // other requestors show up as JDBC thin client
                this.m_DEConnections.setConnectionRequestor("JDBC Thin Client");
            }
        }
        else
        {
            this.m_DEConnections.setConnectionRequestor("JDBC Thin Client");
        }
    }
    
    public boolean canGenerateCSV()
    {
        return super.canGenerateCSV();
    }    
    
    public boolean isInvalidDM()
    {
        return super.isInvalidDM();
    }
    
    public boolean canExecuteQueryInMultiThread()
    {
        return super.canExecuteQueryInMultiThread();
    }
    
    public void createMTConnections()
        throws oracle.xdo.XDOException
    {
        super.createMTConnections();
    }
}
