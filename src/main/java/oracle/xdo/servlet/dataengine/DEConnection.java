/*
 * Turns the connection contexts of a data model run into live connection objects, records the ones
 * it resolves, and later releases them. Callers set the module name, the requestor, an optional
 * data source config and an optional dynamic JDBC or JNDI override first, then call
 * initConnectionContext. That method stores a connection value on each context and adds the
 * context to mContexts; getConnections then hands the recorded contexts back. closeConnections
 * releases the dynamic source, closes the file streams and returns each recorded connection
 * according to its type, then clears the shared state. SQL connections are tagged with a module
 * and action through registerContextValues and untagged before they go back to their pool.
 */
package oracle.xdo.servlet.dataengine;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.endeca.EndecaConnection;
import oracle.xdo.dataengine.datasource.plugin.saw.SawConnection;
import oracle.xdo.dataengine.datasource.webservice.WSDLConnection;
import oracle.xdo.dataengine.datasource.webservice.WSUtil;
import oracle.xdo.dataengine.dss.DSSConnection;
import oracle.xdo.dataengine.orclapp.OrclAppConnection;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.paramvo.PVOProvider;
import oracle.xdo.servlet.config.paramvo.ProviderConfigHandler;
import oracle.xdo.servlet.data.CSVDataSource;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.data.ExcelDataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.FusionDataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.LDAPDataSource;
import oracle.xdo.servlet.data.OracleAppDataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.UCMDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.data.dss.DSSAPIBase;
import oracle.xdo.servlet.data.dss.impl.DSSAPIBaseImp;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.ejb.JBOEJBClient;

/**
 * One instance holds the connections opened for one set of contexts; its fields carry state from
 * initConnectionContext to closeConnections.
 */
public class DEConnection {
	private String m_action = null;
	/**
	 * Data model path, used both to locate files under the xdo:local prefix and to build the
	 * database session module name.
	 */
	private String m_moduleName = null;

	/**
	 * Streams for xdo:local sources, keyed by file name plus the suffix split off the connection
	 * name; the first stream opened for a key is the one kept.
	 */
	private Hashtable<String, InputStream> m_localExcelIs = new Hashtable<String, InputStream>();
	/**
	 * Streams fetched for xdo:dropbox sources, keyed the same way as m_localExcelIs.
	 */
	private Hashtable<String, InputStream> m_cloudExcelIs = new Hashtable<String, InputStream>();
	/**
	 * Every entry is stored under the single key mDynamicDataSourceName, so it holds at most one
	 * dynamic source, and while it is non-empty that source serves every SQL context.
	 */
	private Hashtable<String, DynamicDS> m_dynamicDataSources = new Hashtable<String, DynamicDS>();
	/**
	 * Type codes accepted by setDynamicDataSource; any other value registers nothing.
	 */
	public static final int XDO_DYNAMIC_JDBC = 1;
	public static final int XDO_DYNAMIC_JNDI = 2;

	/**
	 * Connection type string that selects the analytics connection built by getSawDataSource.
	 */
	public static final String XDO_SAW_DATA_SOURCE = "answer";
	/**
	 * Connection name prefixes that mark a file stored with the data model (xdo:local) or fetched
	 * from a URL (xdo:dropbox) instead of a configured data source.
	 */
	public static final String XDO_LOCAL_XLS_FILE = "xdo:local";
	public static final String XDO_DROPBOX_XLS_FILE = "xdo:dropbox";
	public static final String XDO_SERVER_CONFIG_DIR = "xdo.server.config.dir";
	/**
	 * Placeholder expanded by replaceFileDataSourcePath, for example
	 * "${xdo.server.config.dir}/data/a.xml" with the property set to "/cfg" becomes
	 * "/cfg/data/a.xml".
	 */
	public static final String XDO_SERVER_CONFIG_DIR_ENV = "${" + XDO_SERVER_CONFIG_DIR + "}";

	/**
	 * Becomes the database session action in registerContextValues, cut to at most 31 characters.
	 */
	protected String mConnectionRequestor = "online";
	public static final String XDO_ONLINE = "online";
	public static final String XDO_SCHEDULER = "scheduler";
	public static final String XDO_WEBSERVICE = "webservice";
	public static final String XDO_INTERACTIVE = "interactive";
	public static final String XDO_SEMANTIC = "semantic";
	public static final String XDO_UNKNOWN = "JDBC Thin Client";
	/**
	 * Connection names that contain this marker past their second character are cut before it, so
	 * "Demo${QP_MTH_1}" resolves to the configured source "Demo".
	 */
	public static final String S_CONN_SUFFIX = "${QP_MTH_";
	/**
	 * Set by the viewObject branch of initConnectionContext, so it holds only the most recent
	 * client; closeConnections calls cleanup on it.
	 */
	private JBOEJBClient mJboClient;
	/**
	 * Contexts that initConnectionContext resolved; closeConnections walks this list, and contexts
	 * skipped during init never reach it.
	 */
	private ArrayList<ConnectionContext> mContexts = new ArrayList<ConnectionContext>();
	/**
	 * Every file stream opened during init, so that all of them can be closed together even when
	 * several contexts share a map key.
	 */
	private ArrayList<InputStream> mInputStreams = new ArrayList<InputStream>();
	/**
	 * Shared key of m_dynamicDataSources and the fallback name when the caller gives none.
	 */
	private static String mDynamicDataSourceName = "XDO_DYNAMIC_JDBC_DATA_SOURCE";
	private static String mDynamicJNDIDataSourceName = "XDO_DYNAMIC_JNDI_DATA_SOURCE";
	/**
	 * Fetched lazily from the global config provider when null, and set back to null by
	 * closeConnections so the next run fetches it again.
	 */
	private DataSourceConfig mDSConfig;

	/**
	 * Lets a caller supply the config; otherwise initConnectionContext and setDynamicDataSource
	 * fetch the global one.
	 */
	public void setDataSourceConfig(DataSourceConfig pDataSourceConfig) {
		this.mDSConfig = pDataSourceConfig;
	}

	/**
	 * Builds a JDBC source from raw values; the pre- and post-process strings are dropped when
	 * null, empty or the literal text "null" in any case, and proxy authentication is set only
	 * when useproxy is "true" in any case.
	 */
	private DataSource getDynamicJDBCDataSource(String driver, String url,
			String username, String password, String name, String preproc,
			String postproc, String useproxy) {
		JDBCDataSource ds = new JDBCDataSource();
		ds.setDriver(driver);
		ds.setUsername(username);
		ds.setPassword(password);
		ds.setUrl(url);
		ds.setName(name);
		if (preproc != null && !preproc.equals(""))
			if (!preproc.equalsIgnoreCase("null"))
			ds.setPreProcess(preproc);
		if (postproc != null && !postproc.equals(""))
			if (!postproc.equalsIgnoreCase("null"))
			ds.setPostProcess(postproc);
		if (useproxy != null && !useproxy.equals(""))
			if (useproxy.equalsIgnoreCase("true"))
			ds.setProxyAuthentication(useproxy);
		return ds;
	}
	
	/**
	 * JNDI counterpart of getDynamicJDBCDataSource: the url argument becomes the JNDI name, and
	 * the same filtering applies to preproc, postproc and useproxy.
	 */
	private DataSource getDynamicJNDIDataSource(String url,
			String name, String preproc,
			String postproc, String useproxy) {
		JNDIDataSource ds = new JNDIDataSource();
		ds.setName(name);
		ds.setJndiName(url);
		if (preproc != null && !preproc.equals(""))
			if (!preproc.equalsIgnoreCase("null"))
			ds.setPreProcess(preproc);
		if (postproc != null && !postproc.equals(""))
			if (!postproc.equalsIgnoreCase("null"))
			ds.setPostProcess(postproc);
		if (useproxy != null && !useproxy.equals(""))
			if (useproxy.equalsIgnoreCase("true"))
			ds.setProxyAuthentication(useproxy);
		return ds;
	}

