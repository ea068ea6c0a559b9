/*
 * Registers and deregisters a product, an application and a project with a Hyperion CSS/CMS
 * server, using constant names and two registration files found through the config provider. init
 * stores those files' names and paths in static fields, and login turns admin credentials into an
 * SSO token via getToken and builds the single shared CMSClient in mClient. Every wrapper method
 * delegates to mClient, so login must run first. registerAll calls deRegisterAll, logs in again,
 * and then rebuilds everything in order: product, application, project, then the application's
 * membership in the project.
 */
package oracle.xdo.security.util;

import com.hyperion.css.CSSAPIIF;
import com.hyperion.css.CSSException;
import com.hyperion.css.CSSSystem;
import com.hyperion.css.common.CSSUserIF;
import com.hyperion.interop.lib.CMSClient;
import com.hyperion.interop.lib.OperationFailedException;
import com.hyperion.interop.lib.ProductResource;
import com.hyperion.interop.lib.ProjectResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Resource;

/**
 * Registers BI Publisher with Shared Services.
 * <p>
 * It is also possible to deregister.
 * <p>
 * Needs admin credentials.
 */
public class CSSRegistry {
	    
    /**
     * Registration file names and absolute paths, set by init from the bip.product and
     * bip.instance resources and read by registerAll and deRegisterAll.
     */
    private static String mProductRegFilePath;
    private static String mProductRegFileName;
    private static String mAppRegFilePath;
    private static String mAppRegFileName;
    /**
     * Shared by every wrapper method and replaced on each login; it stays null until login runs,
     * so calling a wrapper earlier throws NullPointerException.
     */
    private static CMSClient mClient;
    
    public static final String BIP_CSS_PRODUCT_NAME = "BIP-11.1.2";
    public static final String BIP_CSS_APP_NAME = "BI Publisher";
    /**
     * Concatenation gives "BIP:BI Publisher".
     */
    public static final String BIP_CSS_APP_ID = "BIP:" + BIP_CSS_APP_NAME;
    public static final String BIP_CSS_APP_DISPLAY_NAME = "BI Publisher Enterprise";
    public static final String BIP_CSS_PROJECT_NAME = "BI Publisher";
    
    /**
     * Copies each product name into a list and then into an array in the server's order; an empty
     * product array yields an empty result.
     */
    public static String[] listProducts() throws OperationFailedException {
    	String[] resultProducts = null;
		List fetchedProducts = new ArrayList();
		ProductResource[] pres = mClient.getProducts();
		for (int i = 0; i < pres.length; i++) {
			fetchedProducts.add(pres[i].getName());
		}
		resultProducts = new String[fetchedProducts.size()];
		for (int i = 0; i < fetchedProducts.size(); i++) {
			resultProducts[i] = (String) fetchedProducts.get(i);
		}
    	return resultProducts;
    }
    
    /**
     * Returns whatever getProjectByName returns, without checking it.
     */
    public static ProjectResource getProject(String projectName) throws OperationFailedException {
    	ProjectResource proj = null;
    	proj = mClient.getProjectByName(projectName);
    	return proj;
    }
    
    public static void createProject(String projectName) throws OperationFailedException {
    	mClient.createProject(projectName);
    }
    
    public static boolean doesProjectExist(String projectName) throws OperationFailedException {
    	boolean result = false;
    	result = mClient.doesProjectExist(projectName);
    	return result;
    }
    
    /**
     * Same two-step copy as listProducts, over project resources.
     */
    public static String[] listProjects() throws OperationFailedException {
    	String[] resultProjects = null;
    	List fetchedProjects = new ArrayList();
    	ProjectResource[] pres = mClient.getProjectResources();
    	for (int i = 0; i < pres.length; i++) {
    		fetchedProjects.add(pres[i].getName());
    	}
    	resultProjects = new String[fetchedProjects.size()];
    	for (int j = 0; j < fetchedProjects.size(); j++) {
    		resultProjects[j] = (String) fetchedProjects.get(j);
    	}
    	return resultProjects;
	}
    
    public static void addAppToProject(String project, String product, String app) throws OperationFailedException {
    	mClient.addAppToProject(project, product, app);
    }
    
    public static boolean doesAppExistInProject(String project, String product, String app) throws OperationFailedException {
    	boolean result = false;
    	result = mClient.doesAppExistInProject(project, product, app);
    	return result;
    }
    
	public static void removeAppFromProject(String project, String app) throws OperationFailedException {
    	mClient.removeAppFromProject(project, app);
    }
	
	public static void deleteProject(String project) throws OperationFailedException {
		mClient.deleteProject(project);
	}
	
	/**
	 * Uses the same register call as registerApplication, with null application name and display
	 * name to mark a product-level registration.
	 */
	public static void registerProduct(String product, String productRegFileName, String productRegFilePath) throws OperationFailedException {
		mClient.register(product, null, null, productRegFileName, productRegFilePath);
	}
	
