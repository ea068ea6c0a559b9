/*
 * Routes catalog operations (copy, move, delete, folder creation, reads, writes, property and ACL
 * updates) to a delegate chosen by SOAP mode, and adds failure logging around most calls.
 * createService or setService must run first, because every other method dereferences the delegate
 * field they set. In most operations a RuntimeException from the delegate is logged at level 4
 * with the call's arguments, but not the session ID, and then rethrown unchanged. writeObjects
 * instead wraps the runtime failure in a RemoteException, while createSubItemsParams and
 * updateCatalogItemACL delegate with no handling at all.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.service.report.saw.wrapper.SawUpdateCatalogItemACLParams;

public class SawCatalogServiceImpl implements SawCatalogService
{
	/**
	 * Delegate set by createService or setService; it is null until then, so any call made earlier
	 * fails with NullPointerException.
	 */
	private SawCatalogService catalogService = null;
	
	/**
	 * If mode is not specified in connection properties, the service MTOM is used
	 */
	public void createService(String soapEndpoint) throws ServiceException 
	{
		// An EnumMap keyed by the Soap constants carries the mode into the two-argument overload,
		// so both entry points share one selection path.
		Map<Constants.Soap, String> props = new EnumMap<Constants.Soap, String>(Constants.Soap.class);
		props.put(Constants.Soap.Mode, "mtom");
		createService(soapEndpoint, props);
	}
	
	public void createService(String soapEndpoint, Map<Constants.Soap, String> properties) throws ServiceException
	{
		String soapMode = properties.get(Constants.Soap.Mode);
		
		// The comparison is exact and case-sensitive: only "tcp" selects the SOAP-factory
		// delegate, while "TCP", any other value, or a missing Mode entry falls through to MTOM.
		if(soapMode != null && "tcp".equals(soapMode))
		{
			if (Logger.isEnabled(1))
				Logger.log(this, "Communicating with TCP", 1); 
	        this.catalogService = new SawSoapFactoryCatalogServiceImpl();
		} 
		else
		{
			if (Logger.isEnabled(1))
				Logger.log(this, "Communicating with MTOM", 1);                 
			this.catalogService = new SawMtomCatalogServiceImpl();
		}
		// The endpoint goes to the chosen delegate's own single-argument createService; the
		// properties map is not passed on, so only its Mode entry has any effect.
		this.catalogService.createService(soapEndpoint);
	}

    public void setService(Object service)
    {
        // Replaces the delegate without creating a service; an object that does not implement
        // SawCatalogService fails here with ClassCastException.
        catalogService = (SawCatalogService) service;
    }
    
	public void copyItem(String pathSrc, String pathDest, String sessionID)
			throws RemoteException
	{
		try{
			// Only RuntimeException is caught, so a RemoteException thrown by the delegate reaches
			// the caller without a log entry; the same pattern repeats in the methods below.
			catalogService.copyItem(pathSrc, pathDest, sessionID);
		}catch (RuntimeException e){
			Logger.log(this, "copyItem [src path: " +pathSrc+", dest path: "+pathDest + "]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public boolean createFolder(String path, String sessionId)
			throws RemoteException
	{
		try{
			return catalogService.createFolder(path, sessionId);
		}catch (RuntimeException e){
			Logger.log(this, "createFolder [path: " +path+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public boolean createFolder(String path, boolean createIfNotExists,
			boolean createIntermediateDirs, String sessionID)
			throws RemoteException
	{
		try{
			return catalogService.createFolder(path, createIfNotExists, createIntermediateDirs, sessionID);
		}catch (RuntimeException e){
			Logger.log(this, "createFolder [path: " +path+", create if not exists: " + createIfNotExists+", create Intermediate Dirs: " + createIntermediateDirs + "]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public SawGetSubItemsParams createSubItemsParams(int attributes,
			int attributesMask, int permissions, int permissionsMask)
	{
		// Not wrapped in try/catch, so a failure here propagates without logging.
		return catalogService.createSubItemsParams(attributes, attributesMask, permissions, permissionsMask);
	}

	public boolean deleteItem(String path, String sessionId)
			throws RemoteException
	{
		try{
			return catalogService.deleteItem(path,sessionId);
		}catch (RuntimeException e){
			Logger.log(this, "deleteItem: [path: " +path+ "]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public SawItemInfo getItemInfo(String reportPath, boolean resolveLinks, String sessionID)
	throws RemoteException
	{
		try{
			return catalogService.getItemInfo(reportPath, resolveLinks, sessionID);
		}catch (RuntimeException e){
			Logger.log(this, "getItemInfo: [path: " +reportPath+ ", resolve links: " + resolveLinks+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public SawItemInfo[] getSubItems(String path, String mask,
			boolean resolveLinks, SawGetSubItemsParams options, String sessionID) throws RemoteException 
	{
		try{
			return catalogService.getSubItems(path, mask, resolveLinks, options, sessionID);
		}catch (RuntimeException e){
			Logger.log(this, "getSubItems: [path: " +path+ ", mask: " + mask+", resolve links: "+resolveLinks+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public boolean moveItem(String pathSrc, String pathDest, String sessionId)
			throws RemoteException
	{
		try{
			return catalogService.moveItem(pathSrc, pathDest, sessionId);
		}catch (RuntimeException e){
			Logger.log(this, "moveItem: [src path: " +pathSrc+", dest path: "+pathDest + "]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}
    
    public SawCatalogObject readCatalogObject(String path, boolean returnXmlString, String sessionID)
            throws RemoteException
    {
        try{
                return catalogService.readCatalogObject(path, returnXmlString, sessionID);
        }catch (RuntimeException e){
                Logger.log(this, "readCatalogObject: [src path: " +path+", return Xml String: "+returnXmlString + "]; " + "message: " + e.getMessage(), 4);
                throw e;
        }
    }

    public SawCatalogObject readCatalogObject(String path, boolean returnXmlString, String sessionID, boolean bNeedBytes)
            throws RemoteException
    {
        try{
                return catalogService.readCatalogObject(path, returnXmlString, sessionID, bNeedBytes);
        }catch (RuntimeException e){
                Logger.log(this, "readCatalogObject: [src path: " +path+", return Xml String: "+returnXmlString +", need bytes: "+ bNeedBytes+ "]; " + "message: " + e.getMessage(), 4);
                throw e;
        }
    }

	public SawCatalogObject[] readCatalogObjects(List<String> paths,
			boolean resolveLinks, SawErrorDetailsLevel errorMode,
			SawReadObjetsReturnOptions options, String sessionID)
			throws RemoteException
	{
		try{
			return catalogService.readCatalogObjects(paths, resolveLinks, errorMode, options, sessionID);
		}catch (RuntimeException e){
			// Paths are joined only for the log text: for paths a and b the result is "(a, b, )",
			// and a null or empty list gives "()".
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			if(paths != null && paths.size() > 0)
			{
				for(String path :paths){
					sb.append(path).append(", ");
				}
			}
			sb.append(')');
			Logger.log(this, "readCatalogObjects: [paths: " +sb.toString()+ ", resolve links: " + resolveLinks+", error mode: "+errorMode+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public String readObject(String path, boolean returnXmlString, String sessionID)
			throws RemoteException
	{
		try{
			return catalogService.readObject(path, returnXmlString, sessionID);
		}catch (RuntimeException e){
			Logger.log(this, "readObject: [path: " +path+", return Xml String: "+returnXmlString+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public boolean removeFolder(String path, boolean recursive,
			String sessionId)
			throws RemoteException
	{
		try{
			return catalogService.removeFolder(path, recursive, sessionId);
		}catch (RuntimeException e){
			Logger.log(this, "removeFolder: [path: " +path+ ", recursive: " + recursive+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public boolean setItemProperty(List<String> paths, List<String> names,
			List<String> values, boolean recursive, String sessionID)
			throws RemoteException
	{
		try{
			return catalogService.setItemProperty(paths, names, values, recursive, sessionID);
		}catch (RuntimeException e){
			// Uses the same path formatting as readCatalogObjects; names and values are left out
			// of the log entry.
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			if(paths != null && paths.size() > 0)
			{
				for(String path :paths){
					sb.append(path).append(", ");
				}
			}
			sb.append(')');
			Logger.log(this, "setItemProperty: [paths: " +sb.toString()+ ", recursive: " + recursive+"]; " + "message: " + e.getMessage(), 4);
			throw e;
		}
	}

	public SawErrorInfo[] writeObjects(SawCatalogObject[] objects,
			boolean allowOverwrite, boolean createIntermediateDirs,
			SawErrorDetailsLevel errorMode, String sessionID)
			throws RemoteException
	{
		try{
			return catalogService.writeObjects(objects,
					allowOverwrite, createIntermediateDirs,
					errorMode, sessionID);
		}catch (RuntimeException e){
			// Builds a summary of the objects' paths for the exception message instead of logging
			// it; each object without item info contributes a placeholder entry.
			StringBuilder sb = new StringBuilder();
			sb.append("CatalogObjects: ").append('[');
			if(objects != null && objects.length > 0){
				for( SawCatalogObject obj : objects){
					SawItemInfo itemInfo = obj.getItemInfo();
					if(itemInfo != null)
						sb.append("path: ").append(itemInfo.getPath()).append(", ");
					else
						sb.append("missing saw item info, ");					
				}
			}
			sb.append("]");
			// The runtime failure becomes a checked RemoteException with the original as its
			// cause; for message m and objects at /a and /b the text is "m; CatalogObjects: [path:
			// /a, path: /b, ]".
			throw new RemoteException(e.getMessage() + "; " + sb.toString(), e);
		}
	}
	
	public void updateCatalogItemACL(List<String> aPaths, SawACL aAcl, SawUpdateCatalogItemACLParams aOptions, String aSessionID) throws RemoteException
	{
		// No try/catch here, so failures propagate unlogged and unchanged.
		catalogService.updateCatalogItemACL(aPaths, aAcl, aOptions, aSessionID);
	}
}
