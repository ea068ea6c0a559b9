package oracle.xdo.servlet.dataengine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.util.IOUtil;

/**
 * This Factory is used to construct the processor based on
 * the type of the Data Model (Regular or Semantic Layer)
 */
public class DataProcessorFactory {

    /**
     * Any type other than SEMANTIC, including R, gets a DataProcessorImpl.
     */
    public static DataProcessor getProcessor(String pReportPath, Locale pLocale) throws XDOException {
        DataProcessor dp = null;
        TYPE type = getType(pReportPath);
        
        if ( type.equals(TYPE.SEMANTIC)) {
            InputStream is = null;
        
            try {
                dp = new SemanticDataProcessorImpl();

                //set the runtime temp directory
                dp.setServerTmpDir(getGlobalProperties().getProperty("server_temp_dir"));    

           
                //Read all the common parameters
                dp.setConfig(getGlobalProperties());
                //Obtain the DataModel stream for the report and pass it to the processor.
                is = SemanticCatalogUtil.getDataModel(pReportPath);
                // The stream is closed in the finally block right after this call, so setDataModel
                // must read everything it needs before returning.
                dp.setDataModel( is );

                //  Set the Session UserId
                dp.setSessionUser(DEConnection.getSessionUser());
            }finally {
                IOUtil.closeInputStream(is);
            }
        }else {
            dp = new DataProcessorImpl();
            
            //set the runtime temp directory
            dp.setServerTmpDir(getGlobalProperties().getProperty("server_temp_dir"));

            // getGlobalProperties builds a new Properties on every call, so adding "module" here
            // leaves the memory guard settings untouched.
            Properties props = getGlobalProperties();
            props.put("module", pReportPath);
            dp.setConfig(props);
            //  Set the Session UserId
            dp.setSessionUser(DEConnection.getSessionUser());

            // ".xdm" is the data model URL of a report with no data model of its own. In that case
            // the model is taken from the catalog entry instead of by path.
            String dmPath = getDataModelPath(pReportPath);

            //If a real (non-blank) data model is associated, then use it
            if ( !dmPath.equals(".xdm") ) {
                ((DataProcessorImpl)dp).setDataModel(dmPath, pLocale);
            } else { 
                InputStream is = null;
                // A SecurityException or IOException from the catalog leaves the processor without
                // a data model. It is still returned rather than thrown.
                try {
                    CatalogService service = GlobalContext.getCatalogService();

                    // The catalog entry is cast to MobileResourceReport. Any other type throws
                    // ClassCastException, which is not caught here.
                    MobileResourceReport app = (MobileResourceReport) service.get(pReportPath,
                                                           Load.Basic,
                                                           Load.DataModel);
              
                    DataModel dm = app.getDataModel();

                    if ( dm != null ) {
                        is = dm.getInputStream();
                    }
            
                    //If no data model (stream) available then the data 
                    //processor will throw error
                    dp.setDataModel(is);

                } catch (SecurityException e) {
                    // The processor is returned without a data model

                } catch (IOException e) {
                    // The processor is returned without a data model

                }finally {                
                    IOUtil.closeInputStream(is);
                }
            }
        }
        return dp;
    }