	/**
	 * Registers the single dynamic override. With a non-blank name and an empty url, the
	 * configured secured source of that name is reused, or a placeholder is built so the failure
	 * shows up at connect time. With a url, a new source is built from the arguments. With
	 * neither, nothing changes. Each registration replaces the previous one because all of them
	 * share one key.
	 */
	public void setDynamicDataSource(String datasourcename, int type,
			String driver, String url, String username, String password,
			String preproc, String postproc, String useproxy) {
		if (mDSConfig == null) {
			mDSConfig = GlobalContext.getConfigProvider()
					.getDataSourceConfig();
 		}
		if(type == XDO_DYNAMIC_JDBC){
			// A name made only of whitespace counts as no name, so such a call with a url falls
			// through to the branch below.
			if ((datasourcename != null && !datasourcename.trim().isEmpty()) &&
					(url==null || url.isEmpty())) { // Reuse name URL
				// The configured source is cast to JDBCDataSource, so a source of another kind
				// under this name raises ClassCastException to the caller.
				JDBCDataSource ds = (JDBCDataSource) mDSConfig
						.getSecuredDataSource(datasourcename);
				if (ds != null) {
					DynamicDS mds = new DynamicDS(datasourcename,
							XDO_DYNAMIC_JDBC,
							url,
							ds);
					m_dynamicDataSources.put(mDynamicDataSourceName, mds);
				} else {
					// creating a dummy ds. validation later.
					Logger.log("DEConnection:dynamic datasource name not found. creating with dummy jdbc.....",
							Logger.NOTIFICATION);
					// The placeholder has null driver, url and credentials, so getConnection on it
					// is expected to fail inside initConnectionContext, where the error text names
					// the dynamic source.
					DataSource dummyds = getDynamicJDBCDataSource(null, null,
							null, null, ((datasourcename==null)? mDynamicDataSourceName: datasourcename), preproc, postproc, useproxy);
					DynamicDS mds = new DynamicDS(datasourcename, XDO_DYNAMIC_JDBC,url,
							dummyds);
					m_dynamicDataSources.put(mDynamicDataSourceName, mds);
				}
			} else if (url != null && !url.isEmpty()) { // Dyna register
				DataSource ds = this.getDynamicJDBCDataSource(driver, url,
						username, password, ((datasourcename==null)? mDynamicDataSourceName : datasourcename), preproc,
						postproc, useproxy);
				DynamicDS mds = new DynamicDS(((datasourcename==null)? mDynamicDataSourceName: datasourcename),
						XDO_DYNAMIC_JDBC, url, ds);
				m_dynamicDataSources.put(mDynamicDataSourceName, mds);
			}
		}
		else if(type == XDO_DYNAMIC_JNDI){
			if ((datasourcename != null && !datasourcename.trim().isEmpty()) &&
					(url==null || url.isEmpty())) { // Reuse name URL
				JNDIDataSource ds = (JNDIDataSource) mDSConfig
						.getSecuredDataSource(datasourcename);
				if (ds != null) {
					DynamicDS mds = new DynamicDS(datasourcename,
							XDO_DYNAMIC_JNDI,
							url,
							ds);
					m_dynamicDataSources.put(mDynamicDataSourceName, mds);
				} else {
					// creating a dummy ds. validation later.
					Logger.log("DEConnection:dynamic datasource name not found. creating with dummy jndi.....",
							Logger.NOTIFICATION);
					// In this branch the url is null or empty, so the placeholder JNDI source has
					// no usable JNDI name.
					DataSource dummyds = getDynamicJNDIDataSource(url, ((datasourcename==null)? mDynamicDataSourceName: datasourcename), preproc, postproc, useproxy);
					DynamicDS mds = new DynamicDS(datasourcename, XDO_DYNAMIC_JNDI,url,
							dummyds);
					m_dynamicDataSources.put(mDynamicDataSourceName, mds);
				}
			} else if (url != null && !url.isEmpty()) { // Dyna register
				DataSource ds = this.getDynamicJNDIDataSource(url,
						((datasourcename==null)? mDynamicDataSourceName : datasourcename), preproc,
						postproc, useproxy);
				DynamicDS mds = new DynamicDS(((datasourcename==null)? mDynamicDataSourceName: datasourcename),
						XDO_DYNAMIC_JNDI, url, ds);
				m_dynamicDataSources.put(mDynamicDataSourceName, mds);
			}			
		 
		}
		
	}

	/**
	 * Applies the report time zone from UserContextSaver to the session, and only for drivers
	 * whose class name contains oracle.jdbc.OracleDriver. Every exception, including a null driver
	 * name or a connection that is not an OracleConnection, is logged and never thrown.
	 */
	public void setTimezone(JDBCDataSource ds, Connection conn) {
		Logger.log("DEConnection:setTimezone:Begin", Logger.TRACE);
		try {
			Logger.log(
					"DEConnection:setTimezone:driver is:" + ds.getDriver(),
					Logger.TRACE);
			if (ds.getDriver().indexOf("oracle.jdbc.OracleDriver") > -1) {
				String tz = UserContextSaver.getUserContextSaver()
						.getReportTimeZoneId();
				if (tz != null && !"".equals(tz)) {
					Logger.log(
							"DEConnection:setTimezone:Setting timezone:" + tz,
							Logger.TRACE);
					((OracleConnection) conn).setSessionTimeZone(tz);
				}
			}
		} catch (Exception ex) {
			Logger.log(ex, Logger.ERROR);
		}
		Logger.log("DEConnection:setTimezone:End", Logger.TRACE);
	}

	/**
	 * Maps the context's connection mode to the matching connect call: primary, primary with
	 * fallback, or backup. Unknown modes use the primary. The result can be null, so callers check
	 * it.
	 */
	public static java.sql.Connection getJDBCConnection(int connectionMode,
			JDBCDataSource ds) throws DataException {
		Logger.log("DEConnection:getJDBCConnection:Begin", Logger.TRACE);
		java.sql.Connection conn = null;
		switch (connectionMode) {
		case ConnectionContext.PRIMARY_DATASOURCE:
			Logger.log(
					"DEConnection:getJDBCConnection:PRIMARY_DATASOURCE",
					Logger.TRACE);
			conn = ds.getConnection();
			break;
		case ConnectionContext.SWITCHOVER_DATASOURCE:
			Logger.log(
					"DEConnection:getJDBCConnection:SWITCHOVER_DATASOURCE",
					Logger.TRACE);
			conn = ds.getConnectionWithFallback();
			break;
		case ConnectionContext.BACKUP_DATASOURCE:
			Logger.log("DEConnection:getJDBCConnection:BACKUP_DATASOURCE",
					Logger.TRACE);
			conn = ds.getBackupConnection();
			break;
		default:
			conn = ds.getConnection();
			break;
		}
		
		Logger.log("DEConnection:getJDBCConnection:End", Logger.TRACE);
		return conn;
	}

	/**
	 * Stores the connection on the context and then tags the session; a null connection becomes an
	 * XDOException, which aborts the whole initConnectionContext run.
	 */
	public void handleJDBCConnection(ConnectionContext ctx, JDBCDataSource ds)
			throws XDOException, DataException {
		Logger.log("DEConnection:handleJDBCConnection:Begin", Logger.TRACE);
	        java.sql.Connection conn = DEConnection.getJDBCConnection(
					ctx.getConnectionMode(), ds);
		if (conn != null) {
			Logger.log(
					"DEConnection:handleJDBCConnection:connection found",
					Logger.TRACE);
			Logger.log(
					"DEConnection:handleJDBCConnection:setting connection to the context",
					Logger.TRACE);
			ctx.setConnectionValue(conn);
			registerContextValues(conn);
			Logger.log("DEConnection:handleJDBCConnection:End",
					Logger.TRACE);
			return;
		} else {
			throw new XDOException(
					"Connection is null. Failed to fetch a connection from JDBCDataSource ..");
		}
	}
	
	/**
	 * Replaces every occurrence of the placeholder; a null path is returned as is, and the path is
	 * left unchanged when the system property is unset or empty.
	 */
	public static String replaceFileDataSourcePath(String filePath) {
		String configDirValue = System.getProperty(XDO_SERVER_CONFIG_DIR);
		if(filePath != null) {
			if (configDirValue != null && !"".equals(configDirValue))
				filePath = filePath.replace(XDO_SERVER_CONFIG_DIR_ENV,configDirValue);
		}
		return filePath;
	}

