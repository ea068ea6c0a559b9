package oracle.xdo.service.report.saw.wrapper;

import oracle.xdo.service.report.saw.Constants;

/**
 * Provides access to get/set configuration parameters.
 * 
 */
public interface BieeConfig {

	/**
	 * Reads one parameter and may throw ConfigException. The setter below declares no checked
	 * exception.
	 */
	String getConfigParam(Constants.BieeConfigParam configParam) throws ConfigException;

	void setConfigParam(Constants.BieeConfigParam configParam, String value);
	
	String getMyJavaServerInfo() throws ConfigException;
	
	void setMyJavaServerInfo(String strURL);
	
	/**
	 * get the actual config instance - note: must cast it to the appropriate implementation
	 * @return instance of config class
	 */
	public Object getConfig();
}
