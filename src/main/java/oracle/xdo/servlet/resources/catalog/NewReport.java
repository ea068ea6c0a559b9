package oracle.xdo.servlet.resources.catalog;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.StructuredResourceProviderUtil;

/** 
 * The NewReport object implements the {@link Report Report} interface.
 */
public class NewReport extends AbstractReport {
	private DataModel dataModel = null;
	
	private BipFile config = null;
	
	private List<Layout> layouts = new ArrayList<Layout>();
	
	private String absPath = null;
	
	private List<Xliff> translations = new ArrayList<Xliff>();
	
	private String id = null;
	
	
	/**
	 * New reports start online; the path also sets the display name and modified date.
	 */
	NewReport(String absPath){
		setAbsolutePath(absPath);
		// Writes the metadata directly, so construction does not bump the modified date a second
		// time as setOnline would.
		super.getMetadata().setOnline(true);
	}
	
	
	/** 
	 * Returns a {@link BipFile BipFile} object containing the configuration for 
	 * the report.
	 * 
	 * @return BipFile object containing the configuration
	 */
	public BipFile getConfig() {
		return this.config;
	}
	
	/** 
	 * Returns the {@link DataModel DataModel} object used by the report.
	 * 
	 * @return DataModel object representing the data model definition in use
	 * by the report
	 */
	public DataModel getDataModel() {
		return this.dataModel;
	}
	
	public List<Layout> getLayouts(){
		return this.layouts;
	}
	/**
	 * Returns the first layout whose file name equals the trimmed argument; null, blank or
	 * unmatched names give null.
	 */
	public Layout getLayout(String layoutFilename){
		// The assignment inside the test makes the comparison below use the trimmed name; layout
		// names themselves are not trimmed.
		if((layoutFilename == null) || ((layoutFilename = layoutFilename.trim()).length() == 0)){
			return null;
		}
		
		for(Layout layout : this.layouts){
			if(layoutFilename.equals(layout.getFilename())){
				return layout;
			}
		}
		
		return null;
	}
	
	
	public void setConfig(BipFile config){
		// Null clears the configuration; any other file that is not CFG is refused before the
		// field changes.
		if((config != null) && (config.getResourceSubType() != ResourceType.CFG)){
			throw new IllegalArgumentException("File is not a config");
		}
		
		this.config = config;
		if(this.config != null){
			// The caller's object is stored and renamed to "xdo" plus the CFG extension.
			this.config.setFilename("xdo" + ResourceType.CFG.getExtension());
		}
		super.setObjectModifiedDate(System.currentTimeMillis());
	}
	
	public void setDataModel(DataModel dataModel){
		this.dataModel = dataModel;
		
		if(this.dataModel != null){
			// A data model is always stored under the fixed data model file name.
			this.dataModel.setFilename(StructuredResourceProviderUtil.DATAMODEL_FILENAME);
		}
	}
	
	
	public String getAbsolutePath() {
		return this.absPath;
	}
	
	public ResourceType getResourceSubType() {
		return ResourceType.Report;
	}
	
	public ResourceType getResourceType() {
		return ResourceType.ReportItem;
	}

	/**
	 * Sets the catalog path and derives the display name from it.
	 */
	public void setAbsolutePath(String absPath) {
		this.absPath = absPath;
		if(this.absPath != null){
			// A null path leaves the previous display name in place.
			setDisplayName(ResourceServiceUtil.getNameFromPath(this.absPath));
		}

		super.setObjectModifiedDate(System.currentTimeMillis());
	}
	
	
	/**
	 * Sets the name of this object.
	 * 
	 * @param displayName name of the report
	 */
	public final void setDisplayName(String displayName){
		super.getMetadata().setDisplayName(displayName);
		super.setObjectModifiedDate(System.currentTimeMillis());
	}
	
