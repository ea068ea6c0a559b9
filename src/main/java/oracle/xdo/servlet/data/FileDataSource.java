/*
 * Describes a file-based data source and finds data files stored inside a catalog data model. The
 * static lookup decodes the data model path, loads the catalog object and, for reports, moves to
 * the report's data model, then scans its sample data or model data for a matching file name and
 * returns that file's stream, decrypted when needed. getLocalConnection feeds the lookup from this
 * instance's path and file name. The JDBC and OLAP methods return null or do nothing, since this
 * source is read only as files.
 */
package oracle.xdo.servlet.data;

import java.io.InputStream;
import java.net.URLDecoder;
import java.sql.Connection;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.XDOCipher;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.ResourceType;

public class FileDataSource extends AbstractDataSource {
    private String m_name;
    private String m_absPath;
    protected String m_newName;
    /**
     * A file name containing this marker is decrypted before it is returned, provided a data
     * encryption key is available.
     */
    private static final String ENCRYPTED = "_bipencrypt";

    private String m_xdmPath;
    private String m_xmlFileName;

    public FileDataSource() {
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }
    
    public void setDataModelPath(String dmPath) {
        m_xdmPath = dmPath;    
    }
    
    public void setXmlFileName(String localFileName) {
        m_xmlFileName = localFileName;
    }

    public String getNewName() {
        return m_newName;
    }

    public void setNewName(String name) {
        m_newName = name;
    }

    public String getPath() {
        return m_absPath;
    }

    public void setPath(String path) {
        m_absPath = path;
    }

    public Connection getConnection() throws DataException {
        return null;
    }

    public InitialContext getInitialContext() throws NamingException {
        return null;
    }

    public void releaseConnection(Connection conn) {
    }

    public void closeContext(InitialContext context) {
    }

    public String getType() {
        return "file";
    }


    public Object getOlapConnection() throws DataException {
        return null;
    }

    public void closeOlapConnection(Object conn) {
    }

    protected Connection getConnectionInternally() throws DataException {
        return null;
    }


    /**
     * Returns null when either argument is null, the catalog object or report is missing, no file
     * matches, or anything throws. For an XML name F it looks in sample data for "_xdo_local." +
     * F; for any other name it looks in model data for exactly that name.
     */
    public static InputStream getLocalDataFileInputStream(String xdmPath, String fileName) {
        if (xdmPath != null && fileName != null) {
            InputStream is = null;
            List<BipFile> items = null;
            boolean isLocalXML = fileName.endsWith(ResourceType.XML.getExtension());
            try {
                if (xdmPath != null) {
                    // The path is URL-decoded as UTF-8 once, and the decoded form is used for both
                    // the catalog and the report lookups.
                    xdmPath = URLDecoder.decode(xdmPath, "UTF-8");
                }
                CatalogObject obj = 
                    GlobalContext.getCatalogService().get(CatalogServiceUtil.toCatalogServicePath(xdmPath), Load.Entire);
                if (obj != null) {
                    // A report holds no data files itself, so the lookup switches to the report's
                    // data model.
                    if (obj.getResourceSubType() == ResourceType.Report ||
                        obj.getResourceSubType() == ResourceType.MobileReport) {         
                      
                        Report report = ReportRepository.getReport(xdmPath, null, ReportRepository.Mode.Viewer);
                        if (report == null) {
                            return null;
                        } else {
                            // A bare ".xdm" counts as no URL and falls through to the embedded
                            // data model.
                            String dataModelUrl = report.getReportContext().getDataModelURL();
                            //when DataModelURL is set, use url parameter
                            if (dataModelUrl != null && !dataModelUrl.equals(".xdm"))
                                obj = GlobalContext.getCatalogService().get(dataModelUrl,
                                                                            Load.DataModel,
                                                                            Load.ModelData,
                                                                            Load.SampleData);
                            else {
                                //when situation is embedded data model, use xdmPath parameter
                                DataModel dm = ((MobileResourceReport)obj).getDataModel();
                                obj = dm;
                            }
                            if (obj == null) {
                                return null;
                            }
                        }
                    }
                       
                    // From here the object is cast to DataModel, whether it was loaded directly or
                    // reached through a report.
                    items = isLocalXML? ((DataModel)obj).getSampleData(): ((DataModel)obj).getModelData();
                   
                    if (items != null) {
                        for (int i =0; i < items.size(); i++) {
                            BipFile item = items.get(i);
                            // XML sample files are stored with the "_xdo_local." prefix, so the
                            // comparison adds it; other files must match the name exactly.
                            if( (isLocalXML && ("_xdo_local."+fileName).equals(item.getFilename())) ||
                                (!isLocalXML && fileName.equals(item.getFilename())) ) { 
                                is = items.get(i).getInputStream();
                                // Without an available key, a marked file is returned as stored.
                                // Decryption reads the whole file into memory and returns a new
                                // stream over the plain bytes.
                                if (fileName.contains(ENCRYPTED) && GlobalContext.isBipDataEncKeyAvailable()) {
                                	java.io.ByteArrayOutputStream decryptedOut = new java.io.ByteArrayOutputStream();
                                	XDOCipher.decrypt(GlobalContext.getEncryptionKey(), is, decryptedOut);
                                	is = new java.io.ByteArrayInputStream(decryptedOut.toByteArray());			
                                }
                                // The first matching file wins, and later entries with the same
                                // name are not looked at.
                                return is;
                            }
                        } 
                    }                 
                }
            } catch (Exception ex) {
                // Every failure is logged at level 5 and not rethrown, so callers only ever see
                // null.
                Logger.log("ValidationServlet.getLocalExcelInputStream", ex, 5);
            }
        }
        return null;
    }
    
    /**
     * Both the data model path and the XML file name must be set, or no lookup is made.
     */
    public InputStream getLocalConnection() {
        return (m_xdmPath != null && m_xmlFileName != null) ? getLocalDataFileInputStream(m_xdmPath, m_xmlFileName) : null;
    }
}