    /**
     * Returns a Data Processor for the data model InputStream pXdmIs.
     * @param pXdmIs data model input stream
     * @return The data processor instance
     *
     * @throws XDOException In case of errors
     */
    public static DataProcessor getProcessor(InputStream pXdmIs,                                             
                                             String logMode,
                                             ReportRequest request) 
        throws XDOException 
    {
        DataProcessor dp = null;
        boolean semantic = false;

        // With exception suppression off, a null stream or one without mark support throws here.
        // The peek resets the stream, so setDataModel below still reads from the first byte.
        if (isSemanticLayerDataModel(pXdmIs)) {
              dp = new SemanticDataProcessorImpl();  
              semantic = true;
          } else {
              dp = new DataProcessorImpl();
          }

        //set the runtime temp directory
        dp.setServerTmpDir( getGlobalProperties().getProperty("server_temp_dir") );

        // When logMode is "1", request must be non-null, because attributes are set on it before
        // the null check below. The file path and stream are stored on the request so the caller
        // can reach them.
        if (logMode != null && 
            "1".equals(logMode)) { // only ask for file when needed
            String dbugFile = getDbugTmpFile();
            FileOutputStream dbugOut;
            try {
                dbugOut = new FileOutputStream(dbugFile);
            } catch (FileNotFoundException e) { throw new XDOException(e); }
            request.setAttribute("DIAGNOSTIC_OUTPUT_STREAM", dbugOut);
            request.setAttribute("DIAGNOSTIC_FILE", dbugFile);
            dp.setDiagnosticutputStream(dbugOut);
            dp.enableDebug();
        }
        
        if (request != null) {
            // for attributes that are set beyond memory guard settings
            // causes debug enabled
            if (request.getAttribute("DIAGNOSTIC_OUTPUT_STREAM") != null ) { 
                dp.setDiagnosticutputStream((OutputStream) request.
                                            getAttribute("DIAGNOSTIC_OUTPUT_STREAM"));
            }
            
            // Debug is enabled only for the exact value "on". A non-String flag throws
            // ClassCastException.
            if (request.getAttribute("XDO_DM_DEBUG_FLAG") != null && 
                ((String)request.getAttribute("XDO_DM_DEBUG_FLAG")).equals("on")) {
                dp.enableDebug();
            }

            // An empty sch_job_info is ignored, the same as a missing one.
            if ( request.getAttribute("sch_job_info") !=null &&
                 !((String)request.getAttribute("sch_job_info")).equals("")) {
                Properties p = new Properties();
                p.setProperty("sch_job_info", request.getAttribute("sch_job_info").toString());
                dp.setConfig(p);
            }
        }

        //set the global data model properties
        dp.setConfig(getGlobalProperties());         
        dp.setDataModel(pXdmIs);
      
        //  Set the Session UserId
        dp.setSessionUser(DEConnection.getSessionUser());
        
        setProcessRequestor(dp, request, semantic);

        return dp;
    }

    /**
     * Checks to see if the provided data model is a Semantic data model or not.
     * @param pReportPath data model (URL) path
     * @return <code>true</code> if the data model is a semantic layer data model; <code>false</code> otherwise
     * @throws XDOException in case of errors
     */
    public static boolean isSemanticLayerDataModel(String pReportPath) throws XDOException {
        // The path form swallows failures and returns false by default, while the stream form
        // throws.
        return isSemanticLayerDataModel(pReportPath, true);
    }

    /** 
     * Method that determines if the data model is a semantic layer data model 
     * @param pReportPath data model (URL) path
     * @param pSuppressExceptions whether to suppress exceptions or pass them through
     * @return <code>true</code> if the data model is a semantic layer data model; <code>false</code> otherwise
     * @throws XDOException in case of errors
     */
    public static boolean isSemanticLayerDataModel(String pReportPath, boolean pSuppressExceptions) throws XDOException {
        if ( pReportPath == null ) {
            if ( pSuppressExceptions ) {
                return false;
            } else {
                throw new XDOException( "Given report resource path is null. " );
            }
        }
        boolean result = false;
        InputStream is = null;
        try {
            String xdmPath = pReportPath;
            // Report and mobile report paths resolve to their data model URL. Any other path is
            // taken as the data model path itself.
            if ( pReportPath.endsWith(ResourceType.Report.getExtension()) || 
                  pReportPath.endsWith(ResourceType.MobileReport.getExtension()) ) {
                xdmPath = getDataModelPath( pReportPath );                
            }

            // Only a blank data model (".xdm") or a path ending in ".xdo" is loaded and inspected.
            // Every other path yields false without reading anything.
            if ( ( ".xdm".equals(xdmPath) ) || xdmPath.endsWith( ".xdo" ) ) {
                CatalogService service = GlobalContext.getCatalogService();

                //Load.SkipReadOnly is passed so that the data model
                //associated with the report is loaded.
                Report report  = (Report) service.get(pReportPath,
                                                         Load.Basic,
                                                         Load.DataModel,
                                                         Load.SkipReadOnly);

                // A missing data model makes the next line throw NullPointerException, which the
                // catch below turns into false or an XDOException.
                DataModel dataModel = report.getDataModel();

                is = new BufferedInputStream(dataModel.getInputStream()); 

                // BufferedInputStream supplies the mark/reset support the peek needs.
                result = isSemanticLayerDataModel( is );
            }
        } catch ( Exception e ) {
            if ( pSuppressExceptions ) {
                result = false;
            } else {
                throw new XDOException("Error occurred while reading data model : " + pReportPath, e);
            }
        } finally {
            IOUtil.closeInputStream(is);
            is = null;
        }
        return result;
    }

