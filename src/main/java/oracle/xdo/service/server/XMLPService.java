/*
 * Exposes a session-based report service: createSession, impersonate and ssoCreateSession each
 * authenticate a principal, store it in TokenHolder under a fresh random token and return that
 * token, which later calls pass back as sessionHandle. Every data call starts with setupCaller,
 * which looks the token up and puts its principal into GlobalUser. The private helpers then read
 * that principal from GlobalUser, so setupCaller must run before them on the same thread.
 * getFolderChildren lists catalog entries filtered by a bit mask, getReportMetadata assembles
 * parameters, layout templates and saved outputs of one report, and endSession drops a token.
 */
package oracle.xdo.service.server;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.ExtendedReportMetadata;
import oracle.xdo.service.report.ParamNameValue;
import oracle.xdo.service.report.ReportInstanceInfo;
import oracle.xdo.service.report.ReportParameter;
import oracle.xdo.service.report.ServiceBase;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.TokenHolder;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.webservice.util.WSUtil;

public class XMLPService extends ServiceBase
{
	/**
	 * Bit flags ORed together for the itemTypes argument of getFolderChildren, where 0 means
	 * folders and reports. Only the FOLDER and REPORT bits are read there, so a mask holding only
	 * the LAYOUT_TEMPLATE or XLIFF bits yields an empty array.
	 */
	public static final int DEFAULT_FOLDER_ITEM_TYPES  = 0;
  public static final int FOLDER_ITEM_TYPE           = 0x0001;
  public static final int REPORT_ITEM_TYPE           = 0x0002;
  public static final int LAYOUT_TEMPLATE_ITEM_TYPE  = 0x0004;
	public static final int XLIFF_ITEM_TYPE            = 0x0008;

	private static final String LOGIN_FAILURE_MSG = 
		"Login failed: Please contact administrator for your username/password.";
	
	private static final String IMPERSONATION_FAILURE_MSG =
		"Impersonation failed.";

	private static final String CREATE_SESSION_FAILURE_MSG = 
		"Create Session failed: Unknown XDO User!";
	
  private static final String REPORT_ACCESS_ERROR_MSG =
		"Unable to access/Report not found: ";

	private static final String INVALID_USER_MSG = 
		"Must login as valid user first!";

	private static final String INSTANCE_ACCESS_ERROR_MSG = 
		"Error occurred while retrieving saved report instances: ";
	
	public XMLPService() throws Exception
	{
		super();
	}
	
	/**
	 * Any exception from the security handler is logged and treated as a failed login, so the
	 * caller only ever sees LOGIN_FAILURE_MSG. On success the principal becomes this thread's
	 * GlobalUser before createCallerSession runs, because that method reads it back from
	 * GlobalUser. The returned token does not depend on sessionHandle.
	 */
	public String createSession(String username,
															String password, 
															String sessionHandle) throws XMLPServiceException
	{
		Logger.log("Enter XMLPServiceImpl.createSession", 2);
		XDOPrincipal user = null;
		try
		{
			user = sSecurityHandler.getPrincipal(username, password);
		}
		catch(Exception ex)
		{
			Logger.log("Caught " + ex.getClass().toString() + ", " + "message=" + 
			           ex.getMessage(), 6);
		}

		if (user == null)
		{
			throw new XMLPServiceException(LOGIN_FAILURE_MSG);
		}
		GlobalUser.set(user);
		String token = createCallerSession(user, sessionHandle);
		Logger.log("Exiting XMLPServiceImpl.createSession", 2);
		return token;
	}		

