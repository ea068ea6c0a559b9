/*
 * Reads and writes semantic data models stored under report paths in the catalog, and builds the
 * list of connections those models can use. Catalog methods go through the CatalogService from
 * GlobalContext. They load a Report, reach its DataModel or a layout template, and then either
 * return a stream or send changes back with an UpdateRequest. Connection methods build a default
 * BI EE connection from server config properties, from the credential store when CSF is enabled,
 * and from system properties, then append OLAP connections from the data source config.
 * getConnection and getDefaultBIEEConnection search that list by name. Creating a model writes the
 * model first and then an empty sample data file, so the report must already exist.
 */
package oracle.xdo.servlet.dataengine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.common.log.Logger;
import oracle.xdo.semantic.Connection;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Util class to store data model in the catalog and to hold the connection information
 */
public class SemanticCatalogUtil
{
    /**
     * Charset used to turn the sample data XML into bytes in createSampleData.
     */
    public static final Charset ENCODING = Charset.forName("UTF-8");

    /** The name of the semantic data model file. */
    public static final String SEMANTIC_DATA_MODEL_NAME = ".xdm";
    /**
     * Minimal empty data document written as sample data whenever createDataModel(pDataModel,
     * pReportPath) adds a new model.
     */
    public static final String SEMANTIC_SAMPLE_DATA = "<?xml version = '1.0' encoding = 'utf-8'?><data></data>";
    public static final String SEMANTIC_SAMPLE_DATA_FILENAME = "sample.xml";
    /**
     * Filename used instead of sample.xml when data encryption is enabled and the encryption key
     * is available.
     */
    public static final String SEMANTIC_SAMPLE_DATA_FILENAME_ENCRYPTED = "sample_bipencrypt.xml";
    /**
     * System property that selects the BI EE connection type: only the exact value "OBIEE" gives
     * OBIEE, and any other value or no value gives JBIPS.
     */
    public static final String PROP_BIEE_DRIVER =
        "xdo.semantic.biee.driver";
    /**
     * Name given to the default BI EE connection; getDefaultBIEEConnection finds the connection by
     * exact equality with this string.
     */
    static final String DEFAULT_BIEE_CONNECTION_NAME =
        "Oracle BI EE";

    /**
     * Loads only the data model part of the report at pReportPath and returns its raw stream. The
     * catalog object is cast to Report, so the path must name a report. An IOException from the
     * catalog is wrapped in XDOException.
     */
    public static InputStream getDataModel(
        String pReportPath) throws XDOException
    {
        try
        {
            CatalogService service =
                GlobalContext.getCatalogService();
            CatalogObject obj =
                service.get(pReportPath, Load.DataModel);
            Report report = (Report) obj;
            DataModel dataModel = report.getDataModel();
            return dataModel.getInputStream();
        }
        catch (IOException e)
        {
            throw new XDOException(e);
        }
    }