	/**
	 * Method initConnectionContext.This method initializes Connection with the
	 * ConnectionContextArray .
	 * 
	 * @param ctxs
	 * @throws XDOException
	 * @return void
	 */
	public void initConnectionContext(ConnectionContext[] ctxs)
			throws XDOException {

		
		 
		// Each context is resolved by its type. An XDOException from any context is rethrown with
		// its root cause message and ends the loop, and the outer catch then closes everything
		// opened so far. Any other exception only logs at trace level and skips that context.
		// Contexts of an unknown type are skipped without being recorded.
		Logger.log("DEConnection:initConnectionContext:Begin", Logger.TRACE);
		if (ctxs == null) {
			return;
		}
		// Lazily fetched because closeConnections nulls it; setDataSourceConfig can preset it.
		if (mDSConfig == null) {
			mDSConfig = GlobalContext.getConfigProvider()
					.getDataSourceConfig();
		}
		try {
			for (ConnectionContext ctx : ctxs) {
				try {
					if (ctx.isSqlType()) {
						// This inner catch turns every failure in the SQL branch into an
						// XDOException, so for SQL contexts even runtime errors abort the run
						// instead of being skipped.
						try {
							Logger.log(
									"DEConnection:initConnectionContext:Type:SQL",
									Logger.NOTIFICATION);
							// A registered dynamic source overrides the context's own name; each
							// SQL context opens a new connection from it, and m_value keeps only
							// the last one for closeDynamicDS.
							if (m_dynamicDataSources!= null && m_dynamicDataSources.size()>0 ) {
								Logger.log(
										"DEConnection:creating dynamic datasource connection:"
												+m_dynamicDataSources.get(mDynamicDataSourceName).getM_name(), Logger.NOTIFICATION);
									Connection conn =m_dynamicDataSources.get(mDynamicDataSourceName).getM_ds().getConnection();
									if (conn!= null) {
										this.registerContextValues(conn);
										ctx.setConnectionValue(conn);
										m_dynamicDataSources.get(mDynamicDataSourceName).setM_value(conn) ;
									}
									else {
										Logger.log("invalid dynamic datasource connection ..:"+
												m_dynamicDataSources.get(mDynamicDataSourceName).getM_name()  ,Logger.ERROR);
										throw new XDOException(
												"invalid dynamic datasource connection ..");
									}
							} else {
								String connName = ctx.getConnectionName();
								// An index of 0 or 1 leaves the name whole, so a name that starts
								// with the marker is not cut.
								if (connName.indexOf(S_CONN_SUFFIX) > 1) {
									connName = connName.substring(0,
											connName.indexOf(S_CONN_SUFFIX));
								}
								Logger.log("Connect name:" + connName, Logger.TRACE);
								// The unsecured lookup decides the type; the secured lookup then
								// fetches the source and can return null when the user lacks
								// access, in which case no connection is set here.
								if (mDSConfig.getDataSource(connName) instanceof JNDIDataSource) {
									JNDIDataSource ds = (JNDIDataSource) mDSConfig
											.getSecuredDataSource(connName);
									if (ds != null) {
										java.sql.Connection conn = ds
												.getConnection();
										if (conn != null) {
											ctx.setConnectionValue(conn);
									
										} else {
											throw new XDOException(
													"invalid jndi connection..["
															+ connName + "]");
										}
									}
								} else {
									// Reached for configured JDBC sources and for names with no
									// configured source at all; the reserved names below are tried
									// only when the secured JDBC lookup gives null.
									JDBCDataSource ds = (JDBCDataSource) mDSConfig
											.getSecuredDataSource(connName);
									Logger.log("jdbc ds =" + ds, Logger.TRACE);
									if (ds != null) {
										this.handleJDBCConnection(ctx, ds);
									} else if (ds == null && (connName
											.equals("ApplicationDB"))) {
										Logger.log("Getting Fusion Default DB connection...",
												Logger.TRACE);
										// The reserved name ApplicationDB is served by
										// FusionDataSource without any security model check.
										FusionDataSource fds = FusionDataSource.getInstance();
										java.sql.Connection conn = fds.getConnection(connName);
										if (conn != null) {
											ctx.setConnectionValue(conn);
											this.registerContextValues(conn);
									 
										} else {
											throw new XDOException(
													"invalid Fusion apps default db connection..[" + connName + "]");
										}
									} else if (ds == null && (connName
									.equals(SystemProperties.FUSION_FSCM_DB) || connName
									.equals(SystemProperties.FUSION_HCM_DB) || connName
									.equals(SystemProperties.FUSION_CRM_DB))) {
										Logger.log("Getting Fusion Apps DB connection...", Logger.TRACE);
										java.sql.Connection conn = null;
										// The three reserved application names connect only under
										// the "FUSION" security model; under any other model conn
										// stays null and the error below is thrown.
										if ("FUSION".equals(SecurityHandler.getHandler().getSecurityModel())) {
											FusionDataSource fds = FusionDataSource.getInstance();
											conn = fds.getConnection(connName);
										}
										if (conn != null) {
											ctx.setConnectionValue(conn);
											this.registerContextValues(conn);
									 
										} else {
											throw new XDOException(
													"invalid Fusion apps connection..[" + connName + "]");
										}
									} else if (ds == null && (connName
											.equals("Oracle E-Business Suite"))) {
										Logger.log("Getting EBS DB connection...",
												Logger.TRACE);
										// The connection is obtained for the current principal; a
										// failure while tagging it is logged but does not fail the
										// context.
										XDOPrincipal user = (XDOPrincipal) GlobalUser.get() ;
										java.sql.Connection conn = EBSDataSource.getInstance().getConnection(user);
										if (conn != null) {
											ctx.setConnectionValue(conn);
											try {
												this.registerContextValues(conn);
											} catch (Exception ex) {
												Logger.log(this, ex, Logger.ERROR); 
											}
									 
										} else {
											throw new XDOException(
													"invalid EBS DB connection..[" + connName + "]");
										}
									} else {
										// No configured source and no reserved name matched, so
										// the run aborts with the unresolved name.
										throw new XDOException(
												"Not able to find data source with name:"
														+ connName);
									}
								}
							}
						} catch (Exception ex) {
							Logger.log(ex, Logger.WARN);
							Logger.log(
									"Exception: trying to get connection:data source name:"
											+ ctx.getConnectionName(),
									Logger.WARN);
							throw new XDOException(ex);
						}

					} else if (ctx.getConnectionType().equals("olap")) {
						// Both the secured OLAP source and its connection must be non-null; either
						// miss aborts the run.
						if (mDSConfig.getSecuredOlapDataSource(ctx
								.getConnectionName()) != null) {
							if (mDSConfig.getSecuredOlapDataSource(
									ctx.getConnectionName()).getOlapConnection() != null) {
								ctx
										.setConnectionValue(mDSConfig.getSecuredOlapDataSource(
												ctx.getConnectionName())
												.getOlapConnection());
							} else {
								throw new XDOException("invalid connection..");
							}
						} else {
							throw new XDOException("invalid connection..");
						}

					}

					else if (ctx.getConnectionType().equals("ldap")
							&& mDSConfig.getSecuredLdapDataSource(ctx
									.getConnectionName()) != null) {
						if (mDSConfig.getSecuredLdapDataSource(
								ctx.getConnectionName()).getInitialContext() != null) {
							ctx
									.setConnectionValue(mDSConfig.getSecuredLdapDataSource(
											ctx.getConnectionName())
											.getInitialContext());
						} else {
							throw new XDOException("invalid connection..");
						}

					}

					else if (ctx.getConnectionType().equals("viewObject")) {
						// A provider map with a URL takes precedence; getProviderUri returns an
						// empty map, never null, when no provider matches.
						Map providerUri = getProviderUri(ctx.getConnectionName());
						if (providerUri != null && !providerUri.isEmpty()) {
							ctx.setConnectionValue(providerUri);
						} else if (mDSConfig.getJboDataSource(ctx
								.getConnectionName()) != null) {

							JBODataSource jbods = (JBODataSource) mDSConfig
									.getJboDataSource(ctx.getConnectionName());
							// With a JNDI context name the client is built from that context and
							// the application module definition; otherwise it is built from
							// environment details for the current user with an empty password.
							String contextName = jbods.getJboJndiContextName();
							mJboClient = null;
							if (contextName != null && !"".equals(contextName)) {
								String appModuleName = jbods
										.getAmDefinitionName();
								mJboClient = new JBOEJBClient(contextName,
										appModuleName);
							} else {
								String userName = ((XDOPrincipal)GlobalUser
										.get()).getName();
								String pwd = "";
								// Under the FUSION model this stores a FusionDataSource connection
								// first, but the application module set below replaces it as the
								// context value.
								if ("FUSION".equals(SecurityHandler.getHandler().getSecurityModel())) {
									FusionDataSource fds = FusionDataSource
											.getInstance();
									ctx.setConnectionValue(fds
											.getConnection(ctx
													.getConnectionName()));
								}
								Hashtable env = jbods.getEnvDetails(userName,
										pwd);
								mJboClient = new JBOEJBClient(env);

							}
							// When neither a provider map nor a JBO source exists, nothing is set
							// and the context is still recorded.
							if (mJboClient.getApplicationModule() != null) {
								ctx.setConnectionValue(mJboClient
										.getApplicationModule());
							} else {
								throw new XDOException("invalid connection..");
							}
						}
					}

					else if (ctx.getConnectionType().equals("file")) {
						if (ctx.getConnectionName().startsWith(XDO_LOCAL_XLS_FILE)) {
							FileDataSource fields = new FileDataSource();
							String xmlFileName = ctx.getConnectionName().replace("xdo:local.",	"");
							String suffix = xmlFileName.substring(xmlFileName.lastIndexOf("-"));
							xmlFileName = xmlFileName.substring(0, xmlFileName.lastIndexOf("-"));
							fields.setXmlFileName(xmlFileName);
							// A local file is read relative to the data model, so setModuleName
							// must be called before this method.
							if (m_moduleName == null || m_moduleName.equals("")) {
								throw new XDOException(
										"invalid connection..:Module name is null or empty for local file source:"
												+ m_moduleName);
							}
							fields.setDataModelPath(m_moduleName);
							InputStream is = fields.getLocalConnection();

							if (is != null) {
								mInputStreams.add(is);
								if (!this.m_localExcelIs
										.containsKey(xmlFileName + suffix)) {
									m_localExcelIs.put(xmlFileName + suffix, is);
								}
								ctx.setConnectionValue(is);
							} else {
								throw new XDOException(
										"Local XML file input stream is null. path is null or invalid !!!");
							}
						} else {
							// Configured file sources yield a path string, with the config
							// directory placeholder expanded, rather than an open stream.
							if (mDSConfig.getSecuredFileDataSource(ctx.getConnectionName()) != null) {
								FileDataSource fileds = (FileDataSource) mDSConfig
										.getSecuredFileDataSource(ctx
												.getConnectionName());
								String filePath = fileds.getPath();
								if (!"".equals(filePath) && filePath != null) {
									filePath = replaceFileDataSourcePath(filePath);
									ctx.setConnectionValue(filePath);
								} else {
									throw new XDOException("invalid connection..");
								}
							} else {
								throw new XDOException("invalid connection..");
							}
						}
					}

					else if (ctx.getConnectionType().equals("excel")) {
						// Same name format and split as the local file branch, read through
						// ExcelDataSource.
						if (ctx.getConnectionName().startsWith(XDO_LOCAL_XLS_FILE)) {
							ExcelDataSource xlsds = new ExcelDataSource();
							xlsds.setName(XDO_LOCAL_XLS_FILE);
							if (m_moduleName == null || m_moduleName.equals("")) {
								throw new XDOException(
										"invalid connection..:Module name is null or empty for local excel source:"
												+ m_moduleName);
							}
							xlsds.setDataModelPath(m_moduleName);
							String xlsFileName = ctx.getConnectionName().replace("xdo:local.", "");
							 
							String suffix = xlsFileName.substring(xlsFileName.lastIndexOf("-"));
							xlsFileName = xlsFileName.substring(0, xlsFileName.lastIndexOf("-"));
							xlsds.setExcelFileName(xlsFileName);
							InputStream is = xlsds.getLocalConnection();
							if (is != null) {
								mInputStreams.add(is);
								
								if (!this.m_localExcelIs
										.containsKey(xlsFileName + suffix)) {
									m_localExcelIs.put(xlsFileName + suffix, is);
								 
								}
								ctx.setConnectionValue(is);
							} else {
								throw new XDOException(
										"Excel file input stream is null. path is null or invalid !!!");
							}
						} else if (ctx.getConnectionName().startsWith(XDO_DROPBOX_XLS_FILE)) {
							// The text before the last '-' is parsed as a URL and fetched with a
							// GET of its path and query; the whole response body is buffered in
							// memory as the stream.
							InputStream is = null;
							
							String xlsFileName = ctx.getConnectionName().replace("xdo:dropbox.", "");
							String suffix = xlsFileName.substring(xlsFileName.lastIndexOf("-"));
							xlsFileName = xlsFileName.substring(0, xlsFileName.lastIndexOf("-"));
							HTTPResponse xlsResponse = null;
							URL url = new URL(xlsFileName);
							HTTPConnection conn = new HTTPConnection(url);
							xlsResponse = conn.Get(url.getFile());
							 is = new ByteArrayInputStream(xlsResponse.getData());

							if (is != null) {
								mInputStreams.add(is);
								if (!this.m_cloudExcelIs
										.containsKey(xlsFileName + suffix)) {
									m_cloudExcelIs.put(xlsFileName + suffix, is);
								}
								ctx.setConnectionValue(is);
							} else {
								throw new XDOException(
										"Excel file input stream is null. path is null or invalid !!!");
							}
						}
						
						else {
							// Configured Excel sources, like file sources, yield the expanded path
							// string.
							if (mDSConfig.getSecuredFileDataSource(ctx
									.getConnectionName()) != null) {

								FileDataSource xlsFile = (FileDataSource) mDSConfig
										.getSecuredFileDataSource(ctx
												.getConnectionName());
								if (xlsFile != null
										&& xlsFile.getPath() != null
										&& !xlsFile.getPath().equals("")) {
									String filePath = xlsFile.getPath();
									if (filePath != null
											&& !filePath.equals("")) {
										filePath = replaceFileDataSourcePath(filePath);
									}
									ctx.setConnectionValue(filePath);
								} else {
									throw new XDOException(
											"Not able to find excel file");
								}

							} else {
								throw new XDOException(
										"Not able to find data source with name:"
												+ ctx.getConnectionName());
							}
						}
					} else if (ctx.getConnectionType().equals("csv")) {
						// CSV names split differently: the file ends at the last ".csv" and the
						// suffix is the text after the first '-' that follows it, so
						// "xdo:local.sales.csv-2" gives "sales.csv", suffix "2" and map key
						// "sales.csv2". With no '-', the suffix is the whole remainder.
						if (ctx.getConnectionName().startsWith(XDO_LOCAL_XLS_FILE)) {
							CSVDataSource xlsds = new CSVDataSource();
							xlsds.setName(XDO_LOCAL_XLS_FILE);
							if (m_moduleName == null || m_moduleName.equals("")) {
								throw new XDOException(
										"invalid connection..:Module name is null or empty for local csv source:"
												+ m_moduleName);
							}
							xlsds.setDataModelPath(m_moduleName);
							String xlsFileName = ctx.getConnectionName().replace("xdo:local.", "");
							 
							String suffix = xlsFileName.substring(xlsFileName.indexOf("-",xlsFileName.lastIndexOf(".csv"))+1);
							xlsFileName = xlsFileName.substring(0, xlsFileName.lastIndexOf(".csv") + 4);
							xlsds.setExcelFileName(xlsFileName);
							InputStream is = xlsds.getLocalConnection();

							if (is != null) {
								mInputStreams.add(is);
								if (!this.m_localExcelIs
										.containsKey(xlsFileName + suffix)) {
									m_localExcelIs.put(xlsFileName + suffix, is);
								}
								ctx.setConnectionValue(is);
							} else {
								throw new XDOException(
										"CSV file input stream is null. path is null or invalid !!!");
							}
						} else {
							// Configured CSV sources also yield the expanded path string.
							if (mDSConfig.getSecuredFileDataSource(ctx
									.getConnectionName()) != null) {

								FileDataSource csvFile = (FileDataSource) mDSConfig
										.getSecuredFileDataSource(ctx
												.getConnectionName());
								if (csvFile != null
										&& csvFile.getPath() != null
										&& !csvFile.getPath().equals("")) {
									String filePath = csvFile.getPath();
									if (filePath != null
											&& !filePath.equals("")) {
										filePath = replaceFileDataSourcePath(filePath);
									}
									ctx.setConnectionValue(filePath);
								} else {
									throw new XDOException(
											"Not able to find excel file");
								}

							} else {
								throw new XDOException(
										"Not able to find data source with name:"
												+ ctx.getConnectionName());
							}
						}
					} else if (ctx.getConnectionType().equals(
							DEConnection.XDO_SAW_DATA_SOURCE)) {
						// A fresh analytics connection is built from global properties for each
						// context of this type.
						SawConnection sawConnection = DEConnection
								.getSawDataSource();
						if (sawConnection != null) {
							ctx.setConnectionValue(sawConnection);
						} else {
							throw new XDOException("invalid connection..");
						}

					}

					else if (ctx.getConnectionType().equals("dss")) {
						// A DSS connection also needs a JDBC connection from the configured source
						// it names; closeConnections later returns that connection to the same
						// source.
						DSSConnection dssConnection = DEConnection
								.getDSSDataSource();
						if (dssConnection != null) {
							JDBCDataSource ds = (JDBCDataSource) mDSConfig
									.getSecuredDataSource(dssConnection
											.getDssSqlConnName());
							if (ds != null) {
								Connection conn = ds.getConnection();
								if (conn != null) {
									dssConnection.setSQLConnection(conn);
									ctx
											.setConnectionValue(dssConnection);
								} else {
									throw new XDOException(
											"Unable to find datasource connection for :"
													+ dssConnection
															.getDssSqlConnName());
								}

							} else {
								throw new XDOException(
										"Unable to find datasource connection for :"
												+ dssConnection
														.getDssSqlConnName());
							}
						} else {
							throw new XDOException("invalid connection..");
						}

					} else if (ctx.getConnectionType().equals("endeca")) {
						// Built from global properties; a missing server, port or protocol raises
						// XDOException and aborts the run.
						EndecaConnection endecaConnection = DEConnection
								.getEndecaConnection();
						if (endecaConnection != null) {
							ctx.setConnectionValue(endecaConnection);
						} else {
							throw new XDOException("invalid connection..");
						}

					}
					
					
					
					else if (ctx.getConnectionType().equals("http")) {
						// The secured lookup returns null both for unknown names and for sources
						// the user may not use, hence the combined message.
						HTTPDataSource ds = (HTTPDataSource) mDSConfig.getSecuredHTTPDataSource(ctx.getConnectionName());
						if (ds == null)
							throw new XDOException("No such data source found in the data source config. Or you do not have access permission.");

						oracle.xdo.dataengine.datasource.http.HTTPConnection conn = new oracle.xdo.dataengine.datasource.http.HTTPConnection(
								ds.getProtocol(), ds.getServer(), ds.getPort(),
								ds.getUsername(), ds.getPassword(), ds.getRealm(),
								ds.getTimeoutInMinutes());
						conn.setM_headerToken(ds.getHeaderTokens());
						conn.setM_useSystemProxy(ds.isM_useSystemProxy());
						// attach the configured SSL client certificate
						if(ds.getM_sslCertificateName()!=null && !ds.getM_sslCertificateName().isEmpty()) {
							// The named client certificates are loaded into the connection's own
							// certificate collection.
							WSUtil.setClientCertificates(ds.getM_sslCertificateName(),conn.getM_certificates());
						}
						conn.setOac(HTTPDataSource.isOACEnabled());
						
						ctx.setConnectionValue(conn);
					}
					
					else if (ctx.getConnectionType().equals("wsdl")) {
						// Same pattern as the HTTP branch, with the endpoint, complex type,
						// WS-Security and authentication settings of the source.
						WSDLDataSource ds = (WSDLDataSource) mDSConfig.getSecuredWSDLDataSource(ctx.getConnectionName());
						if (ds == null)
							throw new XDOException("No such data source found in the data source config. Or you do not have access permission.");
						else{
							WSDLConnection conn = new WSDLConnection(
									ds.getProtocol(), ds.getServer(), ds.getPort(), ds.getEndPointUrl(),
									ds.getUsername(), ds.getPassword(), ds.getComplexType(), ds.getWSSecurity(),
									ds.getTimeOut(), ds.getWsdlProtected(),ds.getAuthType());
							conn.setM_headerToken(ds.getHeaderTokens());
							conn.setM_useSystemProxy(ds.isM_useSystemProxy());
							
							// attach the configured SSL client certificate
							if(ds.getM_sslCertificateName()!=null && !ds.getM_sslCertificateName().isEmpty()) {
								WSUtil.setClientCertificates(ds.getM_sslCertificateName(),conn.getM_certificates());
							}
							conn.setOacWS(WSDLDataSource.isOACEnabled());
							
	
							ctx.setConnectionValue(conn);
						}
					}
					
					else if (ctx.getConnectionType().equals("ucm")) {
						// The content server connection is built from the source's URL and
						// credentials.
						UCMDataSource ds = (UCMDataSource) mDSConfig.getSecuredUCMDataSource(ctx.getConnectionName());
						if (ds == null)
							throw new XDOException("No such data source found in the data source config. Or you do not have access permission.");
						else{
							WCCConnection conn = new WCCConnection(
									ds.getUrl(), ds.getUsername(), ds.getPassword());
							ctx.setConnectionValue(conn);
						}
					}

					else {
						// Unrecognised types are not added to mContexts, so closeConnections never
						// sees them.
						Logger.log("No such data source found in the data source config. "
								+ ctx.getConnectionName(), Logger.TRACE);
						continue;
					}
					
					// Reached only by branches that neither threw nor continued.
					mContexts.add(ctx);
				}

				catch (XDOException xdoe) {
					Logger.log(xdoe, Logger.WARN);

					// The message is taken from the deepest cause, so a wrapped SQLException shows
					// the driver's own text rather than the wrapper's.
					Throwable e1 = xdoe;
					while (e1.getCause() != null)
						e1 = e1.getCause();
					String msg = e1.getMessage();
					String connectEx = (xdoe != null ? msg : "")
							+ "\nCould not get data source connection for: "
							+ (getDynamicDSErrorMsg() != null ? getDynamicDSErrorMsg() : ctx
									.getConnectionName());
					Logger.log(connectEx, Logger.WARN);
					throw new XDOException(connectEx);

				} catch (Exception e) {
					// This is the blanket exception catch to see if there
					// are any missing exceptions
					Logger
							.log(
									"Error happened while getting the data source connection."
											+ " In most of cases, this happens because you"
											+ " set a invalid data source such as the seeded 'Oracle BIEE' data" +
											" source with 'oraclebi://HOST:PORT/' jdbc string for the default data source."
											+ " This is ignorable since you don't use the default data source for querying data."
											+ " [connection name]="
											+ (getDynamicDSErrorMsg() != null ? getDynamicDSErrorMsg() : ctx
													.getConnectionName()),
									Logger.TRACE);
				}

			}

		} catch (Exception e) {
			// Every XDOException from the loop lands here, so one failing context closes all
			// connections opened earlier in the run before the error is rethrown wrapped.
			Logger.log(e, Logger.WARN);
			this.closeConnections();
			throw new XDOException(e);

		}
	}