	/**
	 * Two-step login: the admin credentials must authenticate, and the principal must be an admin
	 * or the credentials must be those of the BI system user; only then is a principal for
	 * usernameToImpersonate obtained. A failed lookup in either step gives LOGIN_FAILURE_MSG,
	 * while a failed role check gives IMPERSONATION_FAILURE_MSG.
	 */
	public String impersonate(String adminUsername, 
	                          String adminPassword,
	                          String usernameToImpersonate,
	                          String sessionHandle, 
														String sasProperties) throws XMLPServiceException
	{
		Logger.log("Enter XMLPServiceImpl.impersonate", 2);
		XDOPrincipal user = null;
		// first, log in as admin user with his/her password
		try
		{
			user = sSecurityHandler.getPrincipal(adminUsername, adminPassword);
		}
		catch(Exception ex)
		{
			Logger.log("Caught " + ex.getClass().toString() + ", " + "message=" + 
			           ex.getMessage(), 6);
		}

		if (user == null)
		{
			throw new XMLPServiceException(LOGIN_FAILURE_MSG);
		}
		
		// if not an administrator, we can't impersonate anyone
		// except if we're the BI system user
		if (!SecurityUtil.isAdmin(user)  
			  &&
			  !WSUtil.isBISystemUser(adminUsername, adminPassword))
		{
			throw new XMLPServiceException(IMPERSONATION_FAILURE_MSG);
		}
		
		// was able to login as admin user, so impersonate now
		user = null;
		try
		{
			user = sSecurityHandler.impersonate(adminUsername, adminPassword, usernameToImpersonate);
		}
		catch(Exception ex)
		{
			Logger.log("Caught " + ex.getClass().toString() + ", " + "message=" + 
			           ex.getMessage(), 6);
		}

		if (user == null)
		{
			throw new XMLPServiceException(LOGIN_FAILURE_MSG);
		}
		
		// The SAS properties string is put on the impersonated principal, under SAS_PROPERTIES,
		// before that principal is registered with the token.
		if (sasProperties != null)
		{
			user.setProperty("SAS_PROPERTIES", sasProperties);
		}
		
		GlobalUser.set(user);
		String token = createCallerSession(user, sessionHandle);
		Logger.log("Exiting XMLPServiceImpl.impersonate", 2);
		return token;
	}		
	
	/**
	 * After removal, any call passing this handle fails in setupCaller with INVALID_USER_MSG.
	 */
	public void endSession(String sessionHandle)
	{
    TokenHolder.removePrincipal(sessionHandle);
	}
	
	/**
	 * The whole body sits in a catch of Throwable, so every failure, including an unknown session
	 * handle, reaches the caller as a new XMLPServiceException carrying only the message. A null
	 * folderPath is read as the empty path.
	 */
	public XMLPResource[] getFolderChildren(String sessionHandle, 
			                                    String folderPath,
									  									int itemTypes) throws XMLPServiceException
	{
		try
		{
			Logger.log("Enter XMLPServiceImpl.getFolderChildren: " + folderPath, 
								 2);
			Vector resources = new Vector();
			setupCaller(sessionHandle);
			if(folderPath == null)
			{
				folderPath = "";
			}
			CatalogService service = GlobalContext.getCatalogService();
			Vector typeList = new Vector();
			// Example: itemTypes 0 or 3 asks for folders and reports, 2 only for reports, and 4
			// for neither, which gives an empty list without calling the catalog.
			if(itemTypes == DEFAULT_FOLDER_ITEM_TYPES || (itemTypes & FOLDER_ITEM_TYPE) != 0)
			{
				typeList.addElement(ResourceType.Folder);
			}
			if(itemTypes == DEFAULT_FOLDER_ITEM_TYPES || (itemTypes & REPORT_ITEM_TYPE) != 0)
			{
				typeList.addElement(ResourceType.Report);
			}
			ResourceType[] types = 
			  (ResourceType[])typeList.toArray(new ResourceType[typeList.size()]);
			// Only the basic load of each child is requested. Each CatalogObject is converted
			// through XMLPResource.copy, keeping the order in which the catalog returns them.
			List children= types.length == 0 ? (List)new Vector() :
			  service.getChildren(folderPath, 
			                      types,
					                  new Load[]{Load.Basic}, 
					                  null);
			Logger.log("XMLPServiceImpl.getFolderChildren... count is: " + children.size(), 
			           1);
			Iterator childrenItr = children.iterator();
			while(childrenItr.hasNext())
			{
				CatalogObject res = (CatalogObject)childrenItr.next();
				XMLPResource xr = XMLPResource.copy(res);
				resources.addElement(xr); 
			}
			XMLPResource[] xrs = new XMLPResource[resources.size()];
		  Logger.log("Exiting XMLPServiceImpl.getFolderChildren", 2);
		  return (XMLPResource[])resources.toArray(xrs);
		}
		catch(Throwable t)
		{
			Logger.log("Got Exception in XMLPService.getFolderChildren()", 1);
			Logger.log("Folder path is: " + folderPath);
      t.printStackTrace();
			throw new XMLPServiceException(t.getMessage());				
		}
	}

