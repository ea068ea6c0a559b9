package oracle.xdo.servlet.ui.datamodel;

import HTTPClient.HTTPResponse;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLUtil;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVDataSet;
import oracle.xdo.dataengine.orclapp.OrclAppConnection;
import oracle.xdo.dataengine.orclapp.OrclAppMetaData;
import oracle.xdo.dataengine.orclapp.OrclAppUtil;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Answers the data model editor with JSON for the "getFolderList" and "getDMDef" actions. GET
 * requests are handled by doPost in the same way.
 */
public class OAPPServlet extends HttpServlet
{
    private static final long serialVersionUID = -320666348644292371L;
    
    private static final String PARAM_NAME_ACTION                     = "action";
    private static final String PARAM_VALUE_ACTION_GET_FOLDER_LIST    = "getFolderList";
    private static final String PARAM_VALUE_ACTION_GET_DM_DEF         = "getDMDef";

    private static final String PARAM_NAME_DATASOURCE_NAME      = "dsName";
    private static final String PARAM_NAME_PARENT_FOLDER_NAME   = "parentFolderName";
    private static final String PARAM_NAME_DATAMODEL_PATH       = "dmPath";

    public void doGet( HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException {
        doPost( request, response );
    }

    @Override
    public void doPost( HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
    {
        // Read the request as UTF-8.
        request.setCharacterEncoding("UTF-8");
        String result = "";

        // Retrieve the action parameter to decide which action should be performed.
        String action = request.getParameter(PARAM_NAME_ACTION);
        // A request without an action gets no body at all, not even an empty JSON string.
        if( action == null) {
            return;
        }
        
        // An unknown action leaves result as "", so the client gets an empty text/plain body.
        if( PARAM_VALUE_ACTION_GET_FOLDER_LIST.equals(action) ){
            // Extract the parameters from the request.
            String dataSourceName = request.getParameter( PARAM_NAME_DATASOURCE_NAME );
            String parentFolderName = request.getParameter( PARAM_NAME_PARENT_FOLDER_NAME );
            
            // Get the folder list.
            result = this.getFolderList( request, dataSourceName, parentFolderName );
            
        }else if( PARAM_VALUE_ACTION_GET_DM_DEF.equals( action) ) {
            // Extract the parameters from the request.
            String dataSourceName = request.getParameter( PARAM_NAME_DATASOURCE_NAME );
            String dataModelPath = request.getParameter( PARAM_NAME_DATAMODEL_PATH );
            
            //Get the data model definition from the passed-in data source and data model path.
            result = this.getDataModelDef(request, dataSourceName, dataModelPath);
            
        }

        // The charset is set before getWriter, since the writer's encoding is fixed once it has
        // been obtained.
        response.setHeader("Content-Type", "text/plain; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.print(result);
    }

    /**
     * To extract the folder list from the given parent folder name
     * @param req
     * @param dataSourceName
     * @param parentFolderName
     */
    private String getFolderList( HttpServletRequest req, String dataSourceName, String parentFolderName ) {

        GetCatalogResponse resp = null;
       
        // Any failure, including an unknown data source, becomes a JSON reply with success false
        // rather than an HTTP error status.
        try {
            //Get the oracle app connection from the passed-in data source name.
            OrclAppConnection oconn = DEConnection.getOrclAppConnection( dataSourceName );

            //Write the catalog objects XML to a temporary file
            File tempFile = TemporaryStorage.getFile();
            try {
                OutputStream out = new FileOutputStream( tempFile );
                // The catalog XML is written to a temporary file first and then parsed back from that
                // file's path by getJSONForFolders. getCatalogObjects closes out.
                OrclAppUtil.getCatalogObjects(oconn, parentFolderName, out ); 
                OAppCatalogRoot root = getJSONForFolders( tempFile.getAbsolutePath() ); 
                resp = new GetCatalogResponse(true, "", root );
            } finally {
                TemporaryStorage.close(tempFile);
            }
            
        } catch ( Exception e ) {
            String expMsg = this.getExceptionMsg( e );
            
            // The localized message fills {0} with the exception text after getExceptionMsg has
            // trimmed it.
            String msg = NLSUtils.getString(req, "OAPP_SERVLET_GET_FOLDER_ERROR", "Failed to get Catalog Folder List {0}", new String[] {expMsg } );
            Logger.log("Failed to obtain the Catalog Folder List", e);
            
            resp = new GetCatalogResponse(false, msg, null);
        }

        //Convert to Json string
        Gson gson = new Gson();
        return gson.toJson(resp);
    }


    /**
     * To get the passed-in data model definition
     * 
     * @param req
     * @param dataSourceName
     * @param dataModelPath
     * @return the response as a JSON string
     */
    private String getDataModelDef( HttpServletRequest req, String dataSourceName, String dataModelPath){

        GetDataModelDefResponse resp = null;
        
        try {
            //Get the oracle app connection from the passed-in data source name.
            OrclAppConnection oconn = DEConnection.getOrclAppConnection( dataSourceName );
            
            //Get the data model Definition from the connection and path
            OrclAppMetaData dataModel = OrclAppUtil.getDataModelDefition( oconn, dataModelPath );
            // On success the message is null, while getFolderList passes "". Gson leaves null
            // fields out by default, so this reply has no "message" key.
            resp = new  GetDataModelDefResponse(true, null, dataModel );

        } catch (Exception e) {
            String expMsg = this.getExceptionMsg( e );
            
            // The message holds the data source, the path and the error text, with a "</br>" tag
            // before the error text.
            String msg = NLSUtils.getString(req, "OAPP_SERVLET_GET_DM_DEF_ERROR",
                                            "Failed to obtain the data model definition from {0} ::: {1} </br> {2}", 
                                            new String[] { dataSourceName, dataModelPath, expMsg } );
            Logger.log(msg, e);
            
            resp = new GetDataModelDefResponse(false, msg, null );
        }

        //Convert to Json string. The data sets' run-time objects (data source, HTTP response,
        // CSV data set, data handler) are not set for a definition and hold JDK internals that
        // Java 17 does not open to Gson, so they are left out.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            public boolean shouldSkipField(FieldAttributes f) { return false; }
            public boolean shouldSkipClass(Class<?> c) {
                return c == DataSource.class || c == HTTPResponse.class || c == CSVDataSet.class || c == DataHandler.class;
            }
        }).create();
        return gson.toJson(resp);
    }

    /**
     * Convert the catalog object xml to JSON
     * 
     * @param filePath
     * @return the catalog folders and data models
     * @throws XDOException
     */
    private OAppCatalogRoot getJSONForFolders( String filePath ) throws XDOException {

        // Builds the folder and data model lists from the direct children of the document root
        // only, so deeper elements are ignored. A blank path, an unreadable file or any parse
        // failure ends in an XDOException.
        if( filePath == null || filePath.trim().isEmpty() ) {
            throw new XDOException("The xml file for Oracle Application folder list is not found.");
        }
            
        //Reading the xml file 
        InputStream in = null;
        try {
            in = new FileInputStream( filePath );
        } catch (IOException ioe) {
            throw new XDOException( "Error when reading Oracle Application folder list file: " + ioe.getMessage() );
        }
        
        try {
            // Parse the XML and construct the catalog tree
            DOMParser parser = XMLUtil.getDOMParser();
            parser.parse( in );
            XMLDocument doc = parser.getDocument();
            
            XMLElement docElement = (XMLElement) doc.getDocumentElement();
            OAppCatalogRoot catRoot = new OAppCatalogRoot();
          
            NodeList childNL = docElement.getChildNodes();
            for(int i=0; i < childNL.getLength(); i++) {
                Node cn = childNL.item(i);
                
                // Only elements named exactly "folder" or "dataModel" are kept, and text nodes are
                // skipped. A matching element without a "path" attribute throws a
                // NullPointerException, which the catch below turns into an XDOException.
                if( cn.getNodeName().equals("folder") ) {
                    OAppCatalogItem folder = new OAppCatalogItem();
                    folder.path = cn.getAttributes().getNamedItem("path").getNodeValue();
                    // The name is the element's whole text content, including any nested text.
                    folder.name = cn.getTextContent();
                    catRoot.folders.add( folder );
                }

                if( cn.getNodeName().equals("dataModel") ) {
                    OAppCatalogItem dm = new OAppCatalogItem();
                    dm.path= cn.getAttributes().getNamedItem("path").getNodeValue();
                    dm.name = cn.getTextContent();
                    catRoot.dataModels.add( dm );
                }
            }
            return catRoot;
    
        } catch (Exception e) {
            Logger.log( e );
            throw new XDOException( "Failed to convert Catalog Object XML to JSON: " + e.getMessage() );
        }  finally {
            // The stream is closed here whether parsing succeeded or not. A failure to close is
            // only logged.
            if( in != null ) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.log( e, 4 );
                }
            }
        }
    }
    
    /**
     * Returns "" when the exception has no message. For an XDOException it keeps only the text
     * after the last "XDOException:", which is 13 characters long. For example, "x XDOException:
     * no folder" gives " no folder", with the leading space kept.
     */
    private String getExceptionMsg( Exception e ) {
        String expMsg = "";
        expMsg = e.getMessage();
        if( expMsg == null ) {
            return "";
        }
        
        if( e instanceof XDOException ) {
            int loc = expMsg.lastIndexOf("XDOException:");
            if( loc >= 0 ) {
                expMsg = expMsg.substring( loc + 13 );                
            }
        }
        
        return expMsg;
    }
    
    
    // *********************************************************************************
    //  Object Class for Return to Client side
    // *********************************************************************************
    private class  OAppCatalogRoot {
        /**
         * Gson writes these public fields under their own names, so renaming a field changes the
         * JSON key the client reads.
         */
        public List<OAppCatalogItem> folders = new ArrayList<OAppCatalogItem>();
        public List<OAppCatalogItem> dataModels = new ArrayList<OAppCatalogItem>();
    }
    
    public class OAppCatalogItem {
        public String path;
        public String name;
    }

    public class GetCatalogResponse {
        /**
         * @param success
         * @param message
         * @param root
         */
        public GetCatalogResponse(boolean success, String message, OAppCatalogRoot root) {
            super();
            this.success = success;
            this.message = message;
            this.root = root;
        }
        public boolean success;
        public String message;
        public OAppCatalogRoot root;        
    }

    public class GetDataModelDefResponse {
        /**
         * @param success
         * @param message
         * @param dm
         */
        public GetDataModelDefResponse(boolean success, String message, OrclAppMetaData dm ) {
            super();
            this.success = success;
            this.message = message;
            this.datamodel = dm;
        }

        public boolean success;
        public String message;
        public OrclAppMetaData datamodel;
    }
}
