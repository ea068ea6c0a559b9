/*
 * Singleton factory that hands out new catalog objects of each concrete kind, each built from its
 * absolute path or resource sub type. The layout kinds share one private helper and differ only in
 * the ResourceType passed, and a report layout is created with a null path.
 */
package oracle.xdo.servlet.resources.catalog;

public final class BipObjectFactory {

	private static final BipObjectFactory instance = new BipObjectFactory();

	private BipObjectFactory() {}

	public static BipObjectFactory getInstance() {
		return instance;
	}

	public Folder createFolder(String absPath) {
		return new NewFolder(absPath);
	}

	public Report createReport(String absPath) {
		return new NewReport(absPath);
	}

	public MobileReport createMobileReport(String absPath) {
		return new NewMobileReport(absPath);
	}

	public DataModel createDataModel(String absPath) {
		return new NewDataModel(absPath);
	}

	ReportSet createReportSet(String absPath) {
		return new NewReportSet(absPath);
	}

	private Layout createLayout(ResourceType type, String absPath) {
		return new NewLayout(type, absPath);
	}

	public Layout createStyleTemplate(String absPath) {
		return createLayout(ResourceType.StyleTemplate, absPath);
	}

	public Layout createSubTemplate(String absPath) {
		return createLayout(ResourceType.SubTemplate, absPath);
	}
	
	public Layout createReportLayout() {
		return createLayout(ResourceType.ReportLayout, null);
	}

	Layout createLayout(String absPath) {
		return createLayout(ResourceType.Layout, absPath);
	}
	
	public Template createTemplate(ResourceType subType) {
		// Templates require a sub type, so a null one fails immediately with a
		// NullPointerException.
		if(subType == null) {
			throw new NullPointerException("Sub type is null");
		} 
		return new NewTemplate(subType);
	}

	public BipFile createConfig() {
		// A config file is a NewFile with the CFG resource type; createFile does the same for any
		// sub type passed in, without a null check.
		return new NewFile(ResourceType.CFG);
	}

	public BipFile createFile(ResourceType subType) {
		return new NewFile(subType);
	}

	public Xliff createXliff() {
		return new NewXliff();
	}

	public UpdateRequest createUpdateObject() {
		return new UpdateRequestImpl();
	}
	
	public Image createImage(int width, int height, ResourceType subType){
		return new NewImage(width, height, subType);
	}

}