  /**
   * This overload and the next delegate with updateLOVs true, which gives full metadata:
   * description, combo box labels and values, and templates.
   */
  public ExtendedReportMetadata getReportMetadata(String sessionHandle,
                                                  String rptDocPath) throws XMLPServiceException
  {
    return getReportMetadata(sessionHandle, rptDocPath, null, true);
  }

  public ExtendedReportMetadata getReportMetadata(String sessionHandle,
                                                  String rptDocPath,
                                                  ParamNameValue[] rptParamNameValues) throws XMLPServiceException
  {
    return getReportMetadata(sessionHandle, rptDocPath, rptParamNameValues, true);
  }

	/**
	 * The steps run in a fixed order: session check, a request built from rptParamNameValues, then
	 * parameter evaluation against that request, templates and saved instances. The names and
	 * values must be on the request before getReportParametersVector, since report.getParameter
	 * receives that request.
	 */
	public ExtendedReportMetadata getReportMetadata(String sessionHandle, 
	                                                String rptDocPath,
	                                                ParamNameValue[] rptParamNameValues,
	                                                boolean updateLOVs) throws XMLPServiceException 
	{
		Logger.log("Enter XMLPServiceImpl.getReportMetadata", 2);

    ExtendedReportMetadata erm = null;
		setupCaller(sessionHandle);
    APIRequest request = new APIRequest();
    request.setReportAbsPath(rptDocPath);
    request.setAttribute("_xf", "xml");
		Report report = null;
		try
		{
			// A CreateException is only logged and leaves report null, which the check below
			// reports as REPORT_ACCESS_ERROR_MSG plus the path.
			report = ReportRepository.getReport(rptDocPath);
		}
		catch(CreateException ce )
		{
			Logger.log("Caught CreateException, message=" + ce.getMessage(), 6);
		}
		if(report == null  
			 ||
       request == null)
    {
			Logger.log("XMLPServiceImpl.getReportMetadata...can't access report: " + rptDocPath, 
            4);
      throw new XMLPServiceException(REPORT_ACCESS_ERROR_MSG + rptDocPath);
    }
		for(int i = 0; 
    	  rptParamNameValues != null 
          &&
				  i < rptParamNameValues.length; 
          i++)
		{
      ParamNameValue pnv   = rptParamNameValues[i];
      String name          = pnv.getName();
      String value         = pnv.getValue();
			
			// An _xl value has hyphens turned into underscores, so "en-US" becomes "en_US", and a
			// null _xl value is dropped. The four CURRENT_SERVER_* names become request
			// attributes, and every other name becomes a request parameter.
			if(name.equals("_xl"))
			{
				if (value != null)
				{
					value = value.replace('-','_');
					request.setAttribute(name, value);
				}
			}
			else
			if(name.equals("CURRENT_SERVER_URL")  
				 	||
				 name.equals("CURRENT_SERVER_NAME") 
				 	||
				 name.equals("CURRENT_SERVER_PORT")
				 	||
				 name.equals("CURRENT_SERVER_SCHEME"))
			{
				request.setAttribute(name, value);
			}
			else
			{
      	request.setParameter(name, value);
			}
		}
    // With updateLOVs the description comes from the catalog object, or is empty if there is none.
    // Without it the metadata keeps its defaults, and the combo box lists and templates are left
    // out.
    if(updateLOVs)
    {
      oracle.xdo.servlet.resources.catalog.Report reportCatalogObject = 
				report.getCatalogObject();
      erm = 
			  new ExtendedReportMetadata((reportCatalogObject != null ? 
					                          reportCatalogObject.getDescription():""),
																   ""); 
    }
    else
    {
      erm = new ExtendedReportMetadata();
    }
		Vector reportParams = getReportParametersVector(report, request, updateLOVs);
    // getReportParametersVector returns null when the report has no parameter names, and the
    // parameters are then left unset.
    if(reportParams != null)
    {
      ReportParameter[] rps = new ReportParameter[reportParams.size()];
      erm.setReportParameters((ReportParameter[])reportParams.toArray(rps));
    }
    if(updateLOVs)
    {
			// templates are taken from the report context
  		ReportContext reportContext = report.getReportContext();
		  String[] templateNames = reportContext.getTemplateNames();
  		LayoutTemplate[] templates = null;
  		// Templates are set only when at least one name exists. Each is looked up by name from the
  		// report context, in the order getTemplateNames gives.
  		if(templateNames != null  
				 	&& 
					templateNames.length > 0)
  		{
  			templates = new LayoutTemplate[templateNames.length];
  			for(int i = 0; i < templateNames.length; i++)
  			{
  				templates[i] = reportContext.getTemplate(templateNames[i]);
  			}
  			erm.setTemplates(templates);
  		}
    }
		// History is gathered whether or not updateLOVs is set. An error there yields an empty
		// vector, so the history becomes an empty array rather than a failed call.
		Vector instances = getInstanceInfoVector(rptDocPath);
    if(instances != null)
    {
      ReportInstanceInfo[] instinfos = new ReportInstanceInfo[instances.size()];
      erm.setHistory((ReportInstanceInfo[])instances.toArray(instinfos));
    }
		Logger.log("Exiting XMLPServiceImpl.getReportMetadata", 2);
		return erm;
	}
	