	public static boolean doesProductExist(String productName) throws OperationFailedException {
		return mClient.doesProductExist(productName);
	}
	
	public static void registerApplication(String product, String app, String appDisplayName, String appRegFileName, String appRegFilePath) throws OperationFailedException {
		mClient.register(product, app, appDisplayName, appRegFileName, appRegFilePath);
	}
	
	public static boolean doesApplicationExist(String productName, String appName) throws OperationFailedException {
		boolean result = false;
		result = mClient.doesApplicationExist(productName, appName);
		return result;
	}
	
	/**
	 * Collects application IDs rather than names, in the server's order.
	 */
	public static String[] listApplications() throws OperationFailedException {
		String[] resultApplications = null;
		List fetchedApplications = new ArrayList();
		com.hyperion.interop.lib.ApplicationResource[] apps = mClient
				.getApplications();
		for (int i = 0; i < apps.length; i++)
			fetchedApplications.add(apps[i].getApplicationID());
		resultApplications = new String[fetchedApplications.size()];
		for (int i = 0; i < fetchedApplications.size(); i++)
			resultApplications[i] = (String) fetchedApplications.get(i);
		return resultApplications;
	}
	
	/**
	 * Only the registration file name is passed here, not its path.
	 */
	public static void deRegisterApplication(String product, String app, String appRegFile) throws OperationFailedException {
		mClient.deRegister(product, app, appRegFile);
	}

	public static void deRegisterProduct(String product, String prodRegFile) throws OperationFailedException {
		mClient.deRegister(product, prodRegFile);
	}
	
	public static void setApplicationProperty(String localId, String productCode, String propName, String propValue) throws OperationFailedException {
		mClient.setApplicationProperty(localId, productCode, propName, propValue);
	}
	
	/**
     * Generates a token for given credentials. Doesn't save credentials anywhere.
     *
     * @param username Name of user (typically admin)
     * @param password Password of the user
     * @param host host info passed to the login
     * @return SSO Token for the user
     * @throws CSSException if EPM_ORACLE_INSTANCE is not set or authentication fails
     */
	public static String getToken(String username, String password, String host) throws CSSException {
		// The system property is checked before any CSS call, so a missing EPM_ORACLE_INSTANCE
		// fails fast with CSSException. The context map goes to CSSSystem.getInstance while still
		// empty, then gets host, login name and password, and that same map is passed to
		// authenticate.
		String ssoToken = null;
		Map context = new HashMap(5);
        String epmOracleInstance = null;
        epmOracleInstance = System.getProperty("EPM_ORACLE_INSTANCE");
        if (epmOracleInstance == null) {
            throw new CSSException("EPM_ORACLE_INSTANCE is not set");
        }
        CSSSystem instance = CSSSystem.getInstance(context, epmOracleInstance);
        CSSAPIIF css = instance.getCSSAPI();
        context.put("hyperion.login.hostinfo", host);
        context.put("hyperion.loginName", username);
        context.put("hyperion.password", password);
        CSSUserIF user = css.authenticate(context);
        ssoToken = user.getToken();
        return ssoToken;
	}
    
    /**
     * A null token is turned into a CSSException. hssPort is parsed with Integer.valueOf, so a
     * value such as "abc" throws NumberFormatException, which registerAll and deRegisterAll rewrap
     * as CSSException "Failed to login:...".
     */
    private static void login(String user, String password, String bipHost, String hssHost, String hssPort) throws CSSException {
		String token = getToken(user, password, bipHost);
		if (token == null) {
			throw new CSSException("Null sso token.");
		}
		mClient = new CMSClient(token, hssHost, Integer.valueOf(hssPort));
	}
	
	/**
	 * Both resources are required; bip.product is checked first, so if it is missing, bip.instance
	 * is never looked up.
	 */
	public static void init() throws CSSException {
		ConfigProvider configProvider = GlobalContext.getConfigProvider();
		Resource xdoPrdCfg = configProvider.getResource("/Security/bip.product");
		if(xdoPrdCfg == null) {
			throw new CSSException("Product Registration File (bip.product) does not exist.");
		}
		mProductRegFileName = xdoPrdCfg.getFileName();
		mProductRegFilePath = xdoPrdCfg.getAbsolutePath();
		Resource xdoAppCfg = configProvider.getResource("/Security/bip.instance");
		if(xdoAppCfg == null) {
			throw new CSSException("Application Registration File (bip.instance) does not exist.");
		}
		mAppRegFileName = xdoAppCfg.getFileName();
		mAppRegFilePath = xdoAppCfg.getAbsolutePath();
	}
	
