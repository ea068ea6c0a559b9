/*
 * Factory that picks a DASDataSource implementation from the connection type: OBIEE gives a JDBC
 * source, JBIPS a JBIPS source, and ESSBASE or HFM an ADM source. Each createDataSource call
 * stores its result in mDataSource, replacing the previous one.
 */
package oracle.xdo.das.impl;

import java.util.Properties;

import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.impl.ADM.ADMDataSourceImp;
import oracle.xdo.das.impl.JBIPS.JBIPSDataSourceImp;
import oracle.xdo.das.impl.OBIEE.JDBCDataSourceImp;

public class DASDataSourceImp implements DASDataSource {
	protected static final String DEFAULT_DATASOURCE_NAME = "DefaultApp";
	
	/**
	 * Holds the last source built; a type matched by no branch leaves it as it was, so that
	 * earlier value, or null on the first call, is returned.
	 */
	protected DASDataSource mDataSource = null;
	
	protected ConnectionSetting mConnSetting;
	
	@Deprecated
	public  DASDataSource createDataSource(ConnectionSetting connSetting) {
		
		if (connSetting.mType == Type.OBIEE) {
			mDataSource = new JDBCDataSourceImp(connSetting);
		} else if (connSetting.mType == Type.JBIPS) {
			mDataSource = new JBIPSDataSourceImp(connSetting);
		} else if (connSetting.mType == Type.ESSBASE ||
				   connSetting.mType == Type.HFM) {
			mDataSource = new ADMDataSourceImp(connSetting);		
		}
		
		return mDataSource;
	}
	
	/**
	 * The user ID reaches only the JBIPS source; other types are built as in the one-argument
	 * form.
	 */
	@Deprecated
	public  DASDataSource createDataSource(ConnectionSetting connSetting, String uID) 
			throws DASException {
		if (connSetting.mType == Type.OBIEE) {
			mDataSource = new JDBCDataSourceImp(connSetting);
		} else if (connSetting.mType == Type.JBIPS) {
			mDataSource = new JBIPSDataSourceImp(connSetting, uID);
		} else if (connSetting.mType == Type.ESSBASE ||
				   connSetting.mType == Type.HFM) {
			mDataSource = new ADMDataSourceImp(connSetting);		
		}
		
		return mDataSource;
	}
	

	/**
	 * As the user-ID form, but the Properties are passed only to the JBIPS source.
	 */
	public  DASDataSource createDataSource(ConnectionSetting connSetting, Properties props) 
			throws DASException {
		if (connSetting.mType == Type.OBIEE) {
			mDataSource = new JDBCDataSourceImp(connSetting);
		} else if (connSetting.mType == Type.JBIPS) {
			mDataSource = new JBIPSDataSourceImp(connSetting, props);
		} else if (connSetting.mType == Type.ESSBASE ||
				   connSetting.mType == Type.HFM) {
			mDataSource = new ADMDataSourceImp(connSetting);		
		} 
		
		return mDataSource;
	}

	/**
	 * Connection methods here return null and closeConnection does nothing.
	 */
	public DASConnection getDefaultConnection() throws DASException {
		return null;
	}
	
	public DASDataSource createDataSource(String configureFile) {
		return null;
	}

	/**
	 * DASConnectionImp uses a data source's default name when no application name is given.
	 */
	public String getDefaultName() {
		return DEFAULT_DATASOURCE_NAME;
	}

	public DASConnection openConnection() throws DASException {
		return null;
	}
	
	public DASConnection openConnection(String curUser) throws DASException {
		return null;
	}
	
	public ConnectionSetting getConnectionSetting() {
		return mConnSetting;
	}
	
	public void closeConnection() {
		
	}
}