	/**
	 * No password is checked here: the principal is looked up by SSO name alone, and
	 * XMLPServiceHandler checks beforehand that this name matches the SSO header. Unlike
	 * createSession, GlobalUser is assigned even when the lookup fails, in which case it becomes
	 * null before the exception.
	 */
	public String ssoCreateSession(String ssoUsername, String sessionHandle) throws XMLPServiceException
	{
		Logger.log("Enter XMLPServiceImpl.ssoCreateSession", 2);

		XDOPrincipal user = null;
		try
		{
			user = SecurityHandler.getHandler().getPrincipalWithSSO(ssoUsername);
		}
		catch(Exception ex)
		{
			Logger.log("Caught " + ex.getClass().toString() + ", " + "message=" + 
			           ex.getMessage(), 6);
		}
		
		GlobalUser.set(user);
		
		if (user == null)
		{
			throw new XMLPServiceException(CREATE_SESSION_FAILURE_MSG);
		}
    String token = createCallerSession(user, sessionHandle);
		Logger.log("Exiting XMLPServiceImpl.ssoCreateSession", 2);
		return token;
	}
	
	/**
	 * Registers the principal under a new token. The stored principal is read from GlobalUser, not
	 * from the argument, so every caller sets GlobalUser first. Because tokenize returns a new
	 * UUID each call, the lookup normally finds nothing and a new entry is added.
	 */
	private String createCallerSession(XDOPrincipal callerPrincipal, String sessionHandle)
	{
		Logger.log("XMLPService.createCallerSession...if here things are looking ok",
       1);
    String token = tokenize(sessionHandle, callerPrincipal.getName());
    XDOPrincipal p = TokenHolder.getPrincipal(token);
    if(p == null)
    {
      XDOPrincipal guser = (XDOPrincipal)GlobalUser.get();
      TokenHolder.addPrincipal(token, guser);
    }
		return token;
	}

  // the token is a random UUID; the arguments are not used
  private static String tokenize(String caller, String
          username)
  {
      return UUID.randomUUID().toString();
  }
	
	/**
	 * Binds the token's principal to the current thread through GlobalUser. An unknown or removed
	 * token clears GlobalUser and throws INVALID_USER_MSG, so a failed call leaves no principal
	 * behind.
	 */
	private XDOPrincipal setupCaller(String sessionHandle) throws XMLPServiceException
	{
    XDOPrincipal principal = TokenHolder.getPrincipal(sessionHandle);
    
		if(principal == null)
		{
			GlobalUser.set(null);
			Logger.log("XMLPService.setupCaller...no service session found!", 
                 4);
			throw new XMLPServiceException(INVALID_USER_MSG);
		}

		GlobalUser.set(principal);
		return principal;
	}

