/*
 * Presents a remote data gateway as a JDBC connection: report code asks it for statements, and
 * each statement is tied back to this object, which holds the target database settings and the
 * identity used to reach the HTTP gateway. Callers fill the fields through setters, including
 * setDSSConnection. getConnection then validates the driver, connect string and client certificate
 * before it opens an HTTP connection. That connection's default headers carry the query method,
 * the target JDBC settings and an identity token. Every prepareStatement overload builds its
 * statement through createRdgStatement, while transactions and stored calls are stubbed out.
 */
package oracle.xdo.dataengine.rdg;

import HTTPClient.AuthorizationPrompter;
import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.URI;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Vector;

import oracle.jdbc.OracleConnectionWrapper;
import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.http.ProxyHandler;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.dss.DSSConnection;

public class RDGConnection extends OracleConnectionWrapper   {

    protected boolean mUseProxy = false;
    /**
     * Set by setProxy only when both the http.proxyHost and http.proxyPort system properties are
     * non-empty; configProxy reads it to decide whether to route through mProxyHost and
     * mProxyPort.
     */
    protected boolean mProxy = false;
    protected String mProxyUsername;
    protected String mProxyPassword;
    protected String mProxyHost;
    protected int mProxyPort;
    /**
     * Used as the data source reference of statements that createRdgStatement builds when no
     * DataSource is given.
     */
    protected String name;
    protected String jdsUrl;
    /**
     * Sent as the User-Agent header and echoed by printConnectionDetails.
     */
    protected String USER_AGENT = "BIPubliser/5.5";
    /**
     * Sent as the rdcVersion header, converted with String.valueOf.
     */
    protected String rdcVersion = "2";

    /**
     * The system user, its password and the impersonated user are joined by string concatenation
     * into CDATA sections of the identity token header, so a null value appears there as the text
     * null.
     */
    protected String BISystemUser = null;
    protected String BISystemUserPwd = null;
    protected String xdousername = null;

    /**
     * Created anew by each getConnection call; close stops whichever instance is held here.
     */
    protected HTTPConnection conn;
    /**
     * Ten minutes in milliseconds (1000 * 60 * 10 = 600000); zero or less leaves the
     * HTTPConnection's own timeout in place.
     */
    protected int timeout = 1000 * 60 * 10;
    /**
     * Path and query of jdsUrl, filled by getConnection and read only by printConnectionDetails.
     */
    protected String encodedURI = null;
    protected String description;
    protected String providerName;
    protected String providerVersion;
    protected String namespace;
    protected String ssoEnabled;
    protected String sslEnabled;
    protected String vendorName;
    protected String displayName;
    protected String ownerGuid;
    protected String typeOptionsXml;

    /**
     * Sent as the OBIARG_targetConn header.
     */
    protected String cliName = "JDBC (Direct Driver)";


    protected String host;
    protected String port;
    protected String serviceName;

    protected String connectString;
    protected String driver;
    protected String username;
    protected String password;
    /**
     * Source of the X-BI-SERVICE-INSTANCE-KEY header; it must be set through setDSSConnection
     * before getConnection, which calls getMSSI on it.
     */
    protected DSSConnection dssConn;
    
    /**
     * Any non-null value makes validateRdgConnParams fail.
     */
    protected String m_clientCertFileName;