	/**
	 * Returns the name of the file associated with this object.
	 * 
	 * @return report file name
	 */
	public String getFilename() {
		// Name from the path plus the report extension; null when no path is set.
		return ((this.absPath != null) ? (ResourceServiceUtil.getNameFromPath(this.absPath) + getResourceSubType().getExtension()) : null);
	}
	public void setFilename(String filename){
		// The file name always follows the path; change the path instead.
		throw new UnsupportedOperationException();
	}
	
	public List<Xliff> getTranslations() {
		// Each call renames every translation to the report translation file name and returns the
		// live list.
		String filename = Constants.Translate.Report.getFilename();
		
		for(Xliff xliff : translations){
			((AbstractXliff)xliff).setFilename(filename);
		}
		
		return translations;
	}
	
	
	public String getId(){
		return this.id;
	}
	
	/**
	 * Package-private, so only code in this package assigns the id.
	 */
	void setId(String id){
		this.id = id;
	}
	
	
	/**
	 * Returns whether this object is currently available online for general 
	 * use.
	 * 
	 * @return true if available online,
	 * otherwise false.
	 * 
	 * @see #setOnline(boolean online)
	 */
	public boolean isOnline() {
		return super.getMetadata().isOnline();
	}

	/**
	 * Sets whether this object is currently available online for general use.
	 * 
	 * @param online
	 *             true if object should be generally available, otherwise
	 * false.
	 * 
	 * @see #isOnline()
	 */
	public void setOnline(boolean online) {
		super.getMetadata().setOnline(online);
		super.setObjectModifiedDate(System.currentTimeMillis());
	}
	
	
	/**
	 * Returns the ESS job name associated with the {@link Report Report}.
	 * Will be empty string if not set.
	 * 
	 * @return ESS job name
	 */
	public String getEssJobName() {
		String jobName = super.getMetadata().getEssJobName();
		
		// An unset job name is reported as an empty string, never null.
		return ((jobName != null) ? jobName : "");
	}
	
	
	/**
	 * Returns the ESS package name associated with the {@link Report Report}.
	 * Will be the empty string if not set.
	 * 
	 * @return ESS package name
	 */
	public String getEssPackageName() {
		String packageName = super.getMetadata().getEssPackageName();
		
		return ((packageName != null) ? packageName : "");
	}

	
	/**
	 * Sets the ESS job name associated with the {@link Report Report}.
	 * 
	 * @param jobName ESS job name.
	 * @throws NullPointerException if the job name is null
	 * 
	 * @see #setEssPackageName(String packageName)
	 */
	public void setEssJobName(String jobName) {
		// Only null is refused; an empty string is stored as given.
		if(jobName == null){
			throw new NullPointerException("Job name is null");
		}
		super.getMetadata().setEssJobName(jobName);
	}
	
	/**
	 * Sets the ESS package name associated with the {@link Report Report}.
	 * 
	 * @param packageName ESS package name.
	 * @throws NullPointerException if the package name is null
	 * 
	 * @see #setEssJobName(String jobName)
	 */
	public void setEssPackageName(String packageName) {
		if(packageName == null){
			throw new NullPointerException("Package name is null");
		}
		super.getMetadata().setEssPackageName(packageName);
	}

	/**
	 * Returns whether the ESS job definition is controlled by external applications. 
	 * 
	 * @return true if ths ESS job definition is controlled by external applications,
	 * otherwise false.
	 * 
	 * @see #setControlByExternalApp(boolean controlByExternalApp)
	 */
	@Override
	public boolean isControlByExternalApp() {
		return super.getMetadata().isControlByExternalApp();
	}


	/**
	 * Sets whether the ESS job definition is controlled by external applications. 
	 * 
	 * @param controlByExternalApp
	 *             true if the ESS job definition is controlled by external applications, 
	 *             	and false otherwise.
	 *             
	 * @see #isControlByExternalApp()
	 */
	@Override
	public void setControlByExternalApp(boolean controlByExternalApp) {
		super.getMetadata().setControlByExternalApp(controlByExternalApp);
		super.setObjectModifiedDate(System.currentTimeMillis());
	}
	
}