	/**
	 * Closes every tracked stream and starts a new list; an exception stops the loop and is
	 * logged, and the list is then kept as it was.
	 */
	private void closeLocalExcelInputStreams() {
		try {
			if (mInputStreams == null || mInputStreams.isEmpty()) {
				return;
			}
			for (InputStream is : mInputStreams) {
				IOUtil.closeInputStream(is);
			}
			 
			mInputStreams = null;
			mInputStreams = new ArrayList<InputStream>();
		} catch (Exception ex) {
			Logger.log(this, ex, Logger.ERROR);
		}
	}

	/**
	 * Releases in order: the dynamic source, then all file streams, then each recorded context by
	 * its type. Each context has its own try, so one failure is logged at trace level and the rest
	 * are still released. Afterwards the context list is emptied and mDSConfig is cleared.
	 */
	public void closeConnections() {
		closeDynamicDS();
		closeLocalExcelInputStreams();
		if (mContexts == null || mContexts.isEmpty()) {
			return;
		}	
		for (ConnectionContext ctx : mContexts) {
			try {
				if (ctx.isSqlType()) {
					String connName = ctx.getConnectionName();
					// Trimmed the same way as in initConnectionContext, so the lookup finds the
					// same configured source.
					if (connName.indexOf(S_CONN_SUFFIX) > 1) {
						connName = connName.substring(0, connName.indexOf(S_CONN_SUFFIX));
					}
					// Clears module and action before the connection goes back to its pool.
					this.releaseConextValues((Connection)ctx.getConnectionValue());
					closeDynamicDS();
					// Returns the connection through the configured source of the matching type;
					// the reserved names below have no configured source.
					if (mDSConfig.getDataSource(connName) instanceof JDBCDataSource) {
						Logger.log("DEConnection::closeConnections: close connection for  [" + connName + "]", Logger.NOTIFICATION);
						JDBCDataSource jdbcds = (JDBCDataSource) mDSConfig.getDataSource(connName);
						jdbcds.releaseConnection((Connection) ctx.getConnectionValue());
					} else if (mDSConfig.getDataSource(connName) instanceof JNDIDataSource) {
						Logger.log("DEConnection::closeConnections: close connection for  [" + connName + "]", Logger.NOTIFICATION);
						JNDIDataSource jndids = (JNDIDataSource) mDSConfig.getDataSource(connName);
						jndids.releaseConnection((Connection) ctx.getConnectionValue());
					} else if (connName.equals(SystemProperties.FUSION_FSCM_DB)
							|| connName.equals(SystemProperties.FUSION_HCM_DB)
							|| connName.equals(SystemProperties.FUSION_CRM_DB)
							|| connName.equals("ApplicationDB")) {
						try {
							Logger.log("DEConnection::closeConnections: close connection for  [" + connName + "]", Logger.NOTIFICATION);
							 java.sql.Connection conn = (Connection)ctx.getConnectionValue();
							 // Application connections go back to FusionDataSource under the same
							 // reserved name used to obtain them.
							 if (conn != null) {
							 	FusionDataSource.getInstance().releaseConnection(conn, connName);
							}
						} catch (Exception e) {
							Logger.log(e, Logger.WARN);
						}
					} else if (connName.equals("Oracle E-Business Suite")) {
						Logger.log("DEConnection::closeConnections: close connection for  [" + connName + "]", Logger.NOTIFICATION);
						 java.sql.Connection conn = (Connection)ctx.getConnectionValue();
						 if (conn != null) {
							 // Under the FND security model the connection is returned through
							 // EBSDataSource for the current principal; under any other model it
							 // is closed directly.
							 if ("FND".equalsIgnoreCase(SecurityHandler.getHandler().getSecurityModel())) {
								 XDOPrincipal user = (XDOPrincipal) GlobalUser.get() ;
								 EBSDataSource.getInstance().closeConnection(user, conn);
							 } else {
								try {
									conn.close();
								} catch (SQLException e) {
									Logger.log(this, e, Logger.WARN);
								}
							 }
						 }
					}

				} else if (ctx.getConnectionType().equals("olap")) {
					// Lets the configured OLAP source close the connection value it produced.
					if (mDSConfig.getOlapDataSource(ctx.getConnectionName()) != null) {
						Logger.log("DEConnection::closeConnections: close connection for  [" + ctx.getConnectionName() + "]", Logger.NOTIFICATION);
						OLAPDataSource olapds = (OLAPDataSource) mDSConfig.getOlapDataSource(ctx.getConnectionName());
						olapds.closeOlapConnection(ctx.getConnectionValue());
					}
				}

				else if (ctx.getConnectionType().equals("ldap")) {
					// Closes the LDAP source's context rather than the context's stored value.
					if (mDSConfig.getLdapDataSource(ctx.getConnectionName()) != null) {
						LDAPDataSource ldapds = (LDAPDataSource) mDSConfig.getLdapDataSource(ctx.getConnectionName());
						ldapds.closeContext();
					}
				} 

				else if (ctx.getConnectionType().equals("viewObject")) {
					if (mDSConfig.getJboDataSource(ctx.getConnectionName()) != null) {
						// mJboClient is the last client created, so it is cleaned once for each
						// viewObject context whose JBO source is configured.
						if(mJboClient != null )
						mJboClient.cleanup();
					}
				} else if (ctx.getConnectionType().equals(
						XDO_SAW_DATA_SOURCE)) {
					// Analytics connections get no release call; only the local reference is
					// dropped.
					if (ctx.getConnectionValue() != null) {
						SawConnection saw = (SawConnection) ctx.getConnectionValue();
						saw = null;
					}
				}

				else if (ctx.getConnectionType().equals("dss")) {
					// The embedded JDBC connection goes back to the source named by
					// getDssSqlConnName; any failure is ignored.
					if (ctx.getConnectionValue() != null) {
						DSSConnection dv = (DSSConnection) ctx.getConnectionValue();
						try {
							if (dv.getSQLConnection() != null) {
								String conname = dv.getDssSqlConnName();
								Logger.log("DEConnection::closeConnections: close connection for DSS [" + conname + "]", Logger.NOTIFICATION);
								JDBCDataSource jdbcds = (JDBCDataSource) mDSConfig.getDataSource(conname);
								jdbcds.releaseConnection(dv.getSQLConnection());
							}
						} catch (Exception e) {
						}
						dv = null;
					}
				}

				else if (ctx.getConnectionType().equals("excel")
						&& ctx.getConnectionName().startsWith(
								XDO_LOCAL_XLS_FILE)) {
					String xlsFileName = ctx.getConnectionName().replace(
							"xdo:local.", "");
					if (this.m_localExcelIs.containsKey(xlsFileName)) {
						try {
							this.m_localExcelIs.get(xlsFileName).close();
						} catch (Exception ex) {
							Logger.log(this, ex, Logger.ERROR);
						}
					}
				} else if (ctx.getConnectionType().equals("excel")
						&& ctx.getConnectionName().startsWith(
								XDO_DROPBOX_XLS_FILE)) {
					// Same key rebuild for streams fetched under the xdo:dropbox prefix.
					String xlsFileName = ctx.getConnectionName().replace(
							"xdo:dropbox.", "");
					if (this.m_cloudExcelIs.containsKey(xlsFileName)) {
						try {
							this.m_cloudExcelIs.get(xlsFileName).close();
						} catch (Exception ex) {
							Logger.log(this, ex, Logger.ERROR);
						}
					}
				} else if (ctx.getConnectionValue() != null
						&& ctx.getConnectionType().equals("endeca")) {
					EndecaConnection endeca = (EndecaConnection) ctx.getConnectionValue();
					endeca = null;
				}

			} catch (Exception e) {
				Logger.log(e.getMessage(), Logger.TRACE);
			}
		}
		// A fresh empty list, so getConnections returns an empty array until the next init.
		mContexts = null;
		mContexts = new ArrayList<ConnectionContext>();
		mDSConfig = null;

	}