    /**
     * Returns the opened HTTPConnection as an Object. Validation runs first, so a bad driver,
     * connect string or certificate throws XDOException before any network work starts.
     */
    public Object getConnection() throws Exception {
        Logger.log("RDGConnection.getConnection()", 3);
        
        validateRdgConnParams();
        URL url = new URL(jdsUrl);
        conn = new HTTPConnection(url);

        if ( timeout > 0 )
            conn.setTimeout(this.timeout);
        // The HTTPClient URI yields the encoded path and query; if it cannot parse the URL, the
        // file part of java.net.URL, which is path plus query, is used instead.
        try {
            this.encodedURI = new URI(url).getPathAndQuery();
        } catch (ParseException e1) {
            this.encodedURI = url.getFile();
        }

        // Every pair becomes a default header of conn, so requests made through it carry the
        // method, service, target settings and identity below.
        Vector<NVPair> basicAuthParams = new Vector<NVPair>(10);
        basicAuthParams.add(new NVPair("User-Agent", USER_AGENT));
        basicAuthParams.add(new NVPair("Accept-Language", "en-US,en;q=0.5"));
        basicAuthParams.add(new NVPair("rdcVersion", String.valueOf(getRdcVersion())));
        basicAuthParams.add(new NVPair("OBIEE_METHOD_NAME", "executeQuery"));
        basicAuthParams.add(new NVPair("OBIEE_SERVICE_NAME", "DatasourceService"));
        basicAuthParams.add(new NVPair("OBIARG_datasourceName", "JDBC"));
        // The impersonated user goes out twice, inside this token and as X-BI-REMOTE-USER.
        String BIToken="<BIIdentityToken><BISuperUserName><![CDATA["+BISystemUser+"]]></BISuperUserName><BISuperUserPassword><![CDATA["+BISystemUserPwd+"]]></BISuperUserPassword><BIImpersonatedUserName><![CDATA["+xdousername+"]]></BIImpersonatedUserName></BIIdentityToken>";
        basicAuthParams.add(new NVPair("BIIdentityToken", BIToken));
        basicAuthParams.add(new NVPair("OBIARG_targetConn", cliName));

        basicAuthParams.add(new NVPair("OBIPARAM_ConnectionString", connectString));
        basicAuthParams.add(new NVPair("OBIPARAM_DriverClass", driver));
        // User name and password are sent as Base64 of their UTF-8 bytes, e.g. scott becomes
        // c2NvdHQ=; both must be non-null because getBytes is called on them.
        basicAuthParams.add(new NVPair("OBIPARAM_UserName", new String(Base64.getEncoder().encodeToString(getUsername().getBytes("UTF-8")).getBytes(), "UTF-8")));
        basicAuthParams.add(new NVPair("OBIPARAM_Password", new String(Base64.getEncoder().encodeToString(getPassword().getBytes("UTF-8")).getBytes(), "UTF-8")));

        basicAuthParams.add(new NVPair("X-BI-REMOTE-USER", xdousername));
        basicAuthParams.add(new NVPair("X-BI-SERVICE-INSTANCE-KEY", dssConn.getMSSI()));
        conn.setDefaultHeaders(basicAuthParams.toArray(new NVPair[0]));
        conn.connect();

        // The logged text masks both passwords; see printConnectionDetails.
        Logger.log(this.printConnectionDetails(), 3);

        return conn;
    }

    /**
     * Errors from stop are swallowed and conn keeps its reference; nothing happens if
     * getConnection has never run.
     */
    @Override
    public void close() {
        try {
            if (conn != null)
                this.conn.stop();
        } catch (Exception e) {
        }
    }

    /**
     * Uppercases the gateway user name, e.g. scott gives SCOTT; a null user gives an empty string.
     */
    @Override
    public String getCatalog(){
        return this.getUsername() != null ? this.getUsername().toUpperCase() : "";
    }

    @Override
    public DatabaseMetaData getMetaData(){
        return new DatabaseMetaData(this);
    }

    /**
     * 1003 and 1007 are the JDBC constants for forward-only and read-only result sets.
     */
    @Override
    public RdgStatement prepareStatement(String sql) throws SQLException {
        return this.prepareStatement(sql, 1003, 1007);
    }

    /**
     * The type and concurrency arguments are not used: the statement gets a new DataSource named
     * Q1, and XDOException is wrapped in SQLException to fit the JDBC signature.
     */
    @Override
    public RdgStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
                                                                                                 throws SQLException {
        try {
            return createRdgStatement(null, null, sql, null);
        } catch (XDOException e) {
            throw new SQLException(e);
        }

    }

    /**
     * Uses the caller's DataSource and its name, so ds must be non-null here even though
     * createRdgStatement itself accepts null.
     */
    public RdgStatement prepareStatement(XMLPGEN xmlp, DataSource ds, String sql) throws XDOException{
        return createRdgStatement(ds, xmlp, sql, ds.getName());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

    }

    public String getConnectString() {
        return connectString;
    }

    public void setConnectString(String connectString) {
        this.connectString = connectString;

    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;

    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;

    }

    public String getJdsUrl() {
        return jdsUrl;
    }

    public void setJdsUrl(String jdsUrl) {
        this.jdsUrl = jdsUrl;

    }

    public String getUSER_AGENT() {
        return USER_AGENT;

    }

    public void setUSER_AGENT(String USER_AGENT) {
        this.USER_AGENT = USER_AGENT;
    }

    public String getRdcVersion() {
        return rdcVersion;
    }

    public void setRdcVersion(String rdcVersion) {
        this.rdcVersion = rdcVersion;
    }