    /**
     * Loads the full report, takes the named layout's default template, reads that template as a
     * zip archive and returns the stream of its connection.xml entry. A missing report, layout or
     * template each raises FileNotFoundException, which the catch wraps into XDOException.
     */
    public static InputStream getDataModel(
        String pReportPath, String pLayoutName, String pDataModelName)
        throws XDOException
    {
        Report report = null;
        InputStream is = null;
        OutputStream os = null;
        try
        {
            CatalogService service =
                GlobalContext.getCatalogService();
            CatalogObject obj =
                service.get(pReportPath, Load.Entire);
            // A catalog object that is not a Report is handled the same way as a missing one.
            if (obj instanceof Report)
            {
                report = (Report) obj;
            }

            if (report == null)
            {
                throw new FileNotFoundException(
                    "Report not found.");
            }
            Layout layout = report.getLayout(pLayoutName);
            if (layout == null)
            {
                throw new FileNotFoundException(
                    "Layout not found.");
            }
            Template template = layout.getDefaultTemplate();
            if (template == null)
            {
                throw new FileNotFoundException(
                    "Template not found.");
            }
            is = template.getInputStream();
            // The whole template is copied into a Cache first, because ZipFile is built from the
            // cache and not from the template stream.
            Cache cache = new Cache();
            os = new CacheOutputStream(cache);
            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes =
                is.read(buffer, 0, buffer.length)) != -1)
            {
                os.write(buffer, 0, bytes);
            }
            // Streams are set to null after closing so the finally block skips them; if an
            // exception happens part way through, finally closes whichever stream is still open.
            is.close();
            is = null;
            os.flush();
            os.close();
            os = null;
            ZipFile zip = new ZipFile(cache);
            return zip.getInputStream(
                zip.getEntry("connection.xml"));
        }
        catch (IOException e)
        {
            throw new XDOException(e);
        }
        finally
        {
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(os);
        }
    }
    
    /**
     * Returns both the BI EE and the OLAP connections, impersonating the logged-in principal's
     * original name.
     */
    public static List<Connection> getAvailableConnections()
    {
    	return getAvailableConnections(CONNECTION_FILTER.ALL);
    }
    
    public static Connection getDefaultBIEEConnection()
    {
    	return getDefaultBIEEConnection(null);
    }
    
    /**
     * Builds only the BI EE part of the connection list and returns the entry named
     * DEFAULT_BIEE_CONNECTION_NAME, or null if none matches. A null defaultUser falls back to the
     * current principal's original name. Incomplete credentials throw XDORuntimeException from the
     * list builder; they do not produce a null result.
     */
    public static Connection getDefaultBIEEConnection(String defaultUser)
    {
        List<Connection> list =
            getAvailableConnections(CONNECTION_FILTER.BIEE_ONLY, defaultUser);

        for (Connection c : list)
        {
            if (DEFAULT_BIEE_CONNECTION_NAME.equals(
                c.getName()))
            {
                return c;
            }
        }
        return null;
    }
    
    /**
     * CONNECTION_FILTER is used for
     * {@link SemanticCatalogUtil#getAvailableConnections(CONNECTION_FILTER)}
     */
    public enum CONNECTION_FILTER {
    	/** Returns all connections. */
        ALL,
        /** Return only the default BI EE connection. */
        BIEE_ONLY,
        /** Return only OLAP Connections. */
        OLAP_ONLY
    };
    
    /**
     * Get a list of available connections (filtered)
     * @param filter Filter options
     * @return list of available connections
     * @see oracle.xdo.servlet.dataengine.SemanticCatalogUtil.CONNECTION_FILTER
     */
    public static List<Connection> getAvailableConnections(CONNECTION_FILTER filter)
    {
    	// A null defaultUser means the logged-in principal's original name becomes the
    	// impersonated user.
    	return getAvailableConnections(filter, null);
    }
    
    /**
     * Get a list of available connections (filtered)
     * @param filter Filter options
     * @param defaultUser You can override the default user.
     * @return list of available connections
     * @see oracle.xdo.servlet.dataengine.SemanticCatalogUtil.CONNECTION_FILTER
     */
    public static List<Connection> getAvailableConnections(
    		CONNECTION_FILTER filter, String defaultUser
    )
    {
        // The BI EE connection, when built, is first in the list, and the OLAP connections follow
        // in data source config order.
        List<Connection> list = new ArrayList<Connection>();
        String bieeDriver =
            System.getProperty(PROP_BIEE_DRIVER);
        // Example: property unset gives JBIPS, "OBIEE" gives OBIEE, and "obiee" or any other value
        // gives JBIPS, because the comparison is case-sensitive.
        Connection.ConnectionType bieeConnType =
            (bieeDriver != null
                ? "OBIEE".equals(bieeDriver)
                    ? Connection.ConnectionType.OBIEE
                    : Connection.ConnectionType.JBIPS
                : Connection.ConnectionType.JBIPS);
        if (CONNECTION_FILTER.ALL.equals(filter)
        		|| CONNECTION_FILTER.BIEE_ONLY.equals(filter))
        {
            // The principal is read here only for its original name, which is used when
            // defaultUser is null.
            XDOPrincipal pc =
                (XDOPrincipal) GlobalUser.get();
            String user = null;
            String pass = null;
            String impUser =
                defaultUser==null?pc.getOriginalName():defaultUser;
            String server = null;
            String port = null;
            // A default connection to BIEE (set in xmlp-server-config.xml with
            // properties SAW_USERNAME/SAW_PASSWORD)
            Logger.log(
                "Getting the BIEE login info from xmlp-server-config.xml.",
                1);
            Properties props;
            try
            {
                props =
                    AdminUtils.getCurrentServerConfig().getProperties();
            }
            catch (CreateException e)
            {
                throw new XDORuntimeException(
                    "Failed to get server config properties by AdminUtils.getCurrentServerConfig().getProperties().",
                    e);
            }
            // These config values are the fallback. When CSF is enabled, the user and password
            // below replace them, while server and port always come from config.
            user =
                props.getProperty("SAW_USERNAME");
            pass =
                props.getProperty("SAW_PASSWORD");
            server =
                props.getProperty("SAW_SERVER");
            port =
                props.getProperty("SAW_JBIPS_PORT");
            // A missing or empty port becomes "9710", so the port part of the standalone check
            // further down can never fail.
            if (port == null || port.length()==0)
            {
            	port = "9710";
            }
            if (SecurityHandler.getHandler().isCSFEnabled())
            {
                Logger.log(
                    "CSF is available. Getting the BIEE login info from CredentialStoreUtil.",
                    1);
                String[] cred =
                    CredentialStoreUtil.getCredential(
                        "oracle.bi.system", "system.user");
                // A non-empty credential array is read as user at index 0 and password at index 1.
                // A null or empty array aborts with a runtime exception rather than falling back
                // to the config values.
                if (cred != null && cred.length != 0)
                {
                    user = cred[0];
                    pass = cred[1];
                }
                else
                {
                    throw new XDORuntimeException(
                        "Failed to get the BIEE system user credential from CredentialStoreUtil.");
                }
            }
            String egDomainDir =
                System.getProperty("oracle.domain.config.dir");
            // If this system property is present, integrated mode is used. The connection then
            // gets no server address, and only user, password and impersonated user must be
            // non-empty.
            if (egDomainDir != null)
            {
                if (   (user == null || user.length() <= 0)
                    || (pass == null || pass.length() <= 0)
                    || (impUser == null || impUser.length() <= 0))
                {
                    throw new XDORuntimeException(
                    	"Not enough information provided for creating a default BIEE connection in "
                      + "BIEE integrated mode. [user]=["+user+"], [impUser]=["+impUser+"]"
                    );
                }
                Logger.log(
                    "oracle.domain.config.dir java system property is available. Using BIEE integrated mode.",
                    1);
                Connection conn =
                    new Connection(
                    		DEFAULT_BIEE_CONNECTION_NAME, bieeConnType,
                        null, user, pass, impUser);
                list.add(conn);
                Logger.log(
                    "Created a default BIEE connection in BIEE integrated mode.",
                    1);
            }
            else
            {
                Logger.log(
                    "oracle.domain.config.dir java system property not found. Using standalone mode.",
                    1);
                // Standalone mode also needs a server and a port; each value counts as missing
                // when it is null or has length zero.
                if (   (user == null || user.length() <= 0)
                    || (pass == null || pass.length() <= 0)
                    || (server == null || server.length() <= 0)
                    || (port == null || port.length() <= 0)
                    || (impUser == null || impUser.length() <= 0))
                {
                    throw new XDORuntimeException(
                    	"Not enough information provided for creating a default BIEE connection in "
                      + "standalone mode. [user]=["+user+"], [impUser]=["+impUser+"]"
                      + ", [server]=["+server+"], [port]=["+port+"]"
                    );
                }
                // The address is "server:port"; for example, SAW_SERVER "bihost" with no
                // SAW_JBIPS_PORT gives "bihost:9710".
                Connection conn =
                    new Connection(
                    		DEFAULT_BIEE_CONNECTION_NAME, bieeConnType,
                        server + ":" + port, user,
                        pass, impUser);
                list.add(conn);
                Logger.log(
                    "Created a default BIEE connection in standalone mode.",
                    1);
            }
        }
        if (CONNECTION_FILTER.ALL.equals(filter)
        		|| CONNECTION_FILTER.OLAP_ONLY.equals(filter))
        {
            // OLAP Connections
            for (DataSource ds :
                GlobalContext.getConfigProvider()
                    .getDataSourceConfig()
                    .getOlapDataSources())
            {
                // Data sources from the OLAP list that are not OLAPDataSource instances are
                // skipped.
                if (ds instanceof OLAPDataSource)
                {
                    OLAPDataSource olapds =
                        (OLAPDataSource) ds;
                    // Only the exact strings ESSBASE, SAPBW and MSMD2000 map to a connection type.
                    // Any other OLAP type leaves type null, so that source is left out of the
                    // list.
                    Connection.ConnectionType type = null;
                    // Map OLAP ConnectionType
                    if ("ESSBASE".equals(olapds.getOlapType()))
                    {
                        type =
                            Connection.ConnectionType.ESSBASE;
                    }
                    else if ("SAPBW".equals(olapds.getOlapType()))
                    {
                        type =
                            Connection.ConnectionType.SAPBW;
                    }
                    else if ("MSMD2000".equals(olapds.getOlapType()))
                    {
                        type =
                            Connection.ConnectionType.MSOLAP;
                    }
                    if (type != null)
                    {
                        // OLAP connections use the data source's own URL and credentials and carry
                        // no impersonated user.
                        Connection conn =
                            new Connection(
                                olapds.getName(),
                                type, olapds.getUrl(),
                                olapds.getUsername(),
                                olapds.getPassword(), null);
                        list.add(conn);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Searches the full connection list by exact name and returns the first match. Because the BI
     * EE connection is built as well, this can throw XDORuntimeException for incomplete BI EE
     * settings even when an OLAP name is sought. pConnectionName must not be null.
     */
    public static Connection getConnection(String pConnectionName) throws XDOException
    {
        for (Connection c : getAvailableConnections())
        {
            if (pConnectionName.equals(c.getName()))
            {
                return c;
            }
        }
        throw new XDOException("No such connection defined : "+pConnectionName);
    }
    
    /**
     * Stores a new data model, failing if one already exists, and then adds an empty sample data
     * file. The encrypted filename is chosen only when encryption is enabled and the key is
     * available. The sample step passes overwrite true, so no duplicate-name check is made.
     */
    public static void createDataModel(oracle.xdo.semantic.DataModel pDataModel, String pReportPath)
        throws XDOException
    {
        createDataModel(pDataModel, pReportPath, false);
        if (   GlobalContext.isEnabledDataEncryption()
            && GlobalContext.isBipDataEncKeyAvailable())
        {
            createSampleData(pReportPath, SEMANTIC_SAMPLE_DATA_FILENAME_ENCRYPTED, SEMANTIC_SAMPLE_DATA, true);
        }
        else
        {
            createSampleData(pReportPath, SEMANTIC_SAMPLE_DATA_FILENAME, SEMANTIC_SAMPLE_DATA, true);
        }
    }

    /**
     * Replaces the report's data model, or creates one when none exists; unlike the create path,
     * no sample data is written.
     */
    public static void updateDataModel(oracle.xdo.semantic.DataModel pDataModel, String pReportPath)
        throws XDOException
    {
        createDataModel(pDataModel, pReportPath, true);
    }
    
    /**
     * Adds an XML sample file named pFileName, with pDataXml encoded as UTF-8 as its content, to
     * the report's data model through an Add update. With overwrite false, an existing sample of
     * the same name raises XDOException; with true, that check is skipped. Every exception,
     * including the XDOExceptions thrown here, is wrapped once more in a new XDOException.
     */
    public static void createSampleData(String pReportPath, String pFileName, String pDataXml,
        boolean overwrite) throws XDOException
    {
        InputStream is = null;
        try
        {
            CatalogService service =
                GlobalContext.getCatalogService();
            CatalogObject obj =
                service.get(
                    pReportPath, Load.DataModel);
            // A non-report object fails this cast, while a null result is reported as report not
            // found just below.
            Report report = (Report) obj;
            if (report == null)
            {
                throw new XDOException("Report not found. path:" + pReportPath);
            }
            DataModel dataModel = report.getDataModel();
            if (dataModel == null)
            {
                throw new XDOException(
                    "Data model not found. path:" + pReportPath
                        + "/" + SEMANTIC_DATA_MODEL_NAME);
            }
            // is preparing to overwrite?
            List<BipFile> samples = dataModel.getSampleData();
            if (!overwrite)
            {
                for (BipFile f : samples)
                {
                    if (f.getFilename().equals(pFileName))
                    {
                        throw new XDOException(
                            "Sample file already exists. filename:" + pFileName
                                + ", path:" + pReportPath);
                    }
                }
            }
            BipFile sample = BipObjectFactory.getInstance()
                    .createFile(ResourceType.XML);
            is =
                new ByteArrayInputStream(pDataXml.getBytes(ENCODING));
            sample.setInputStream(is);
            sample.setFilename(pFileName);
            // Besides being sent as an Add update, the new file is appended to the list that
            // getSampleData returned.
            samples.add(sample);
            UpdateRequest uReq =
                BipObjectFactory.getInstance().createUpdateObject();
            uReq.setUpdate(Update.Add);
            uReq.setBipObjects(sample);
            service.update(report, uReq);
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
        finally
        {
            IOUtil.closeInputStream(is);
        }
    }

    /**
     * Serializes pDataModel into the report's data model entry and sends an UpdateObject request.
     * With overwrite false, an existing data model aborts the call; with true, it is replaced. In
     * both modes, a missing data model is created and attached to the report first.
     */
    public static void createDataModel(oracle.xdo.semantic.DataModel pDataModel, String pReportPath,
        boolean overwrite)
        throws XDOException
    {
        ByteArrayOutputStream os = null;
        InputStream is = null;
        try
        {
            CatalogService service =
                GlobalContext.getCatalogService();
            // Loads basic report info together with the data model, so the existence check below
            // sees whether a model is already stored.
            CatalogObject obj =
                service.get(
                    pReportPath, Load.Basic, Load.DataModel);
            if (obj == null)
            {
                throw new XDOException(
                    "Report not found. path:" + pReportPath);
            }
            Report report = (Report) obj;

            DataModel dataModel = report.getDataModel();
            // is preparing to overwrite?
            if(!overwrite && dataModel!=null)
            {
            	throw new XDOException("Data model already exists.");
            }

            // Serialize the semantic data model into memory
            os = new ByteArrayOutputStream();
            // The whole model is buffered in memory so it can be handed to the catalog object as
            // an InputStream.
            pDataModel.writeTo(os);
            os.flush();
            os.close();
            is = new ByteArrayInputStream(
                os.toByteArray());
            if (dataModel == null)
            {
                // A newly created data model gets an empty description before it is attached to
                // the report.
                dataModel = BipObjectFactory.getInstance()
                        .createDataModel(null);
                dataModel.setDescription("");
                report.setDataModel(dataModel);
            }
            dataModel.setInputStream(is);

            UpdateRequest uReq =
                BipObjectFactory.getInstance().createUpdateObject();
            uReq.setUpdate(Update.UpdateObject);
            uReq.setBipObjects(dataModel);
            // The catalog must read the stream within this call, since the finally block closes it
            // right after.
            service.update(report, uReq);
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }
        finally
        {
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(os);
        }
    }
}