	/**
	 * Reads the connection settings from global properties, and the locale from the user context
	 * with the UI locale as fallback. An explicit SAW_USERNAME property wins for credentials.
	 * Otherwise, when the credential store is enabled, a two-element [user, password] credential
	 * is read, and a failure leaves the connection without credentials. A missing or non-numeric
	 * SAW_SESSION_TIMEOUT raises NumberFormatException, which is wrapped in XDOException.
	 */
	public static SawConnection getSawDataSource() throws XDOException {
		try {
			SecurityHandler handler = SecurityHandler.getHandler();

			SawConnection sawConnection = new SawConnection();
			String locale = UserContextSaver.getUserContextSaver()
					.getLocale();
			if (locale == null) {
				locale = UserContextSaver.getUserContextSaver()
						.getUILocale();
			}
			sawConnection.setLocale(locale);
			sawConnection.setSawServer(GlobalContext
					.getProperty("SAW_SERVER"));
			sawConnection.setSawPort(GlobalContext.getProperty("SAW_PORT"));
			sawConnection.setSawProtocol(GlobalContext
					.getProperty("SAW_PROTOCOL"));
			sawConnection.setSawURLSuffix(GlobalContext
					.getProperty("SAW_URL_SUFFIX"));
			sawConnection.setVersion(GlobalContext
					.getProperty("SAW_VERSION"));
			sawConnection.setXdousername(((XDOPrincipal) GlobalUser.get())
					.getName());
			if (GlobalContext.getProperty("SAW_USERNAME") != null 
					&& !"".equals(GlobalContext.getProperty("SAW_USERNAME"))) {
				sawConnection.setUsername(GlobalContext.getProperty("SAW_USERNAME"));
				sawConnection.setPassoword(GlobalContext.getProperty("SAW_PASSWORD"));
			} else if (handler.isCSFEnabled()) {
				try {
					String[] credential = CredentialStoreUtil.getCredential("oracle.bi.system",
							"system.user");
					if (credential != null && credential.length >=2) {
						if (Logger.isEnabled(Logger.TRACE))
							Logger.log("DEConnection.getSawDataSource():Credential Store Framework [login: "
										+ credential[0] + "]",	Logger.TRACE);
						sawConnection.setUsername(credential[0]);
						sawConnection.setPassoword(credential[1]);
					}
					else {
						Logger.log("DEConnection.getSawDataSource():Unable to retrieve username and password from Credential store framework",
								Logger.WARN);
					}
				} catch (Exception ex) {
					Logger.log("DEConnection.getSawDataSource():Failed to fetch credential with:"	+ ex.getMessage(), Logger.TRACE);
				}
			}
			sawConnection.setSessionTimeout(Integer.parseInt(GlobalContext
					.getProperty("SAW_SESSION_TIMEOUT")));

			return sawConnection;
		} catch (Exception e) {
			throw new XDOException(e);
		}
	}

	
	public static DSSConnection getDSSDataSource() throws XDOException {
		try {
			SecurityHandler.getHandler();
			DSSConnection dssConnection = null;
			// A non-empty runtime DSS_URL_PREFIX takes precedence over the service lookup; all
			// values then come from MemoryGuard runtime properties.
			String host = MemoryGuard.getMemoryGuard().getRuntimeProperty(
					"DSS_URL_PREFIX");
			if (host != null && !host.equals("")) {
				//Runtime_URL_Prefix has precedence over Config
				dssConnection = new DSSConnection();
				String url = MemoryGuard.getMemoryGuard().getRuntimeProperty(
						"DSS_URL_PREFIX");
				// One trailing slash is removed before the REST version is appended, so "a/b/"
				// with version "v2" gives "a/b/v2".
				if (url.endsWith("/"))
					url = url.substring(0, url.length() - 1);
				url = url
						+ "/"
						+ MemoryGuard.getMemoryGuard().getRuntimeProperty(
								"DSS_REST_VERSION");
				dssConnection.setMURL(url);
				dssConnection.setMRemoteUser(MemoryGuard.getMemoryGuard()
						.getRuntimeProperty("X-BI-REMOTE-USER"));
				dssConnection.setMTimeout(MemoryGuard.getMemoryGuard()
						.getRuntimeProperty("SAW_SESSION_TIMEOUT"));
				dssConnection.setMSSI(MemoryGuard.getMemoryGuard()
						.getRuntimeProperty("X-BI-SERVICE-INSTANCE-KEY"));
				dssConnection.setMBase64SystemUsrPwd(MemoryGuard
						.getMemoryGuard().getRuntimeProperty("X-BI-SYSTEM-USER"));
				dssConnection.setMAppUsr(MemoryGuard.getMemoryGuard()
						.getRuntimeProperty("DSS_USER_NAME"));
				dssConnection.setMAppUsrPwd(MemoryGuard.getMemoryGuard()
						.getRuntimeProperty("DSS_PASSWORD"));
				dssConnection.setDssSqlConnName("OAC-Oracle BI EE");
				dssConnection.setMTmpDir(MemoryGuard.getMemoryGuard()
						.getDataModelProperties().getProperty("server_temp_dir")); 
			} else {
				// Without the runtime prefix, the URL and system credentials come from the DSS API
				// connection info, and the remote user is the principal's original name.
				DSSAPIBase.ConnectionInfo ci = new DSSAPIBaseImp()
						.getConnectionInfo();

				dssConnection = new DSSConnection();
				dssConnection.setMBase64SystemUsrPwd(ci.m_biSysUser);
				dssConnection.setMSSI(ci.m_siKey);
				dssConnection.setMRemoteUser(((XDOPrincipal) GlobalUser
						.get()).getOriginalName());
				dssConnection.setMTimeout(GlobalContext
						.getProperty("SAW_SESSION_TIMEOUT"));
				dssConnection.setMURL(ci.m_dssURLPrefix);
				// The two modes name different SQL sources; initConnectionContext fetches the JDBC
				// connection by this name.
				dssConnection.setDssSqlConnName("Oracle BI EE"); 
				dssConnection.setMTmpDir(MemoryGuard.getMemoryGuard()
					.getDataModelProperties().getProperty("server_temp_dir")); 
			}

			String locale = UserContextSaver.getUserContextSaver()
					.getLocale();
			if (locale == null) {
				locale = UserContextSaver.getUserContextSaver()
						.getUILocale();
			}
			dssConnection.setMLocale(locale);

			return dssConnection;
		} catch (Exception e) {
			throw new XDOException(e);
		}
	}

