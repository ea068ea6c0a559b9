package oracle.xdo.webservice.jrf;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Item;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SearchLovParameter;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.webservice.util.WSUtil;

/**
 * <p>Title: PublicReportServiceImpl</p>
 * <p>Description: Implementation of the PublicReportService web service.</p>
 */
public class PublicReportServiceImpl 
{
    /**
     * Each service instance keeps one WSUtil, which handles path conversion and delivery lookups.
     */
    private WSUtil util = new WSUtil();

    /**
     * Builds the parameter definitions of the report named in the request.
     * @param sess
     * @param bipReportRequest
     * @return ParamNameValues
     * @throws OperationFailedException_Exception
     * @throws InvalidParametersException_Exception
     */
    public ParamNameValues generateReportParametersDefinition(ServerSession sess, ReportRequest bipReportRequest)
    		 throws OperationFailedException_Exception,
    		 		InvalidParametersException_Exception 
    {    
        Logger.log("PublicReportService::generateReportParametersDefinition BEGIN", 1);
    	String reportAbsPath = bipReportRequest.getReportAbsolutePath();
        if (reportAbsPath == null || reportAbsPath.equals("")) 
        {
            Logger.log("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path", 5);
            throw new InvalidParametersException_Exception("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path");
        }

        // The emptiness check runs on the raw path; only a non-empty path is converted.
        reportAbsPath = util.convertReportAbsPath(reportAbsPath);
        
        Logger.log("ReportAbsPath = " + reportAbsPath, 1);
        
        Report report = null;
        try 
        {
        	// The same path is looked up twice: the server Report supplies definitions and values,
        	// and the servlet Report below supplies UI types and runtime prompts.
        	report = sess.getReport(reportAbsPath);
        } 
        catch (ReportException re) 
        {
            Logger.log(re);
            throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
        }
        
        oracle.xdo.servlet.Report servletReport = null;
        try 
        {
        	servletReport = ReportRepository.getReport(reportAbsPath);
        }
        catch(CreateException ce)
        {
           Logger.log("PublicReportService::generateReportParametersDefinition Failure", ce);
           throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to " + ce);
        }
        
        oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess,  bipReportRequest,  report,  null, servletReport);
        
        oracle.xdo.servlet.ReportRequest servletReportRequest = null;
        // This cast assumes transformReportRequest returned a servlet ReportRequest; any other
        // subtype throws ClassCastException here, before any parameter work starts.
        servletReportRequest = (oracle.xdo.servlet.ReportRequest)reportRequest;    
        
        oracle.xdo.server.ParameterDefinition[] pd = report.getParameterDefinitions();
        
        ArrayOfParamNameValue params = null;
        
        if (pd != null) 
        {
        	// params is created only when at least one definition exists. With a null or empty
        	// array it stays null, the later blocks are skipped and the method returns null.
        	if(pd.length > 0) params = new ArrayOfParamNameValue();
        	String[] LOVs = null;
        	for (int i=0; i<pd.length; i++) {
        		ParamNameValue paramNameVal = new ParamNameValue();                
        		paramNameVal.setName(pd[i].getName());                
        		paramNameVal.setMultiValuesAllowed(pd[i].isMultiValued());
        		try
        		{
        			// Available values are computed against the request built from the caller's
        			// input, so they can reflect values the caller already supplied.
        			LOVs = pd[i].getAvailableValues(reportRequest);
	
        			// Array of Strings
        			ArrayOfString arrValues = new ArrayOfString();
        			// A null value list still yields an empty ArrayOfString, not a null one.
        			for(int j=0; LOVs != null && j < LOVs.length; ++j)
        			{
        				arrValues.getItem().add(LOVs[j]);
        			}
        			paramNameVal.setValues(arrValues);
        			params.getItem().add(paramNameVal); 
        		}
        		catch (ServerException se)
        		{
        			Logger.log(se);
        			throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to getAvailableValues for Parameter [" + pd[i].getName() + "], " + se);        		
        		}
			}
        }

