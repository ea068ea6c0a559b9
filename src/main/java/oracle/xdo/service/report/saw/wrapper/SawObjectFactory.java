/*
 * Builds the version-specific implementations of the catalog wrapper interfaces by reflection.
 * Each public create method passes a fixed implementation class name and a version to one private
 * helper, which loads the matching class from a subpackage named after that version and
 * instantiates it. The overloads without a version read SAW_VERSION from GlobalContext and then
 * delegate to the versioned overload. A null version falls back to the default version, and any
 * loading or instantiation failure is logged and turned into a null return, so callers must check
 * every result for null.
 */
package oracle.xdo.service.report.saw.wrapper;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalContext;

/**
 *  This class creates the version specific SAW wrapper objects by reflection.
 *  
 */
public class SawObjectFactory {
  /**
   * Created eagerly when the class loads, so getInstance needs no locking and always returns this
   * same instance.
   */
  private static SawObjectFactory sServiceFactory = new SawObjectFactory();

  private SawObjectFactory() {
    super();
  }

  public static SawObjectFactory getInstance() {
    return sServiceFactory;
  }
  
  /**
   * Builds the class name as this package, the version, then the object name, and instantiates it;
   * any reflection error propagates to the caller.
   */
  private Object createObject( String sawVersion,
		  					   String objectName) throws Exception {
	    // A null version, for example when SAW_VERSION is not set in GlobalContext, is replaced by
	    // the default version from SawUtil.
	    if (sawVersion == null)
	      sawVersion = SawUtil.DEFAULT_SAW_VERSION;

	    // With a version string V and the name SawItemInfoImpl this gives
	    // oracle.xdo.service.report.saw.wrapper.V.SawItemInfoImpl, so each supported version needs
	    // a matching subpackage holding every Impl class.
	    String classNameSaw = getClass().getPackage().getName() + "." + sawVersion + "." + objectName;
	    Class classSaw = Class.forName(classNameSaw);
	    
	    // Needs a no-argument constructor that this class can access; otherwise newInstance throws
	    // and the public methods return null.
	    Object object = classSaw.newInstance();
	    return object;	  
  }
  
  public SawCatalogObject createSawCatalogObject(){
	  
	    // A SAW_VERSION property that is not set leads to the default version through
	    // createObject.
	    String sawVersion = GlobalContext.getProperty("SAW_VERSION");
	    return createSawCatalogObject(sawVersion);
  }
  
  public SawCatalogObject createSawCatalogObject(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawCatalogObjectImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	// If the loaded class does not implement SawCatalogObject, the cast throws
	    	// ClassCastException, which the catch below handles like any other failure.
	    	return (SawCatalogObject)object; 
	    } catch (Exception e) {
		      // The failure is logged at level 4 and swallowed, so the caller gets null rather
		      // than an exception.
		      Logger.log(this,e,4);
	    }
	    return null;
  }

  /**
   * Same pattern as createSawCatalogObject: the version comes from SAW_VERSION in GlobalContext.
   */
  public SawItemInfo createSawItemInfo(){
	  
	    String sawVersion = GlobalContext.getProperty("SAW_VERSION");
	    return createSawItemInfo(sawVersion);
  }
  
  /**
   * Returns null when the versioned SawItemInfoImpl cannot be loaded, instantiated or cast.
   */
  public SawItemInfo createSawItemInfo(String sawVersion){
	    try {
	    	Object object = createObject(sawVersion, "SawItemInfoImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawItemInfo)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;
 }

/**
 * creates SawNameValuePair using SAW_VERSION from context
 * @return name value pair object
 */
public SawNameValuePair createSawNameValuePair() {  
    String sawVersion = GlobalContext.getProperty("SAW_VERSION");
    return createSawNameValuePair(sawVersion);
}
  
  /**
   * create a nameValuePair object corresponding to the 
   * version
   * @param sawVersion SAW version
   * @return name value pair object
   */
  public SawNameValuePair createSawNameValuePair(String sawVersion) {
	    // Any failure in loading, instantiating or casting the versioned SawNameValuePairImpl is
	    // logged and gives null.
	    try {
	    	Object object = createObject(sawVersion, "SawNameValuePairImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawNameValuePair)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;
  }
  
  /**
   * This type and the ones below have only versioned create methods, so callers must supply the
   * version themselves, though null still means the default version.
   */
  public SawAccount createSawAccount(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawAccountImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawAccount)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  public SawGetSubItemsParams createSawGetSubItemsParams(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawGetSubItemsParamsImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawGetSubItemsParams)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;
  }
  
  /**
   * The implementation class name here is SawACLImpl, which differs in case from the method name,
   * so the versioned subpackage must use exactly that spelling.
   */
  public SawACL createSawAcl(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawACLImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawACL)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  public SawAccessControlToken createSawAccessControlToken(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawAccessControlTokenImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawAccessControlToken)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  /**
   * Returns null when SawUpdateCatalogItemACLParamsImpl is missing for the version or fails to
   * instantiate.
   */
  public SawUpdateCatalogItemACLParams createSawUpdateCatalogItemACLParams(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawUpdateCatalogItemACLParamsImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawUpdateCatalogItemACLParams)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  /**
   * Loads the versioned SawReportParamsImpl; any failure is logged and yields null.
   */
  public SawReportParams createSawReportParams(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawReportParamsImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawReportParams)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  public SawReportRef createSawReportRef(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawReportRefImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawReportRef)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  /**
   * Loads the versioned SawTemplateInfoImpl; callers must check for a null result.
   */
  public SawTemplateInfo createSawTemplateInfo(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawTemplateInfoImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawTemplateInfo)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
  public SawTemplateInfoInstance createSawTemplateInfoInstance(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawTemplateInfoInstanceImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawTemplateInfoInstance)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }

  /**
   * Loads the versioned SawVariableImpl; any failure is logged and yields null.
   */
  public SawVariable createSawVariable(String sawVersion) {
	    try {
	    	Object object = createObject(sawVersion, "SawVariableImpl");
	    	if(object == null){
	    		return null;
	    	}
	    	return (SawVariable)object; 
	    } catch (Exception e) {
		      Logger.log(this,e,4);
	    }
	    return null;  
  }
  
}