	/**
	 * Returns a new array copied from the recorded contexts, so changing the array does not touch
	 * mContexts.
	 */
	public ConnectionContext[] getConnections() {
		ConnectionContext[] availableCtxs = new ConnectionContext[this.mContexts
				.size()];
		return mContexts.toArray(availableCtxs);
	}
	/**
	 * get Uri and policy by provider name
	 * @param providerName
	 * @return uri and policy, which used to connect remote provider(SaaS)
	 */
	public Map getProviderUri(String providerName) {
		// Returns an empty map, never null, when the name is empty, no provider matches or the
		// provider has no non-SSO URI; callers read the keys "provider_url" and
		// "owsm_client_policy".
		Map map = new HashMap();
		if (providerName != null && providerName.length() > 0) {
			PVOProvider provider = ProviderConfigHandler.getPVOProvider(providerName);
			if (provider != null) {
				String providerUri = provider.getNonSSOUri();
				if (providerUri != null && providerUri.length() > 0) {
					map.put("provider_url", providerUri);
					map.put("owsm_client_policy", provider.getM_policy());
				}
			}
		}
		return map;
	}
	
	/**
	 * The action is the requestor, defaulting to "online" when null and cut to its first 31
	 * characters when it is 32 or longer, so a 40-character requestor gives 31. The module comes
	 * from getSqlModuleName.
	 */
	public void registerContextValues(Connection conn) throws XDOException {
		// Register module and action on the jdbc connection
		String action =  (getConnectionRequestor()== null)? XDO_ONLINE: (getConnectionRequestor().length()<32) ? getConnectionRequestor() :   getConnectionRequestor().substring(0, 31);
		this.setConextValues(conn,getSqlModuleName(m_moduleName), action) ;	
	}

