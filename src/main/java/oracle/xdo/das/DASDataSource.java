/*
 * Factory and connection holder for the data source kinds listed in Type; a ConnectionSetting
 * carries the type, connection string and credentials.
 */
package oracle.xdo.das;

import java.util.Properties;

public interface DASDataSource {
	static public enum Type {
		OBIEE, JBIPS, ESSBASE, HFM, OAW, PLANNING, MSOLAP, SAPBW
	};
	
	static public class ConnectionSetting {
		public Type mType;
		public String mConnection;
		public String mUser;
		public String mPassword;
	};

	/**
	 * Deprecated. DASHelper's non-deprecated path uses the Properties overload instead.
	 */
	@Deprecated
	DASDataSource createDataSource(ConnectionSetting connectionSetting);
	@Deprecated
	DASDataSource createDataSource(ConnectionSetting connectionSetting, String uID) throws DASException;

	DASDataSource createDataSource(ConnectionSetting connectionSetting, Properties props) throws DASException;
	
	/**
	 * The no-name openConnection presumably pairs with getDefaultName, but only the signatures are
	 * shown.
	 */
	DASConnection getDefaultConnection() throws DASException;
	
	DASDataSource createDataSource(String connectionName);
	String getDefaultName();
	DASConnection openConnection() throws DASException;
	DASConnection openConnection(String name) throws DASException;
	
	ConnectionSetting getConnectionSetting();
	void closeConnection();
}