    /**
     * Checks to see if the provided data model is a Semantic data model or not.
     * @param pDataModel data model input stream
     * @return <code>true</code> if the data model is a semantic layer data model; <code>false</code> otherwise
     * @throws XDOException in case of errors
     */
    public static boolean isSemanticLayerDataModel(InputStream pDataModel) throws XDOException {
        // Unlike the path form, this throws by default.
        return isSemanticLayerDataModel(pDataModel, false);
    }

    /**
     * Checks to see if the provided data model is a Semantic data model or not.
     * @param pDataModel data model input stream
     * @param pSuppressExceptions whether to suppress exceptions or pass them through
     * @return <code>true</code> if the data model is a semantic layer data model; <code>false</code> otherwise
     * @throws XDOException in case of errors
     */
    public static boolean isSemanticLayerDataModel(InputStream pDataModel, boolean pSuppressExceptions) throws XDOException { 
        if ( pDataModel == null ) {
            if ( pSuppressExceptions ) {
                return false;
            } else {
                throw new XDOException( "Given data model input stream is null. " );
            }
        }

        // Mark and reset put the stream back at its first byte after the peek, so whoever parses
        // it next still sees the whole data model.
        if ( !pDataModel.markSupported() ) {
            if ( pSuppressExceptions ) {
                return false;
            } else {
                throw new XDOException( "Given data model input stream does not support buffered reading." );
            }
        }
        
        //There will be a check here for semantic tag
        //before the parser parses the entire URL
        String peekStr = null;

        try {
            int bytes = 0;
            byte[] buffer = new byte[1024];

            //reading only 1 KB from the data model to check for 
            //Semantic Layer data model.
            pDataModel.mark( buffer.length );

            // A single read may return fewer than 1024 bytes, so a marker is found only if it lies
            // within what this one read returns. The bytes are decoded with the platform default
            // charset.
            bytes = pDataModel.read(buffer);
            pDataModel.reset();
            //an empty stream yields no bytes
            peekStr = bytes > 0 ? new String(buffer, 0, bytes) : "";
        } catch ( IOException ioex ) {
            if ( pSuppressExceptions ) {
                return false;
            } else {
                throw new XDOException( "Input stream cannot be read.", ioex );
            }
        }
   
        boolean isSemanticDataModel = false;

        //Check if the current data model is a regular
        //data model or a semantic data model.
        isSemanticDataModel = (peekStr.indexOf("semantic=\"true\"") != -1);
        
        // This is a plain substring test. The text must read exactly semantic="true", and it
        // counts wherever it appears in the peeked bytes, not only on the root element.
        return isSemanticDataModel;
    } 

    /**
     * Returns the name of the data model associated with the report.
     * @param pReportPath report path
     * @return the name of the data model
     * @throws XDOException In case of errors
     */
    public static String getDataModelPath(String pReportPath) throws XDOException {
        try {
            oracle.xdo.servlet.Report report = ReportRepository.getReport(pReportPath);
            ReportContext ctx = report.getReportContext();
            String dataModelPath = ctx.getDataModelURL();            
            return dataModelPath;
        } catch (CreateException e) {
            throw new XDOException(e);
        }
    }
  
    /**
     * Returns the properties of the Data Processor.
     * @return the properties of the data processor
     */
    public static Properties getGlobalProperties() {
        Properties props = new Properties();
        props.putAll(MemoryGuard.getMemoryGuard().getDataModelProperties());
        // Always "online" here, overriding any processing_mode from the memory guard.
        props.setProperty( "processing_mode", "online" );
        return props;
    }

    /**
     * Creates a ".log" file prefixed "dataXMLGen" in the server temp directory and returns its
     * absolute path. It throws when the directory is unset or the file cannot be created.
     */
    public static String getDbugTmpFile() throws XDOException {
        String tmpDir = TemporaryStorage.getTempDirectory();
        if (tmpDir == null) throw new XDOException("System Temp Dir is not set");
        File outFile = null;

        try {
            outFile = TmpFile.createTmpFile("dataXMLGen", ".log", tmpDir);
        } catch (IOException e) {
            Logger.log("Failed to create a data temp file for ", 4);
            throw new XDOException(e);
        }

        return outFile.getAbsolutePath();
    }