	/**
	 * "/Sales/Emp.xdm" gives "BIPublisher_Emp.xdm". A path with no '/' after its first character
	 * is prefixed whole, and a plain "BIPublisher" is used for null. A path whose last segment
	 * ends in neither ".xdo" nor ".xdm" gives null. The result is cut to 40 characters.
	 */
	public static String getSqlModuleName(String path) {
		String module = null;
		if (path != null) {
			try {
				if (path.lastIndexOf("/") > 0) {
					if (path.substring(path.lastIndexOf("/") + 1).endsWith(".xdo")) {
						module = "BIPublisher_" + path.substring(path.lastIndexOf("/") + 1);
					} else if (path.substring(path.lastIndexOf("/") + 1).endsWith(".xdm")) {
						module = "BIPublisher_" + path.substring(path.lastIndexOf("/") + 1);
					}
				} else {
					module = "BIPublisher_" + path;
				}
			} catch (Exception e) {
				module = "BIPublisher";
			}
		} else
			module = "BIPublisher";

		if (module != null && module.length() > 40)
			module = module.substring(0, 40);
		return module;
	}

	/**
	 * The method <code>setConextValues</code> is Instrumentation for jdbc: set
	 * module name and action in Database for tracing
	 * 
	 * @param conn
	 * @param modulename
	 * @param action
	 */
	public static void setConextValues(Connection conn, String modulename,
			String action) throws XDOException {

		// Only Oracle connections get sys.dbms_application_info called
		if (conn == null)
			return;
		// Non-Oracle connections are left untagged; SQL errors are logged and never thrown, so
		// tagging cannot fail a run.
		if (ConnectionSettings.isOracleDriver(conn)) {
			Logger.log("DEConnection.setConextValues:Module:" + modulename
					+ " :action:" + action, Logger.TRACE);
			String sqlStr = "{ call sys.dbms_application_info.set_module(?, ?) }";
			CallableStatement cs = null;
			try {
				cs = conn.prepareCall(sqlStr);
				cs.setString(1, modulename);
				cs.setString(2, action);
				cs.execute();
			} catch (SQLException e) {
				Logger.log(e, Logger.WARN);
			} finally {
				if (cs != null) {
					try {
						cs.close();
					} catch (SQLException e) {
						Logger.log(e, Logger.WARN);
					}
				}
			}
		}

	}

	/**
	 * Any XDOException is logged, so callers on the close path never see an exception from here.
	 */
	public static void releaseConextValues(Connection conn) {

		try {
			if (conn != null) {
				setConextValues(conn, null, null); // clear module and action -
																// jdbc connections are pooled
			}
		} catch (XDOException e) {
			Logger.log(e, Logger.WARN);
		}

	}

	public void setRequestSender(String name) {
		this.m_action = name;
	}

	/**
	 * Must be set before initConnectionContext for sources under the xdo:local prefix, which throw
	 * when it is null or empty.
	 */
	public void setModuleName(String name) {
		m_moduleName = name;
	}

	/**
	 * Method getEndecaConnection.
	 * @return EndecaConnection
	 */
	public static EndecaConnection getEndecaConnection() throws XDOException {
		// Server, port and protocol are required and checked first; the version defaults to "v1",
		// and the session timeout is parsed only when present, with a non-numeric value wrapped in
		// XDOException.
		try {
			String server = GlobalContext.getProperty("ENDECA_SERVER");
			if (server == null || "".equals(server)) {
	 			throw new XDOException("Endeca Server cannot be Null");
			}
			String port = GlobalContext.getProperty("ENDECA_PORT");
			if (port == null || "".equals(port)) {
				throw new XDOException("Endeca Port cannot be Null");
			}

			String protocol = GlobalContext.getProperty("ENDECA_PROTOCOL");
			if (protocol == null || "".equals(protocol)) {
				throw new XDOException("Endeca Protocol cannot be Null");
			}

			EndecaConnection endecaConnection = new EndecaConnection();
			String locale = UserContextSaver.getUserContextSaver()
					.getLocale();
			if (locale == null) {
				locale = UserContextSaver.getUserContextSaver()
						.getUILocale();
			}
			endecaConnection.setLocale(locale);
			endecaConnection.setEndecaServer(GlobalContext
					.getProperty("ENDECA_SERVER"));
			endecaConnection.setEndecaPort(GlobalContext
					.getProperty("ENDECA_PORT"));
			endecaConnection.setEndecaProtocol(GlobalContext
					.getProperty("ENDECA_PROTOCOL"));
			endecaConnection.setEndecaURLSuffix(GlobalContext
					.getProperty("ENDECA_URL_SUFFIX"));
			if (GlobalContext.getProperty("ENDECA_VERSION") != null) {
				endecaConnection.setVersion(GlobalContext
						.getProperty("ENDECA_VERSION"));
			} else {
				endecaConnection.setVersion("v1");
			}

			endecaConnection.setXdoUsername(((XDOPrincipal) GlobalUser
					.get()).getName());
			endecaConnection.setUsername(GlobalContext
					.getProperty("ENDECA_USERNAME"));
			endecaConnection.setPassoword(GlobalContext
					.getProperty("ENDECA_PASSWORD"));
			if (GlobalContext.getProperty("ENDECA_SESSION_TIMEOUT") != null) {
				endecaConnection.setSessionTimeout(Integer
						.parseInt(GlobalContext
								.getProperty("ENDECA_SESSION_TIMEOUT")));
			}

			return endecaConnection;
		} catch (Exception e) {
			throw new XDOException(e);
		}

	}