        // Retrieving servlet ParamDef            
        ReportContext ctx = servletReport.getReportContext();                        
        ParameterDefinition[] parameters = ctx.getParameterDefinitions();        
        if (parameters != null && params != null && (params.getItem() != null) && (params.getItem().size() != 0)) 
        {
        	// Servlet definitions are matched to the entries built above by position alone, so
        	// both lists must be in the same order. The loop stops at the shorter list, and
        	// surplus entries keep their defaults.
        	for (int i=0; i < parameters.length && i < params.getItem().size(); i++) 
        	{
        		// Definition types not listed below leave UIType unset.
        		if (parameters[i] instanceof TextInputParameterDefinition) 
        		{
        			((ParamNameValue)params.getItem().get(i)).setUIType("Text");
        			((ParamNameValue)params.getItem().get(i)).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
        			((ParamNameValue)params.getItem().get(i)).setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize() + "");
        		} 
        		else if (parameters[i] instanceof SelectParameterDefinition) 
        		{
        			((ParamNameValue)params.getItem().get(i)).setUIType("Menu");
        			((ParamNameValue)params.getItem().get(i)).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
        			((ParamNameValue)params.getItem().get(i)).setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll());            
        			((ParamNameValue)params.getItem().get(i)).setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
        		} 
        		else if (parameters[i] instanceof DateParameterDefinition) 
        		{
        			((ParamNameValue)params.getItem().get(i)).setUIType("Date");
                	((ParamNameValue)params.getItem().get(i)).setDateFormatString(((DateParameterDefinition)parameters[i]).getSize() + "");
                	((ParamNameValue)params.getItem().get(i)).setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle()); 
                	((ParamNameValue)params.getItem().get(i)).setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
                	((ParamNameValue)params.getItem().get(i)).setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
        		} 
        		else if (parameters[i] instanceof SearchLovParameterDefinition) 
        		{
        			((ParamNameValue)params.getItem().get(i)).setUIType("Search");            
        		} 
        		else if (parameters[i] instanceof HiddenParameterDefinition) 
        		{
        			((ParamNameValue)params.getItem().get(i)).setUIType("Hidden");
        		}
        	}
        }
             
        // Retrieving Runtime ParamDef
        Parameter[] pms = null;
        try 
        {
        	pms = servletReport.getParameters(servletReportRequest);
        } 
        catch (oracle.xdo.servlet.ReportException re) 
        {
        	Logger.log("PublicReportService::generateReportParametersDefinition Failure", re);           
        	throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
        }
        finally 
        {          
        	// Connections in the current DataSourceConnections map are released whether
        	// getParameters succeeds or throws, so a failed call leaves none open.
        	ConnectionMap.releaseConnections((ConnectionMap)(DataSourceConnections.get()));
        }

        if (pms != null && params != null && params.getItem() != null) 
        {
        	// Runtime parameters are paired by index the same way, so a reordered list would
        	// attach prompts, defaults and data types to the wrong names.
        	for (int i=0; i < pms.length && i < params.getItem().size(); i++) 
        	{
        		((ParamNameValue)params.getItem().get(i)).setDataType(pms[i].getDataType());
        		((ParamNameValue)params.getItem().get(i)).setDefaultValue(pms[i].getDefaultValue());
                              
        		// Label
        		if (pms[i].isSelect())
        		{
        			SelectParameter sp = (SelectParameter)pms[i];
        			String pPrompt = sp.getPrompt();
        			boolean hasAll = sp.hasAll();
        			((ParamNameValue)params.getItem().get(i)).setLabel(pPrompt);
        			((ParamNameValue)params.getItem().get(i)).setSelectAll(hasAll);
        			ArrayOfString arrLovLabels = null;
        			// Unlike the value list, lovLabels stays null when the prompt has no labels,
        			// because the array is created on the first label only.
        			for(int k=0; sp.getLabels() != null && k < sp.getLabels().length; ++k) 
        			{
        				if(arrLovLabels == null) arrLovLabels = new ArrayOfString();
        				arrLovLabels.getItem().add(sp.getLabels()[k]);
        			}
        			((ParamNameValue)params.getItem().get(i)).setLovLabels(arrLovLabels);
        		}
        		else if (pms[i].isInput())
        		{
        			TextInputParameter tip = (TextInputParameter)pms[i];
        			String pPrompt = tip.getPrompt();
        			((ParamNameValue)params.getItem().get(i)).setLabel(pPrompt);
        		}
        		else if (pms[i] instanceof DateParameter)
        		{
        			DateParameter dp = (DateParameter)pms[i];
        			String pPrompt = dp.getPrompt();
        			((ParamNameValue)params.getItem().get(i)).setLabel(pPrompt);
        		}
        		else if (pms[i] instanceof SearchLovParameter)
        		{
        			SearchLovParameter sp = (SearchLovParameter) pms[i];
        			String pPrompt = sp.getPrompt();
        			((ParamNameValue)params.getItem().get(i)).setLabel(pPrompt);
        			ArrayOfString arrLovLabels = null;
        			for(int k=0; sp.getLabels() != null && k < sp.getLabels().length; ++k) 
        			{
        				if(arrLovLabels == null) arrLovLabels = new ArrayOfString();
        				arrLovLabels.getItem().add(sp.getLabels()[k]);
        			}
        			((ParamNameValue)params.getItem().get(i)).setLovLabels(arrLovLabels);
        		}
        	}
        }
                
        ParamNameValues paramRets = null;
        
        // Callers get null, not an empty container, when the report has no parameters.
        if(params != null && params.getItem() != null && params.getItem().size() > 0)
        {
        	paramRets = new ParamNameValues();
            paramRets.setListOfParamNameValues(params);
        }
        
        return paramRets;
    }
    
    /**
     * selected template could be null or empty, when this not provided, the default template is considered.
     * @param sess
     * @param reportAbsPath
     * @param templateId
     * @return List<ParamNameValue>
     * @throws OperationFailedException_Exception
     * @throws InvalidParametersException_Exception
     */
    public List<ParamNameValue> generateTemplateParametersDefinition(ServerSession sess, String reportAbsPath, String templateId)
    		throws OperationFailedException_Exception,
    			   InvalidParametersException_Exception
    {
    	 Logger.log("PublicReportService::generateTemplateParametersDefinition BEGIN", 1);
         if (reportAbsPath == null || reportAbsPath.equals(""))
         {
             Logger.log("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path", 5);
             throw new InvalidParametersException_Exception("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path");
         }
         
         reportAbsPath = util.convertReportAbsPath(reportAbsPath);
         
         Report report = null;
         try 
         {
         	report = sess.getReport(reportAbsPath);
         } 
         catch (ReportException re) 
         {
             Logger.log(re);
             throw new OperationFailedException_Exception("PublicReportService::generateTemplateParametersDefinition Failure: Due to " + re);
         }
		 
		 ParamNameValue[] retParams = null;
		 // A null or empty templateId falls back to the report's default template. If that is also
		 // null or empty, no template is read and the method returns null.
		 if(templateId == null || templateId.equals("")) templateId = report.getDefaultTemplateId();
		 		 
		 if(templateId != null && !templateId.equals(""))
		 {
			 InputStream is = report.getTemplateContent(templateId, null); 
			 RTFProcessor p = new RTFProcessor(is);
		
		     try
		     {
		        Vector template_params_in_order = p.getUserParametersInOriginalOrder();
		        Hashtable template_params = p.getUserParameters();
		        Hashtable paramType = p.getUserParameterType();
		        Hashtable paramLOV = p.getUserParameterLOV();
		        
		        // The ordered vector fixes the output order and length; the hashtables only supply
		        // defaults, types and LOVs by name.
		        if(template_params_in_order != null && !template_params_in_order.isEmpty())
		        {
		        	// Array of ParamNameValue
		        	retParams = new ParamNameValue[template_params.size()];                	
		        	String paramName; String defaultVal = null;
		        	for(int i = 0; i < template_params_in_order.size(); ++i)
		        	{
		        		paramName = (String)template_params_in_order.get(i);
		        		retParams[i] = new ParamNameValue();
		        		retParams[i].setName(paramName);
		        		retParams[i].setTemplateParam(true);
		                
		        		defaultVal = null;
		        		if (template_params.containsKey(paramName)) 
		            	{
		        			defaultVal = (String)template_params.get(paramName);
		            		// An empty default is reported as null, so callers see only null or a
		            		// non-empty value.
		            		retParams[i].setDefaultValue((defaultVal != null && !defaultVal.equals("")) ? defaultVal: null);
		            	}
		        		
		        		if (paramType.containsKey(paramName)) 
		        		{
		        			String type = (String)paramType.get(paramName);
		        			retParams[i].setDataType(type); 
		        		}
		        		
		        		if (paramLOV.containsKey(paramName)) 
		        		{
		        			String[] lov = (String[])paramLOV.get(paramName);
		        			ArrayOfString arrLovs = null;
		        			// A null LOV array leaves values null rather than an empty list.
		        			for(int k=0; lov != null && k < lov.length; ++k)
		        			{
		        				if(arrLovs == null) arrLovs = new ArrayOfString();
		        				arrLovs.getItem().add(lov[k]);
		        			}
		        			retParams[i].setValues(arrLovs);
		        		}
		        	}
		        }
		
		     }
		     catch(Exception e)
		     {
		    	 // Any parsing failure, checked or unchecked, is logged and reported to the caller
		    	 // as OperationFailedException_Exception.
		    	 Logger.log("PublicReportServiceImpl::generateTemplateParametersDefinition failure: due to " + e, e);
		    	 throw new OperationFailedException_Exception("PublicReportService::generateTemplateParametersDefinition Failure: Due to " + e);
		     }
		     finally
		     {
		    	 // The template stream is closed whether parsing succeeds or throws.
		    	 IOUtil.closeInputStream(is);
		     }
		 }
		 List<ParamNameValue> arrList = null;
		 // Arrays.asList returns a fixed-size view backed by retParams, so callers can replace
		 // entries but cannot add or remove them.
		 if(retParams != null) arrList = Arrays.asList(retParams);
		 		
		 return arrList;
    }
    
    /**
     * This function retrieves all items within a folder into a simple pojo object (ItemData).
     * @param sess
     * @param folderAbsPath
     * @return CatalogContents
     */
    public CatalogContents generateListOfItems(ServerSession sess, String folderAbsPath) 
    		throws OperationFailedException_Exception,
    			   InvalidParametersException_Exception
    {
    	
    	// Null, empty and "$HOME" (in any case) skip the existence check and go straight to
    	// listFolderChildren; other paths must exist.
    	if (folderAbsPath != null && !folderAbsPath.equals("") && !folderAbsPath.equalsIgnoreCase("$HOME"))
    	{
    		if(!sess.exists(folderAbsPath))
    		{
    			Logger.log("PublicReportService::generateListOfItems Failure: Due to Folder Path [" + folderAbsPath +"] doesn't exist!", 5);
    			throw new InvalidParametersException_Exception("PublicReportService::generateListOfItems Failure: Due to Folder Path [" + folderAbsPath +"] doesn't exist!");
    		}
    	}
    	    
    	Item[] children = sess.listFolderChildren(folderAbsPath);

        ItemData[] itemDts = null;
       
        // An empty folder leaves itemDts null. The loop then never runs, and the method returns
        // null instead of an empty CatalogContents.
        if(children.length > 0) itemDts = new ItemData[children.length];
                
        for (int i = 0; i < children.length; i++) 
        {        
            itemDts[i] = new ItemData();
            itemDts[i].setDisplayName(children[i].getDisplayName());
            itemDts[i].setAbsolutePath(children[i].getAbsolutePath());
            XMLGregorianCalendar createDt = null;
            
            Date createDate = null;
            // Timestamps are epoch milliseconds; zero or negative means the date is unknown and is
            // sent as null.
            if(children[i].getCreationDate() > 0)
            {
            	createDate = new Date(children[i].getCreationDate());
                // GregorianCalendar uses the JVM default time zone, so the XML date carries the
                // server's offset. For example, 0 ms at UTC+2 becomes 1970-01-01T02:00:00+02:00.
                GregorianCalendar gcal_creation = new GregorianCalendar();
                gcal_creation.setTime(createDate);

                try {
            		// A DatatypeFactory is obtained for each date. If none can be configured, the
            		// date is logged and sent as null, and the listing continues.
            		createDt = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal_creation);
				} catch (DatatypeConfigurationException e) {
					Logger.log(e, 5);
					createDt = null;
				}
            }
            
            XMLGregorianCalendar modifyDt = null;
            
            Date modifyDate = null;
            if(children[i].lastModified() > 0)
            {
	            modifyDate = new Date(children[i].lastModified());
	                     
	            GregorianCalendar gcal_modify = new GregorianCalendar();
	    		gcal_modify.setTime(modifyDate);
	    		
	    		try {
	        		modifyDt = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal_modify);
				} catch (DatatypeConfigurationException e) {
					Logger.log(e, 5);
					modifyDt = null;
				}
            }        
            
            itemDts[i].setCreationDate(createDt);
            itemDts[i].setLastModified(modifyDt);
            itemDts[i].setParentAbsolutePath(children[i].getParentPath());
            itemDts[i].setFileName(children[i].getFileName());
            itemDts[i].setLastModifier(children[i].getLastModifier());            
            itemDts[i].setOwner(children[i].getOwner());		        
            
            // Item type codes not listed below are reported as "Unknown", never as an error.
            switch(children[i].getType()) 
            {	            
            	case 7: 
            		itemDts[i].setType("DataModel");
            		break;
            	case 2:
            		itemDts[i].setType("Report");
            		break;           	
            	case 1:
            		itemDts[i].setType("Folder");
            		break;
            	case 50:
            		itemDts[i].setType("StyleLayout");
            		break;
            	case 51:
            		itemDts[i].setType("SubLayout");
            		break;            	
            	default:
            		itemDts[i].setType("Unknown");	
            }
        }
        
        CatalogContents cats = null;
        ArrayOfItemData arrItemData = null;
        if(itemDts != null && itemDts.length > 0)
        {
        	cats = new CatalogContents();
        	arrItemData = new ArrayOfItemData();
        	for(int i=0; i<itemDts.length; ++i)
	        	arrItemData.getItem().add(itemDts[i]);
        	
        	cats.setCatalogContents(arrItemData);
        }
        return cats;
    }
    
   /**
    * This function returns the definition of all servers used for delivery.
    * @param sess
    * @return DeliveryServiceDefinition
    */
   public DeliveryServiceDefinition generateDeliveryServiceDefinition(ServerSession sess)
   {
	   // The default server names come from util; all other server lists come from this delivery
	   // service.
	   oracle.xdo.service.delivery.DeliveryService sDeliveryService = util.getDeliveryService();
   		               
       DeliveryServiceDefinition deliveryDefns = new DeliveryServiceDefinition();                
       deliveryDefns.setDefaultServerNames(util.convertToArray(util.getDefaultServerNames()));
       deliveryDefns.setEMailServerNames(util.convertToArray(sDeliveryService.getEmailServerNames()));
       deliveryDefns.setFaxServerNames(util.convertToArray(sDeliveryService.getFaxServerNames()));
       deliveryDefns.setFTPServerNames(util.convertToArray(sDeliveryService.getFTPServerNames()));                        
       deliveryDefns.setHTTPServerNames(util.convertToArray(sDeliveryService.getHTTPServerNames()));
       deliveryDefns.setPrinterNames(util.convertToArray(sDeliveryService.getPrinterNames()));
       deliveryDefns.setSFTPServerNames(util.convertToArray(sDeliveryService.getSFTPServerNames()));
       deliveryDefns.setWebDAVServerNames(util.convertToArray(sDeliveryService.getWebDAVServerNames()));
       deliveryDefns.setWCCServerNames(util.convertToArray(sDeliveryService.getWccServerNames()));
       
       return deliveryDefns;
   }   
}
