package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.List;

/** 
 * The Report object defines the base interface that any report object
 * is expected to expose.
 *
 * @see NewReport
 * 
 */
public interface Report extends CatalogObject {
	public InputStream getInputStream();
	public void setInputStream(InputStream inStream);
	
	
	/** 
	 * Returns the {@link DataModel DataModel} object used by the report.
	 * 
	 * @return DataModel object representing the data model definition in use
	 * by the report
	 * 
	 * @see #setDataModel(DataModel dataModel)
	 */
	public DataModel getDataModel();
	
	/**
	 * The implementations shown rename the given data model to the fixed data model file name;
	 * null is accepted.
	 */
	public void setDataModel(DataModel dataModel);
	
	
	/**
	 * The implementations shown return their live list, so callers that add or remove layouts
	 * change the report.
	 */
	public List<Layout> getLayouts();
	
	/**
	 * The implementations shown trim the name and return null for null, blank or unmatched names.
	 */
	public Layout getLayout(String layoutFilename);
	
	/** 
	 * Returns a {@link BipFile BipFile} object containing the configuration for 
	 * the report.
	 * 
	 * @return BipFile object containing the configuration
	 * 
	 * @see #setConfig(BipFile config)
	 */
	public BipFile getConfig();
	/**
	 * <p>
	 * Sets the configuration to the specified configuration file.
	 * To clear the configuration object pass in null as a value.
	 * </p>
	 * 
	 * @param config A BipFile containing configuration information.
	 * Expects a BipFile with a resource sub-type of CFG. 
	 * @throws IllegalArgumentException if the provided BipFile resource sub-type
	 * is not CFG
	 * 
	 */
	public void setConfig(BipFile config);
	
	
	/**
	 * Returns whether this object is currently available online for general 
	 * use.
	 * 
	 * @return true if available online,
	 * otherwise false.
	 * 
	 * @see #setOnline(boolean online)
	 */
	public boolean isOnline();
	/**
	 * Sets whether this object is currently available online for general use.
	 * 
	 * @param online
	 *              true if object should be generally available, otherwise
	 * false.
	 * 
	 * @see #isOnline()
	 */
	public void setOnline(boolean online);
	
	/**
	 * Sets the ESS package name associated with the {@link Report Report}.
	 * 
	 * @param packageName ESS package name.
	 * @throws NullPointerException if the package name is null
	 * 
	 * @see #setEssJobName(String jobName)
	 */
	public void setEssPackageName(String packageName);
	
	
	/**
	 * Sets the ESS job name associated with the {@link Report Report}.
	 * 
	 * @param jobName ESS job name.
	 * @throws NullPointerException if the job name is null
	 * 
	 * @see #setEssPackageName(String packageName)
	 */
	public void setEssJobName(String jobName);
	
	
	/**
	 * Returns the ESS package name associated with the {@link Report Report}.
	 * Will be the empty string if not set.
	 * 
	 * @return ESS package name
	 */
	public String getEssPackageName();
	
	
	/**
	 * Returns the ESS job name associated with the {@link Report Report}.
	 * Will be empty string if not set.
	 * 
	 * @return ESS job name
	 */
	public String getEssJobName();
	
	
	/**
	 * Returns whether the ESS job definition is controlled by external applications. 
	 * 
	 * @return true if ths ESS job definition is controlled by external applications,
	 * otherwise false.
	 * 
	 * @see #setControlByExternalApp(boolean controlByExternalApp)
	 */
	public boolean isControlByExternalApp();


	/**
	 * Sets whether the ESS job definition is controlled by external applications. 
	 * 
	 * @param controlByExternalApp
	 *             true if the ESS job definition is controlled by external applications, 
	 *             	and false otherwise.
	 *             
	 * @see #isControlByExternalApp()
	 */
	public void setControlByExternalApp(boolean controlByExternalApp);
	
}