	/**
	 * When an entry exists and holds a connection, the connection is untagged and returned to the
	 * dynamic source; the entry is then removed either way, so the override lasts only until the
	 * next close.
	 */
	protected void closeDynamicDS() {
		/* DYNAMIC DS */
		if (m_dynamicDataSources != null && m_dynamicDataSources.size() > 0) {
			Logger.log("DEConnection::closeConnections: close connection for DynamicDataSourceName ["
							+mDynamicDataSourceName + "]", Logger.TRACE);
			if (m_dynamicDataSources.get(mDynamicDataSourceName).getM_dsType()
					== XDO_DYNAMIC_JDBC
					|| m_dynamicDataSources.get(mDynamicDataSourceName).getM_dsType()==XDO_DYNAMIC_JNDI
					)
				 if ( m_dynamicDataSources.get(mDynamicDataSourceName).getM_value() != null) {
					 releaseConextValues((Connection)m_dynamicDataSources.get(mDynamicDataSourceName).getM_value());
					 m_dynamicDataSources.get(mDynamicDataSourceName).getM_ds()
							.releaseConnection((Connection)m_dynamicDataSources.get(mDynamicDataSourceName).getM_value());
				}
			m_dynamicDataSources.remove(mDynamicDataSourceName);
			}

	}

	/**
	 * Gives the dynamic source's name, plus its URL on a second line when both source and URL are
	 * set, or null when none is registered so callers fall back to the context name.
	 */
	protected String getDynamicDSErrorMsg() {
		String errMsg = null;
		if (m_dynamicDataSources != null && m_dynamicDataSources.size() > 0) {
			errMsg =m_dynamicDataSources.get(mDynamicDataSourceName).getM_name(); 
			if ( m_dynamicDataSources.get(mDynamicDataSourceName).getM_ds() != null &&
					m_dynamicDataSources.get(mDynamicDataSourceName).getM_url() != null) 
			errMsg = errMsg + "\n" + m_dynamicDataSources.get(mDynamicDataSourceName).getM_url();		
			
		}
		return errMsg;
	}

	/**
	 * Record of the dynamic override: its name, type code, URL (null or empty when reused by
	 * name), the data source, and in m_value the connection last opened from it.
	 */
	protected class DynamicDS {
		protected String m_name;
		protected DataSource m_ds;
		protected int m_dsType;
		protected String m_url;
		/**
		 * Written by initConnectionContext and read by closeDynamicDS to release the connection.
		 */
		protected Object m_value = null;
		
		public DynamicDS( String name, int dsType, String url, DataSource ds){
			this.m_name =name;
			this.m_dsType = dsType;
			this.m_ds = ds;
			this.m_url = url;
		}
		
		public DataSource getM_ds() {
			return m_ds;
		}
		public void setM_ds(DataSource m_ds) {
			this.m_ds = m_ds;
		}
		public int getM_dsType() {
			return m_dsType;
		}
		public void setM_dsType(int m_dsType) {
			this.m_dsType = m_dsType;
		}
		public Object getM_value() {
			return m_value;
		}
		public void setM_value(Object m_value) {
			this.m_value = m_value;
		}

		public String getM_name() {
			return m_name;
		}

		public void setM_name(String name) {
			this.m_name = name;
		}

		public String getM_url() {
			return m_url;
		}

		public void setM_url(String m_url) {
			this.m_url = m_url;
		}
 		
	}

	/**
	 * Copies the current principal's original name and its "password" property into a new User; a
	 * missing principal raises NullPointerException.
	 */
	public static User getSessionUser() {
		User sessionUsr = new User();
		XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		sessionUsr.setMUserName(user.getOriginalName());
		sessionUsr.setMPassword(user.getProperty("password"));
		return sessionUsr;
	}

	/**
	 * The Oracle application data source of that name as a connection for the REST calls of the
	 * orclapp data sets and lists of values, with the data source's roles and the current user's.
	 */
	public static OrclAppConnection getOrclAppConnection(String datasourceName) throws XDOException {
		// Uses the global config and the unsecured lookup rather than mDSConfig; a null result
		// also fails the instanceof test and raises the error.
		DataSource ds = GlobalContext.getConfigProvider().getDataSourceConfig().getDataSource(datasourceName);
		if (!(ds instanceof OracleAppDataSource)) {
			throw new XDOException("Not able to find Oracle Application data source with name:" + datasourceName);
		}
		OracleAppDataSource ods = (OracleAppDataSource) ds;
		OrclAppConnection conn = new OrclAppConnection();
		conn.setName(ods.getName());
		conn.setUrl(ods.getHost());
		conn.setAuthType(ods.getAuthType());
		conn.setUsername(ods.getUserName());
		conn.setPassword(ods.getPassword());
		conn.setDatasourceRoles(ods.getRolenames());
		conn.setServiceInstance(GlobalContext.getServiceInstanceKey());
		// User name and roles are added only when a principal is bound to the current thread.
		XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		if (user != null) {
			conn.setXdoUsername(user.getName());
			conn.setUserRoles(user.getRolenames());
		}
		return conn;
	}

	public String getConnectionRequestor() {
		return mConnectionRequestor;
	}

	public void setConnectionRequestor(String mConnectionRequestor) {
		this.mConnectionRequestor = mConnectionRequestor;
	}

	

	/**
	 * The reserved application names count as Oracle without a lookup. A JDBC source counts as
	 * Oracle when its driver class name contains "oracle.jdbc.", and a JNDI source when a
	 * connection borrowed from it has an Oracle driver. Every other case, including any exception,
	 * gives false.
	 */
	public static boolean isDataSourceOracle(String datasourcename) {
		
		 
		if (datasourcename ==null || datasourcename.trim().length()==0) {
			return false;
		}
		if (datasourcename.trim().equals(SystemProperties.FUSION_FSCM_DB) 
				|| datasourcename.trim().equals(SystemProperties.FUSION_HCM_DB)
				|| datasourcename.trim().equals(SystemProperties.FUSION_CRM_DB)
				|| datasourcename.trim().equals("ApplicationDB")) {
			return true;
		}
		
		if (GlobalContext.getConfigProvider()
				.getDataSourceConfig().getDataSource(datasourcename)!= null) {
			try {
				if (GlobalContext.getConfigProvider()
						.getDataSourceConfig().getDataSource(datasourcename)instanceof JDBCDataSource) {
					// A null driver name throws here and is caught below, giving false.
					if (((JDBCDataSource)
					GlobalContext.getConfigProvider()
					.getDataSourceConfig().getDataSource(datasourcename))
					.getDriver().trim().indexOf("oracle.jdbc.")>-1) {
						return true;
					}					
					else {
						return false;
					}
				} else if (GlobalContext.getConfigProvider()
						.getDataSourceConfig().getDataSource(datasourcename)instanceof JNDIDataSource) {
							JNDIDataSource ds = (JNDIDataSource)
							GlobalContext.getConfigProvider()
							.getDataSourceConfig().getDataSource(datasourcename);
							if (ds == null) {
								return false;
							}
							Connection conn = null;
							try {
								// The connection is borrowed only to inspect its driver, and the
								// finally block returns it to the source.
								javax.sql.DataSource dscon = (javax.sql.DataSource)ds
								.getJNDIContext(ds.getJndiName()).lookup(ds.getJndiName());
								conn = dscon.getConnection();
								if( conn != null) {
									return (ConnectionSettings.isOracleDriver(conn)) ;
								}
								else 
									return false;
							} catch (Exception e) {
								return false;
							} finally {
								if (conn != null) {
									ds.releaseConnection(conn);
								}
							}
								
				} else
					return false;
			} catch (Exception e) {
				return false;
			}
		}
		else return false;
	}
}