    /** TYPE Enum */
    public enum TYPE {      
      REGULAR,
      SEMANTIC,
      R
    };

    /**
     * Uses the same 1 KB peek as isSemanticLayerDataModel, but never suppresses errors.
     */
    public static TYPE getType(InputStream pDataModel) throws XDOException { 
        if ( pDataModel == null ) {
            throw new XDOException( "Given data model input stream is null. " );
        }

        if ( !pDataModel.markSupported() ) {
            throw new XDOException( "Given data model input stream does not support buffered reading." );
        }
        
        //There will be a check here for semantic tag
        //before the parser parses the entire URL
        String peekStr = null;
        
        try {
            int bytes = 0;
            byte[] buffer = new byte[1024];

            //reading only 1 KB from the data model to check for 
            //Semantic Layer data model.
            pDataModel.mark( buffer.length );
            bytes = pDataModel.read(buffer);
            pDataModel.reset();
            //an empty stream yields no bytes
            peekStr = bytes > 0 ? new String(buffer, 0, bytes) : "";
        } catch ( IOException ioex ) {
            throw new XDOException( "Input stream cannot be read.", ioex );
        }
        
        //Check if the current data model is a regular
        //data model or a semantic data model or an R data model 
    
        if ( peekStr.indexOf("semantic=\"true\"") > -1 ) {
            // SEMANTIC is tested first, so a model carrying both markers is reported as SEMANTIC.
            return TYPE.SEMANTIC;
        } else if ( peekStr.indexOf("type=\"r\"") > -1 ) {
            // Matches only the exact lowercase text type="r" in the first bytes read.
            return TYPE.R;
        } else 
            return TYPE.REGULAR;        
    }

    /** 
     * Method that determines the type of the data model 
     * @param pReportPath data model (URL) path
     * @return the TYPE of the data model
     * @throws XDOException in case of errors
     */
    public static TYPE getType(String pReportPath) throws XDOException  {
        // A null path throws here, while isSemanticLayerDataModel(String) returns false by
        // default.
        if ( pReportPath == null ) {
            throw new XDOException( "Given report resource path is null. " );
        }
         
        InputStream is = null;
        try { 
            String xdmPath = pReportPath;
            
            if ( pReportPath.endsWith(ResourceType.Report.getExtension()) 
                 || pReportPath.endsWith(ResourceType.MobileReport.getExtension()) ) {
                xdmPath = getDataModelPath( pReportPath );                
            }
                        
            if ( ( ".xdm".equals(xdmPath) ) || xdmPath.endsWith( ".xdo" ) ) {
                CatalogService service = GlobalContext.getCatalogService();
                
                //Load.SkipReadOnly is passed so that the data model
                //associated with the report is loaded.
                Report report  = (Report) service.get(pReportPath,
                                                         Load.Basic,
                                                         Load.DataModel,
                                                         Load.SkipReadOnly);
                
                DataModel dataModel = report.getDataModel();

                is = new BufferedInputStream(dataModel.getInputStream()); 

                // The finally block still closes the stream after this return. An XDOException
                // from getType(is) is wrapped again by the catch below.
                return getType(is);
            }
        } catch ( Exception e ) {
            throw new XDOException("Error occurred while reading data model : " + pReportPath, e);
        } finally {
            IOUtil.closeInputStream(is);
            is = null;
        }
        // Paths that are not inspected default to REGULAR.
        return TYPE.REGULAR;
    }
    
    /**
     * Offline processing takes precedence over semantic. "OFFLINE" must match exactly, case
     * included. Any exception falls back to "JDBC Thin Client". The same name is passed both as
     * the requestor and as CALLING_MODULE_NAME config.
     */
    protected static void setProcessRequestor(DataProcessor dp, ReportRequest request, boolean semantic) {
        String callingModulename = "";
        try {
            if( request != null 
                && request.getAttribute("PROCESSING_MODE") != null 
                && "OFFLINE".equals( request.getAttribute("PROCESSING_MODE")) ) {
                callingModulename = "scheduler";
            } else if (semantic) {
                callingModulename = "semantic";
            } else {
                callingModulename = "online";
            }
        }
        catch (Exception e) {
            callingModulename = "JDBC Thin Client";
        }
        dp.setProcessRequestor(callingModulename);
        
        Properties props = new Properties();
        props.setProperty( "CALLING_MODULE_NAME", callingModulename);
        dp.setConfig(props);
    }
}
