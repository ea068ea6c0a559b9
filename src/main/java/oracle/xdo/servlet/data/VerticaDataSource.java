package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.xdo.common.net.OAIsAddressValid;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.servlet.util.IPValidationUtil;

public class VerticaDataSource extends JDBCDataSource {

	/**
	 * Filled only by setConnStr and never cleared, so parsing twice leaves the pairs from both
	 * strings.
	 */
	protected List<String[]> args = new ArrayList<String[]>();
	/**
	 * Stays null until setConnStr sees a token with the Vertica prefix. Any trailing slash is
	 * stripped.
	 */
	protected String connectStr = null;

	public static final String VERTICA_JDBC_DRIVER = "Vertica";

	public static void testConnection(String driver, String url, String username, String password)
			throws SQLException, ClassNotFoundException {
		testConnection(driver, url, username, password, null, false);
	}

	/**
	 * Every exception is logged at level 4 and surfaced as an SQLException. The finally block
	 * closes whatever connection was opened.
	 */
	public static void testConnection(String driver, String url, String username, String password,
			String jdbcClientCert, boolean rdg) throws SQLException, ClassNotFoundException {

		Connection conn = null;

		try {
			JDBCDataSource jds = new VerticaDataSource();
			jds.setDriver(driver);
			jds.setDriverType(VerticaDataSource.VERTICA_JDBC_DRIVER);
			jds.setRemoteDataGateway(false);

			jds.setName("JDBCDS");
			jds.setUrl(url);
			jds.setUsername(username);
			jds.setPassword(password);
			jds.setClientCertificate(jdbcClientCert);
			conn = jds.getConnectionInternally();
		} catch (Exception e) {
			Logger.log(e, 4);
			throw new SQLException(e);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

	}

	protected Connection getConnectionInternally() throws DataException {

		Connection conn = null;
		Logger.log("Creating Vertica jdbc connection", 3);

		// Validation runs before the driver is registered, so a disallowed host never reaches
		// DriverManager.
		if (IPValidationUtil.isIPValidationRequired()) {
			String hostName = JDBCUtil.getHostNameFromConnString(connectStr);
			if (!OAIsAddressValid.check(hostName, IPValidationUtil.isClassEDataAccessEnabled())) {
				throw ExceptionHandler.getHostNameValidationException();
			}
		}

		try {
			JDBCUtil.registerDriver(super.getDriver());
			// This login timeout is static on DriverManager and so covers all drivers in the JVM,
			// not only Vertica.
			DriverManager.setLoginTimeout(60);

			Properties properties = new Properties();
			// A null username or password makes Properties throw, and that ends up as a
			// DataException.
			properties.put("user", super.getUsername());
			properties.put("password", super.getPassword());

			// name=value pairs from the connection string become driver properties
			for (String[] nv : args) {
				// Because these go in after user and password, a pair with either name replaces
				// them. Tokens that split into one element, such as "x=", are dropped.
				if (nv.length > 1 && nv[0] != null && nv[1] != null)
					properties.put(nv[0], nv[1]);
			}
			// enable multiple active result sets on this connection
			properties.put("MultipleActiveResultSets", "true");
			printProps(properties);
			conn = DriverManager.getConnection(connectStr, properties);

			return conn;
		} catch (Exception e) {
			Logger.log("Exception while creating Snowflake jdbc conn:" + e.getMessage(), 4);
			throw new DataException(e);
		}

	}

	/*
	 * Splits a semicolon-separated connection string into the JDBC URL and
	 * name=value properties.
	 */
	public void setConnStr(String url) throws DataException {

		// simple check
		if (url.indexOf("?") > 0 || url.indexOf("&") > 0)
			throw new DataException("Invalid connection string format");

		StringTokenizer st = new StringTokenizer(url, ";", false);
		while (st.hasMoreTokens()) {
			String nv = st.nextToken();
			if (nv.contains("=")) {
				args.add(nv.split("="));
			} else if (nv.startsWith("jdbc:vertica://")) {
				this.connectStr = nv;
				if (this.connectStr.endsWith("/")) {
					// remove trailing slash
					this.connectStr = this.connectStr.substring(0, this.connectStr.length() - 1);
				}
			}
		}
		if (this.connectStr == null)
			throw new DataException("Invalid connection string format");
	}

	protected static VerticaDataSource create(JDBCDataSource ds) throws DataException {
		VerticaDataSource vds = new VerticaDataSource();
		vds.setName(ds.getName());
		vds.setDriver(ds.getDriver());
		vds.setDriverType(VerticaDataSource.VERTICA_JDBC_DRIVER);
		vds.setUsername(ds.getUsername());
		vds.setPassword(ds.getPassword());
		vds.setConnStr(ds.getUrl());
		// m_url is given the unparsed string, whereas connectStr holds only the URL part.
		vds.m_url = ds.getUrl();
		return vds;
	}

	/**
	 * Only a fixed mask stands in for the URL, and the password is removed from a copy, so the
	 * driver still receives it.
	 */
	protected void printProps(Properties p) {
		if (connectStr != null) {
			Logger.log("jdbc:vertica://xxxxxxxxxxxxxx:xxxxx", 3);
		}

		Properties plog = new Properties();
		plog.putAll(p);
		plog.remove("password");
		Logger.log("propeties:" + plog, 3);
	}
}