	/**
	 * Lists saved outputs of the report for the current GlobalUser. Holders of XMLP_ADMIN keep
	 * username null and see every user's jobs, while others see only their own. Each job's outputs
	 * are fetched ordered by LAST_UPDATED, and each qualifying output adds one ReportInstanceInfo
	 * with its output id and date. The result is null when getJobs returns null, and an empty
	 * vector on any Throwable.
	 */
	private Vector getInstanceInfoVector(String rptPath)
	{
		Vector riInfos = null;
		DataHandler dh = DataHandlerFactory.getDataHandler();
		try {
			String username = null;
			XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
			if(!user.hasRole("XMLP_ADMIN"))
	    	username = user.getName();
			DataList jil = dh.getJobs(null, rptPath, username, 1, -1, null, false);
			if(jil != null) {
				riInfos = new Vector(jil.size());
				Iterator jili = jil.iterator();
				while(jili.hasNext()) {
					JobInfo ji = (JobInfo)jili.next();
					DataList oil = dh.getOutput(null, ji.getJobId(), username, 
							                        null, null, 1, -1, 
							                        "LAST_UPDATED", true);
					if(oil != null) {
						Iterator oili = oil.iterator();
						while(oili.hasNext()) {
							OutputInfo oi = (OutputInfo)oili.next();
							// only successful outputs whose document data is still available
							if(oi.getStatus() == 'S' &&
								 oi.isDocumentDataAvailable()) {
								riInfos.add(new ReportInstanceInfo(new Integer(oi.getOutputId()),
										                               oi.getDateLastUpdated()));
							}
						}
					}
				}
			}
			return riInfos;
		}
		catch(Throwable t) {
			Logger.log(t, 4);
			return new Vector(1);
		}
	}
	
	/**
	 * Converts the report's visible parameters into ReportParameter objects. A select parameter
	 * becomes "comboBox" with its prompt and all flag, plus labels and values when getExtraInfo is
	 * set, and a text input becomes "text" with its prompt; hidden parameters are skipped. A
	 * ReportException on any parameter ends the loop and returns the parameters collected so far.
	 */
	private Vector getReportParametersVector(Report report, 
	                                         APIRequest request,
		                                       boolean getExtraInfo)
	{
		if(report == null)
    {
			return null;
    }
		Vector params = null;
		String[] paramNames = report.getParameterNames();
		if (paramNames != null)
		{
			params = new Vector();
			try 
			{
				for (int i = 0; i < paramNames.length; i++)
				{
					Parameter p = report.getParameter(paramNames[i], request);
          ReportParameter rp = new ReportParameter();

					if (!p.isHidden())
					{
						String pname = p.getName();
						String pDefValue = p.getDefaultValue();
						Logger.log("=================", 1);
						Logger.log("Parameter name: " + pname, 1);
						Logger.log("Default value: " + pDefValue, 1);
						Logger.log("=================", 1);
						rp.setName(pname);
						rp.setDefaultValue(pDefValue);
						if (p.isSelect())
						{
							SelectParameter sp = (SelectParameter)p;
							String pPrompt = sp.getPrompt();
							boolean hasAll = sp.hasAll();
							String[] labels = sp.getLabels();
							String[] values = sp.getValues();
              rp.setType("comboBox");
              rp.setLabel(pPrompt);
              rp.setHasAll(hasAll);
              if(getExtraInfo)
              {
                rp.setComboBoxLabels(labels);
                rp.setComboBoxValues(values);
              }
						}
						else
						if(p.isInput())
						{
							TextInputParameter tip = (TextInputParameter)p;
							String pPrompt = tip.getPrompt();
              rp.setType("text");
              rp.setLabel(pPrompt);
						}
						else
						{
							Logger.log("Encountered unexpected Parameter type, name: " +
											   p.getName(),
                         5);
							// continue skips the addElement below, so parameters of other types
							// are logged but not returned.
							continue;
						}
						params.addElement(rp);
					}
				}
			}
			catch(ReportException re)
			{
				Logger.log("Caught ReportException, message=" + re.getMessage(),
				           6);
			}
    }
    return params;
	}
}
