/*
 * Builds version-specific SOAP service wrappers by reflection and prepares them for use. Each
 * typed create method passes one of the four service name constants to a generic createService,
 * which loads the class named by the package, the version, the service name and the suffix Impl,
 * instantiates it, and calls its createService with the base URL and, in the token overloads, the
 * username token map. The result is then cast to the requested interface. Unlike SawObjectFactory,
 * reflection, setup and cast errors are not caught here and reach the caller as exceptions.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.util.Map;

import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.SawUtil;

/**
 * Creates the version specific SAW service wrappers by reflection.
 * 
 */
public class SawServiceFactory {
  /**
   * These are base names only; createService appends Impl, so SawSessionService resolves to a
   * class named SawSessionServiceImpl in the version subpackage.
   */
  public static final String SAW_SESSION_SERVICE_CLASS  = "SawSessionService";
  public static final String SAW_CATALOG_SERVICE_CLASS  = "SawCatalogService";
  public static final String SAW_XML_VIEW_SERVICE_CLASS = "SawXmlViewService";
  public static final String SAW_SECURITY_SERVICE_CLASS = "SawSecurityService";
  /**
   * Created lazily on first call to getInstance.
   */
  private static SawServiceFactory sServiceFactory = null;

  private SawServiceFactory() {
    super();
  }

  /**
   * Synchronized so that concurrent first calls cannot create two factories.
   */
  public static synchronized SawServiceFactory getInstance() {
    if (sServiceFactory == null) {
      sServiceFactory = new SawServiceFactory();
    }
    return sServiceFactory;
  }

  /**
   * Any ClassNotFoundException, instantiation error or ServiceException from setup propagates;
   * nothing is logged or turned into null.
   */
  public SawService createService(String sawVersion, 
                                  String sawSOAPBaseURL,
                                  String serviceClass) throws Exception{
    // A null version falls back to the default version from SawUtil.
    if (sawVersion == null)
      sawVersion = SawUtil.DEFAULT_SAW_VERSION;

    // determine class name
    String clazzName = getClass().getPackage().getName() + "." + sawVersion + "." + serviceClass + "Impl";
    
    // With a version string V and serviceClass SawCatalogService this loads
    // oracle.xdo.service.report.saw.wrapper.V.SawCatalogServiceImpl.
    Class clazz = Class.forName(clazzName);

    // Throws ClassCastException if the loaded class does not implement SawService.
    SawService service = (SawService)clazz.newInstance();
    // The service is set up before it is returned, so callers receive a wrapper already bound to
    // the given base URL.
    service.createService(sawSOAPBaseURL);

    return service;
  }
  
  /**
   * Same steps as the overload above, except the username token map is passed on to the service's
   * own setup.
   */
  public SawService createService(String sawVersion, 
          String sawSOAPBaseURL,
          String serviceClass, 
          Map<Constants.Soap, String> soapUserNameToken) throws Exception{
				    if (sawVersion == null)
				      sawVersion = SawUtil.DEFAULT_SAW_VERSION;
				
				    // determine class name
				    String clazzName = getClass().getPackage().getName() + "." + sawVersion + "." + serviceClass + "Impl";
				    
				    Class clazz = Class.forName(clazzName);
				
				    SawService service = (SawService)clazz.newInstance();
				    // The token map goes to the implementation as given; this method neither
				    // checks nor copies it.
				    service.createService(sawSOAPBaseURL, soapUserNameToken);
				
				    return service;
				  }

  /**
   * The cast to SawSessionService fails with ClassCastException if the Impl class for this version
   * implements only SawService.
   */
  public SawSessionService createSessionService(String  sawVersion,
                                                String  sawSOAPBaseURL) throws Exception {
    return (SawSessionService) createService(sawVersion, sawSOAPBaseURL, SAW_SESSION_SERVICE_CLASS);
  }
  
  /**
   * Token variant of the session service creator; errors propagate as in createService.
   */
  public SawSessionService createSessionService(String  sawVersion,
          String  sawSOAPBaseURL,
          Map<Constants.Soap, String> soapUsernameToken) throws Exception {
		return (SawSessionService) createService(sawVersion, sawSOAPBaseURL, SAW_SESSION_SERVICE_CLASS, soapUsernameToken);
	}

  /**
   * Builds the versioned SawCatalogServiceImpl and casts it to SawCatalogService.
   */
  public SawCatalogService  createCatalogService(String  sawVersion,
                                                 String  sawSOAPBaseURL) throws Exception{
    return (SawCatalogService) createService(sawVersion, sawSOAPBaseURL, SAW_CATALOG_SERVICE_CLASS);
  }

  public SawCatalogService  createCatalogService(String               sawVersion,
                                                 String               sawSOAPBaseURL,
                                                 Map<Constants.Soap, String> soapUsernameToken) throws Exception{
    return (SawCatalogService) createService(sawVersion, sawSOAPBaseURL, SAW_CATALOG_SERVICE_CLASS, soapUsernameToken);
  }

  /**
   * Builds the versioned SawXmlViewServiceImpl and casts it to SawXmlViewService.
   */
  public SawXmlViewService createXmlViewService(String  sawVersion,
                                                String  sawSOAPBaseURL) throws Exception {
    return (SawXmlViewService) createService(sawVersion, sawSOAPBaseURL, SAW_XML_VIEW_SERVICE_CLASS);
  }

  public SawXmlViewService createXmlViewService(String               sawVersion,
                                                String               sawSOAPBaseURL,
                                                Map<Constants.Soap, String> soapUsernameToken) throws Exception {
    return (SawXmlViewService) createService(sawVersion, sawSOAPBaseURL, SAW_XML_VIEW_SERVICE_CLASS, soapUsernameToken);
  }

  /**
   * Builds the versioned SawSecurityServiceImpl bound to the given base URL.
   */
  public SawSecurityService createSecurityService(String sawVersion,
                                                  String sawSAWSOAPBaseURL) throws Exception {
    return (SawSecurityService) createService(sawVersion,
                                              sawSAWSOAPBaseURL,
                                              SAW_SECURITY_SERVICE_CLASS);
  }

  public SawSecurityService createSecurityService(String               sawVersion,
                                                  String               sawSAWSOAPBaseURL,
                                                  Map<Constants.Soap, String> soapUsernameToken) throws Exception{
	  return (SawSecurityService) createService(sawVersion,
	                                            sawSAWSOAPBaseURL,
	                                            SAW_SECURITY_SERVICE_CLASS,
	                                            soapUsernameToken);
  }
  
}