    public String getBISystemUser() {
        return BISystemUser;
    }

    public void setBISystemUser(String BISystemUser) {
        this.BISystemUser = BISystemUser;
    }

    public String getBISystemUserPwd() {
        return BISystemUserPwd;
    }

    public void setBISystemUserPwd(String BISystemUserPwd) {
        this.BISystemUserPwd = BISystemUserPwd;
    }

    public String getXdousername() {
        return xdousername;
    }

    public void setXdousername(String xdousername) {
        this.xdousername = xdousername;
    }

    public HTTPConnection getConn() {
        return conn;
    }

    /**
     * Replaces the connection that close will stop.
     */
    public void setConn(HTTPConnection con) {
        this.conn = con;
    }

    /**
     * Copies proxy settings from the http.* system properties into the proxy fields; the https.*
     * and nonProxyHosts values are only logged. A non-numeric http.proxyPort makes parseInt throw
     * NumberFormatException.
     */
    private void setProxy() {

        Logger.log("Socket:http.proxyHost:" + System.getProperty("http.proxyHost") + ":http.proxyPort:" +
                      System.getProperty("http.proxyPort") + ":https.proxyHost:" +
                      System.getProperty("https.proxyHost") + ":https.proxyPort:" +
                      System.getProperty("https.proxyPort") + ":https.nonProxyHosts:" +
                      System.getProperty("https.nonProxyHosts") + ":http.nonProxyHosts:" +
                      System.getProperty("http.nonProxyHosts"), 3);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if (proxyHost != null && !proxyHost.equals("") && proxyPort != null && !proxyPort.equals("")) {
            mProxy = true;
            mProxyHost = proxyHost;
            mProxyPort = Integer.parseInt(proxyPort);
            // User and password are taken only when non-empty; otherwise the fields keep their
            // current values.
            if (System.getProperty("http.proxyUser") != null && !System.getProperty("http.proxyUser").isEmpty()) {
                mProxyUsername = System.getProperty("http.proxyUser");
            }
            if (System.getProperty("http.proxyPass") != null && !System.getProperty("http.proxyPass").isEmpty()) {
                mProxyPassword = System.getProperty("http.proxyPass");
            }
        }
    }
    /**
     * Does nothing unless setProxy found a proxy; the non-proxy host list from ProxyHandler is
     * applied only when it has entries.
     */
    private void configProxy(HTTPConnection connection) {
        if (mProxy) {
            connection.setCurrentProxy(mProxyHost, mProxyPort);

            if (ProxyHandler.getNonProxyHosts().size() > 0) {

                connection.applyDontProxyForList(ProxyHandler.getNonProxyHosts());
            }
        }

    }
    /**
     * A null prompter leaves the connection's existing prompter in place, but user interaction is
     * turned off in either case.
     */
    private static void configAuthorizationPrompter(HTTPConnection connection,
                                                    AuthorizationPrompter prompter) {
        if (prompter != null) {
            connection.setAuthorizationPrompter(prompter);
        }
        connection.setAllowUserInteraction(false);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderVersion() {
        return providerVersion;
    }

    public void setProviderVersion(String providerVersion) {
        this.providerVersion = providerVersion;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getSsoEnabled() {
        return ssoEnabled;
    }

    public void setSsoEnabled(String ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    public String getSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(String sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getOwnerGuid() {
        return ownerGuid;
    }

    public void setOwnerGuid(String ownrGuid) {
        this.ownerGuid = ownrGuid;
    }

    public String getTypeOptionsXml() {
        return typeOptionsXml;
    }

    public void setTypeOptionsXml(String typeOptionsXml) {
        this.typeOptionsXml = typeOptionsXml;
    }

    public String getCliName() {
        return cliName;
    }

    public void setCliName(String cliName) {
        this.cliName = cliName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void getConnectionDetails() throws XDOException {
        if (this.connectString != null && this.connectString.isEmpty()) {
        }
    }

    public void setDSSConnection(DSSConnection dss) {
        this.dssConn = dss;

    }

    /**
     * Builds a statement bound to this connection, filling in defaults when the caller gives no
     * data source.
     */
    public RdgStatement createRdgStatement(DataSource ds, XMLPGEN xmlp, String sql,
                                           String dsname) throws XDOException {
        // Null or empty dsname becomes Q1.
        if (dsname == null || dsname.isEmpty()) {
            dsname = "Q1";
        }
        // Without a DataSource a new one is built as an SQL query of the rdg subtype whose
        // reference is this connection's name, e.g. a connection named Sales yields data source Q1
        // referring to Sales.
        if (ds == null) {
            ds = new DataSource(dsname);
            ds.setDataSourceType(DataSourceObject.Type.sqlQuery);
            ds.setDataSourceSubType(DataSourceObject.Type.rdg);
            ds.setDataSourceRef(this.getName());
        }
        RdgStatement stmt = RdgStatement.createStatement(ds, xmlp);
        stmt.setRDGConnection(this);
        // The SQL is stored both on the statement and on its data set, and both point back to this
        // connection.
        stmt.setSQL(sql);
        stmt.getRdgDataSet().setQuery(sql);
        stmt.getRdgDataSet().setRDGConnection(this);
        return stmt;

    }

    /**
     * Returns a no-op callable statement; calls are not supported over the gateway.
     */
    @Override
    public CallableStatement prepareCall(String str) {
        return new RdgCallableStatement();
    }

    /**
     * Same stub as the one-argument form; the extra arguments are ignored.
     */
    @Override
    public CallableStatement prepareCall(String str, int i, int j) {
        return new RdgCallableStatement();
    }

    @Override
    public CallableStatement prepareCall(String str, int i, int j, int k) {
        return new RdgCallableStatement();
    }

    /**
     * Always false, and setAutoCommit ignores its argument, so callers cannot change it.
     */
    @Override
    public boolean getAutoCommit() {
        return false;
    }

    @Override
    public void setAutoCommit(boolean autoCommit) {

    }


    /**
     * Rebuilds the header list for logging with both passwords replaced by x characters, while the
     * user name still appears Base64-encoded. Any exception, such as a null user name, yields an
     * empty string rather than failing getConnection.
     */
    public String printConnectionDetails(){
        try{
            StringBuffer sb = new StringBuffer();
            sb.append("jdsURL:"+jdsUrl+"\n");
            sb.append("conn.setTimeout("+this.timeout+");\n");
            sb.append("encodedURI:"+encodedURI+"\n");
            sb.append("Vector<NVPair> basicAuthParams = new Vector<NVPair>(10);\n");

            sb.append("User-Agent,"+USER_AGENT+"\n");
            sb.append("Accept-Language,en-US,en;q=0.5\n");
            sb.append("rdcVersion,"+String.valueOf(getRdcVersion())+"\n");
            sb.append("OBIEE_METHOD_NAME,executeQuery\n");
            sb.append("OBIEE_SERVICE_NAME,DatasourceService\n");
            sb.append("OBIARG_datasourceName,JDBC\n");
            String BIToken="<BIIdentityToken><BISuperUserName><![CDATA["+BISystemUser+"]]></BISuperUserName><BISuperUserPassword><![CDATA[xxxxxxxxx]]></BISuperUserPassword><BIImpersonatedUserName><![CDATA["+xdousername+"]]></BIImpersonatedUserName></BIIdentityToken>";

            sb.append("OBIARG_targetConn,JDBC (Direct Driver)\n");

            sb.append("OBIPARAM_ConnectionString,"+connectString+"\n");
            sb.append("OBIPARAM_DriverClass,"+driver+"\n");
            sb.append("OBIPARAM_UserName,"+ new String(Base64.getEncoder().encodeToString(getUsername().getBytes("UTF-8")).getBytes(), "UTF-8")+"\n");
            sb.append("OBIPARAM_Password, xxxxxxxx\n");

            return sb.toString();
        }catch(Exception e){
            return "";
        }
    }

    /**
     * Runs select 1 from dual through a statement built the same way as prepareStatement(sql), and
     * wraps any failure in SQLException. The result set is closed before the statement, each only
     * if it was created.
     */
    public void testConnection() throws SQLException, ClassNotFoundException {

        RdgStatement stmt = null;
        ResultSet rs = null;
        try {
            String sql = "select 1 from dual";
            stmt = this.createRdgStatement(null, null, sql, null);
            rs = (ResultSet)stmt.executeQuery();
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Checks run in the order driver, connect string, client certificate, so a wrong driver is
     * reported even if the URL is also bad. driver must be non-null because equals is called on
     * it.
     */
    public void validateRdgConnParams() throws XDOException {

        if (!driver.equals("oracle.jdbc.OracleDriver"))
            throw new XDOException(
                "Invalid Driver class. Remote Data Gateway supports only oracle.jdbc.OracleDriver");
        parseConnectString(this.connectString);
        
        if(this.getClientCertificate() != null)
        throw new XDOException(
            "Remote Data Gateway do not support SSL connection");

    }

    /* Accepts only jdbc:oracle:thin:@host:port:sid or
     * jdbc:oracle:thin:@//host:port/service
     */
    private static void parseConnectString(String url) throws XDOException {

        String c = null;
        String host = null;
        String port = null;
        String sid_or_service = null;
        boolean errFlag = false;

        try {

            // Prefix tests are case-insensitive, and the indexOf calls on the original url still
            // match because @, / and : have no case. Example: jdbc:oracle:thin:@//db1:1521/orcl
            // gives c = db1:1521/orcl, host db1, port 1521 and service orcl.
            if (url.toUpperCase().startsWith("jdbc:oracle:thin:".toUpperCase() + "@//")) {

                if (url.toUpperCase().indexOf("/",
                                              url.toUpperCase().indexOf(("@//")) + 3) > 0) { //a "/" after host:port marks the service name form
                    c = url.substring(url.indexOf("@//") + 3); //host:port/service
                    // With no colon, as in @//db1/orcl, indexOf returns -1, substring throws, and
                    // the outer catch turns that into errFlag.
                    host = c.substring(0, c.indexOf(":"));
                    port = c.substring(c.indexOf(":") + 1, c.indexOf("/"));
                    // -99 only marks an unparsed port in the log line; errFlag decides the
                    // outcome.
                    int portInt = -99;
                    try {
                        portInt = Integer.parseInt(port);
                    } catch (Exception e) {
                        Logger.log(e, 5);
                        errFlag = true;
                    }
                    // Everything after the first slash becomes the service, so further segments
                    // stay part of it.
                    sid_or_service = c.substring(c.indexOf("/") + 1);
                    Logger.log("Host:" + host + ":Port:" + portInt + ":service:" + sid_or_service,
                                  3);
                } else
                    errFlag = true;

            } else if (url.toUpperCase().startsWith("jdbc:oracle:thin:".toUpperCase() + "@") &&
                       url.toUpperCase().indexOf(":",
                                                 url.toUpperCase().indexOf(("@")) + 1) > 0) { //"jdbc:oracle:thin:@host:port:sid",check for second ":" after host and port

                // Example: jdbc:oracle:thin:@db1:1521:ORCL gives c = db1:1521:ORCL, host db1, port
                // 1521, and sid ORCL, taken from after the second colon.
                c = url.substring(url.indexOf("@") + 1); //host:port:sid
                host = c.substring(0, c.indexOf(":"));
                port = c.substring(c.indexOf(":") + 1,
                                   c.indexOf(":", c.indexOf(":") + 1));
                int portInt = -99;
                try {
                    portInt = Integer.parseInt(port);
                } catch (Exception e) {
                    Logger.log(e, 5);
                    errFlag = true;
                }
                sid_or_service = c.substring(c.indexOf(":", c.indexOf(":") + 1) + 1);
                Logger.log("Host:" + host + ":Port:" + portInt + ":sid:" + sid_or_service,
                              3);
                // A host part that starts with a slash or a parenthesis still passes the colon
                // checks, so it is rejected here.
                if (host.startsWith("/") ||
                    host.startsWith("(")) //path or descriptor forms are rejected
                    errFlag = true;

            } else
                errFlag = true;

        } catch (Exception e) {
            Logger.log(e, 5);
            errFlag = true;
        }

        // Every failure, parse exceptions included, ends in this one XDOException that lists the
        // two accepted formats.
        if (errFlag) {

            Logger.log("Invalid connect string:" + url, 3);
            throw new XDOException(
                "Invalid url:" + url +
                ". Remote Data Gateway supports connect string in the following formats only. " +
                "jdbc:oracle:thin:@host:port:sid\n OR jdbc:oracle:thin:@//host:port/servicename\n");
        }

    }

    public String getClientCertificate() {
        return m_clientCertFileName;
    }

    /**
     * Null or empty input is ignored, so the stored name cannot be cleared through this setter.
     */
    public void setClientCertificate(String clientCertFileName) {
        if (clientCertFileName != null && !clientCertFileName.isEmpty()) {
            this.m_clientCertFileName = clientCertFileName;
        }
    }


    /**
     * Read only when getConnection opens a connection, so it takes effect on the next call; zero
     * or less skips conn.setTimeout.
     */
    public void setTimeout(int timeinms) {
        this.timeout = timeinms; 
    }

    public int getTimeout() {
        return this.timeout;
    }
}