	/**
	 * Returns true on success; every failure surfaces as an exception, so false is never returned.
	 * init and login run once inside deRegisterAll and again here, and the second login replaces
	 * mClient.
	 */
	public static boolean registerAll(String adminUser, String adminPassword, String bipHost, String hssHost, String hssPort) throws CSSException, OperationFailedException {

		// deregister all if already registered to start with a clean slate
		deRegisterAll(adminUser, adminPassword, bipHost, hssHost, hssPort);
		
		boolean result = false;
		// CSSException passes through after logging; any other failure from init or login is
		// logged and rewrapped as CSSException with a "Failed to login:" prefix.
		try {
			init();
			login(adminUser, adminPassword, bipHost, hssHost, hssPort);
		} catch (CSSException ex) {
			oracle.xdo.common.log.Logger.log(ex.getMessage(), 4);
			throw ex;
		} catch (Exception ex) {
			oracle.xdo.common.log.Logger.log("Failed to login:" + ex.getMessage(), 4);
			throw new CSSException("Failed to login:" + ex.getMessage());
		}
		
		// After deRegisterAll each exists-check should find nothing, so these blocks only run if
		// something survived that cleanup.
		if (doesProductExist(BIP_CSS_PRODUCT_NAME)) {
			deRegisterProduct(BIP_CSS_PRODUCT_NAME,
					mProductRegFileName);
			oracle.xdo.common.log.Logger.log(
					"Product already exists in CSS", 4);
		}
		
		// The product must be registered before the application, because the application is
		// registered under BIP_CSS_PRODUCT_NAME.
		registerProduct(BIP_CSS_PRODUCT_NAME, mProductRegFileName,
				mProductRegFilePath);
		
		if (doesApplicationExist(BIP_CSS_PRODUCT_NAME, BIP_CSS_APP_NAME)) {
			oracle.xdo.common.log.Logger.log(
					"Application already exists for the Product",
					4);
			deRegisterApplication(BIP_CSS_PRODUCT_NAME, BIP_CSS_APP_NAME,
					mAppRegFileName);
		}
		
		registerApplication(BIP_CSS_PRODUCT_NAME, BIP_CSS_APP_NAME,
				BIP_CSS_APP_DISPLAY_NAME, mAppRegFileName, mAppRegFilePath);

		// The project is deleted and recreated, so the membership check at 246 runs against the
		// fresh project.
		if (doesProjectExist(BIP_CSS_PROJECT_NAME)) {
			deleteProject(BIP_CSS_PROJECT_NAME);
			oracle.xdo.common.log.Logger.log("Project already exists",
					4);
		}

		createProject(BIP_CSS_PROJECT_NAME);
		
		if (doesAppExistInProject(BIP_CSS_PROJECT_NAME, BIP_CSS_PRODUCT_NAME, BIP_CSS_APP_NAME)) {
			oracle.xdo.common.log.Logger
					.log("Application is already registered in project",
							4);
			removeAppFromProject(BIP_CSS_PROJECT_NAME, BIP_CSS_APP_NAME);
		}
		
		// Adding the application requires both the project and the registered application from the
		// steps above.
		addAppToProject(BIP_CSS_PROJECT_NAME, BIP_CSS_PRODUCT_NAME,
			BIP_CSS_APP_NAME);

		result = true;
		return result;	
	}
	
	/**
	 * Tears down in the reverse of registerAll's order: project, then application, then product.
	 * Each step is guarded by an exists-check, so running it against an empty server just logs in
	 * and returns true.
	 */
	public static boolean deRegisterAll(String adminUser, String adminPassword, String bipHost, String hssHost, String hssPort) throws CSSException, OperationFailedException {
		boolean result = false;
		try {
			// Same login handling as registerAll: CSSException passes through after logging, and
			// any other failure becomes CSSException "Failed to login:...".
			init();
			login(adminUser, adminPassword, bipHost, hssHost, hssPort);
		} catch (CSSException ex) {
			oracle.xdo.common.log.Logger.log(ex.getMessage(), 4);
			throw ex;
		} catch (Exception ex) {
			oracle.xdo.common.log.Logger.log("Failed to login:" + ex.getMessage(), 4);
			throw new CSSException("Failed to login:" + ex.getMessage());
		}

		if (doesProjectExist(BIP_CSS_PROJECT_NAME)) {
			deleteProject(BIP_CSS_PROJECT_NAME);
		}
		
		if (doesApplicationExist(BIP_CSS_PRODUCT_NAME, BIP_CSS_APP_NAME)) {
			deRegisterApplication(BIP_CSS_PRODUCT_NAME, BIP_CSS_APP_NAME, mAppRegFileName);
		}
		if (doesProductExist(BIP_CSS_PRODUCT_NAME)) {
			deRegisterProduct(BIP_CSS_PRODUCT_NAME, mProductRegFileName);
		}

		result = true;
		return result;
	}
	
}
