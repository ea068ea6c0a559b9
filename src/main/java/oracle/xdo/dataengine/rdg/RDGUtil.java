/*
 * Fetches remote data gateway information from a data set service over REST: the connection list,
 * one connection's details, whether the gateway runs the "v2" version, and whether any agent is
 * active. Each public method gets a RestClient for the given DSSConnection and sends the response
 * body to a temp "xdm-" file. It polls isFinished every 100 ms and then parses the file, either
 * with Gson as a list of string maps or with ConnectionParser. In every case it deletes the file
 * and closes the client in finally. Failures log the raw response and reach the caller as
 * XDOException.
 */
package oracle.xdo.dataengine.rdg;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.dss.DSSConnection;
import oracle.xdo.dataengine.dss.DSSUtil;
import oracle.xdo.dataengine.dss.RestClient;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.data.RDGDataSource;

public class RDGUtil {

    /**
     * Returns one RDGDataSource for each entry of the "connections" response that stripNames
     * accepts. The list is empty when the service returns no such entries.
     */
    public static List<RDGDataSource> getConnectionNames(DSSConnection dsConn) throws XDOException {
		Logger.log("Calling getConnectionNames().", 3);
		List<RDGDataSource> conn = new ArrayList<RDGDataSource>();
		String tmpFileName = DEUtil.getXDOTempFile("xdm-");
		RestClient client = null;
		try {
			client = RestClient.getRestClient(dsConn);
			client.setOutputStream(new FileOutputStream(tmpFileName));
			client.getRestWebTarget("connections");
			// The polling loop has no limit of its own: it ends only when isFinished returns true,
			// or when an InterruptedException from sleep jumps to the catch.
			while (!client.isFinished())
				Thread.sleep(100);
			
			stripNames(conn, tmpFileName);
			
			Logger.log("Total number of connections:"+conn.size(),3);
		} catch (Exception e) {
			// The catch block runs before finally, so the temp file still exists here and its body
			// can be logged.
			Logger.log("RestResponse:" + DSSUtil.fileToString(tmpFileName), 3);
			Logger.log(e, 5);
			// An XDOException is rethrown as is, so it is not wrapped twice; any other exception
			// is wrapped.
			if (e instanceof XDOException)
				throw (XDOException) e;
			throw new XDOException(e);
		} finally {
			try {
				// Errors while deleting are swallowed, so cleanup cannot replace the result or the
				// exception already in flight.
				if (new File(tmpFileName).exists()) {
					new File(tmpFileName).delete();
				}
			} catch (Exception e) {
			}
			if (client != null)
				client.close();
		}
		return conn;
	}
	
	/**
	 * Parses the file as a JSON array of flat objects with string values and appends to the
	 * caller's list without clearing it. An entry counts only if "rdc-enabled" is exactly "true",
	 * compared case-sensitively. For example,
	 * [{"name":"A","rdc-enabled":"true"},{"name":"B","rdc-enabled":"false"}] adds a single source
	 * named A. Gson returns null for an empty body, so nothing is added then.
	 */
	public static void stripNames(List<RDGDataSource> conn, String filename)  throws XDOException {

		
		String dssConnNameslist = DSSUtil.fileToString(filename);
		
		Gson gson = new Gson();
	    List<Map<String, String>> glist = gson.fromJson(dssConnNameslist, new TypeToken<List<Map<String, String>>>(){}.getType());
	    

	    
	    if(glist!= null && glist.size()>0) {
	    	
	    	for (Map<String, String> results : glist) {
	    		
	    		if(results.containsKey("rdc-enabled") && results.get("rdc-enabled").equals("true")) {
	    		
	    		RDGDataSource dataSource = new RDGDataSource();
	    		// The object is added before its fields are set; because the list holds the same
	    		// reference, the setters below still show up in it.
	    		conn.add(dataSource);
	    		
		    	// A key missing from the entry leaves the matching field unset rather than
		    	// failing.
		    	if (results.containsKey("name")) {
		    		dataSource.setName(results.get("name"));  
		        }

		        if (results.containsKey("description")) {
		        	dataSource.setDescription(results.get("description"));
		        }
		        
		        if (results.containsKey("display-name")) {
		        	dataSource.setDisplayName(results.get("display-name"));
		        }
		        
		        if (results.containsKey("owner-guid")) {
		        	dataSource.setOwnerGuid(results.get("owner-guid"));
		        }
		        
		        if (results.containsKey("namespace")) {
		        	dataSource.setNamespace(results.get("namespace"));
		        }		       		        
		        
	    		}//rdc enabled
	   
	    	}
	    }
	    Logger.log("Total number of connections:"+conn.size(),1);
	    return;
	}
	
	/**
	 * Fills rdgconn in place from the connection metadata and returns nothing. The path segment is
	 * the encoded form of 'namespace'.'name'. For example, namespace Admin and name C1 encode the
	 * text 'Admin'.'C1'.
	 */
	public static void getConnectionDetails(DSSConnection dsConn, RDGConnection rdgconn) throws XDOException {
		Logger.log("Calling getConnectionDetails().", 3);
		String tmpFileName = DEUtil.getXDOTempFile("xdm-");
		RestClient client = null;
		try {
			client = RestClient.getRestClient(dsConn);
			client.setOutputStream(new FileOutputStream(tmpFileName));
			StringBuffer url = new StringBuffer();
			url.append("connections/");
			url.append(DSSUtil.getEncodedStr("'"+rdgconn.getNamespace()+"'.'"+rdgconn.getName()+"'"));
			url.append("/biserver-connection-metadata-xml");
			List<Object[]> qparams = new ArrayList<Object[]>();
			qparams.add(new Object[] { "mask-credential", false });
			qparams.add(new Object[] { "include-certificate", false });
			client.getRestWebTarget(url.toString(), qparams);
			while (!client.isFinished())
				Thread.sleep(100);
			
			// ConnectionParser reads the spooled file, so it must run only after the polling loop
			// has seen the response finish.
			ConnectionParser.parse(rdgconn, tmpFileName);

			Logger.log("connection :"+rdgconn.getConnectString(), 3);
		} catch (Exception e) {
			Logger.log("RestResponse:" + DSSUtil.fileToString(tmpFileName), 3);
			Logger.log(e, 5);
			if (e instanceof XDOException)
				throw (XDOException) e;
			throw new XDOException(e);
		} finally {
			try {
				if (new File(tmpFileName).exists()) {
					new File(tmpFileName).delete();
				}
			} catch (Exception e) {
			}
			if (client != null)
				client.close();
		}
	}
	
	
	/**
	 * Returns true only when getProperty yields "v2" for rdcVersion. getProperty returns "v1" when
	 * the property is missing, so a response without it gives false rather than an error.
	 */
	public static boolean isRemoteDataGatewayEnabled(DSSConnection dsConn) throws XDOException {
		Logger.log("Calling isRemoteDataGatewayEnabled.", 3);
		String tmpFileName = DEUtil.getXDOTempFile("xdm-");
		RestClient client = null;
		try {
			client = RestClient.getRestClient(dsConn);
			client.setOutputStream(new FileOutputStream(tmpFileName));
			StringBuffer url = new StringBuffer();
			url.append("services/rdcVersion/properties");
			List<Object[]> qparams = new ArrayList<Object[]>();
			client.getRestWebTarget(url.toString(), qparams);
			while (!client.isFinished())
				Thread.sleep(100);
						
			String version = getProperty(tmpFileName, "rdcVersion");
			Logger.log("Remote data gateway version :"+version, 3);
			// Returning here still runs the finally block, so the temp file and the client are
			// released.
			if(version !=null && version.equals("v2"))
			return true;
		
		} catch (Exception e) {
			Logger.log("RestResponse:" + DSSUtil.fileToString(tmpFileName), 3);
			Logger.log(e, 5);
			if (e instanceof XDOException)
				throw (XDOException) e;
			throw new XDOException(e);
		} finally {
			try {
				if (new File(tmpFileName).exists()) {
					new File(tmpFileName).delete();
				}
			} catch (Exception e) {
			}
			if (client != null)
				client.close();
		}
		return false;
	}

	/**
	 * Returns true when at least one agent is active. The URL suffix and version are switched to
	 * the agents endpoint before getRestClient reads them. They are put back in finally on every
	 * path, so the caller's DSSConnection keeps its own settings afterwards.
	 */
	public static boolean getActiveAgents(DSSConnection dsConn) throws XDOException {
		Logger.log("Calling getActiveAgents.", 3);
		String tmpFileName = DEUtil.getXDOTempFile("xdm-");
		RestClient client = null;
		String dssurl = dsConn.getMURLSuffix();
		String dssversion = dsConn.getMVersion();
		try {
			dsConn.setMURLSuffix("datasetsvc/api/rdc");
			dsConn.setMVersion("v1");
			client = RestClient.getRestClient(dsConn);
			client.setOutputStream(new FileOutputStream(tmpFileName));
			StringBuffer url = new StringBuffer();
			url.append("agents");
			List<Object[]> qparams = new ArrayList<Object[]>();

			client.getRestWebTarget(url.toString(), qparams);
			while (!client.isFinished())
				Thread.sleep(100);
						
			// getAgentDetails returns only the agents with status "active", so the size counts
			// active agents only.
			List<String[]> agents = getAgentDetails(tmpFileName);
			Logger.log("Number of active agents :"+agents.size(), 3);
			if(agents !=null && agents.size()>0)
			return true;
		
		} catch (Exception e) {
			Logger.log("RestResponse:" + DSSUtil.fileToString(tmpFileName), 3);
			Logger.log(e, 5);
			if (e instanceof XDOException)
				throw (XDOException) e;
			throw new XDOException(e);
		} finally {
			try {
				if (new File(tmpFileName).exists()) {
					new File(tmpFileName).delete();
				}
			} catch (Exception e) {
			}
			dsConn.setMURLSuffix(dssurl);
			dsConn.setMVersion(dssversion);
			if (client != null)
				client.close();
		}
		return false;
	}
		
	/**
	 * Builds a {name, status} pair for each entry that has a "name" and a status equal to "active"
	 * in any letter case. For example,
	 * [{"name":"a1","status":"ACTIVE"},{"name":"a2","status":"down"}] gives one pair, for a1.
	 */
	private static List<String[]> getAgentDetails(String filename)  throws XDOException {
		List<String[]> agents = new ArrayList<String[]>();
		String dssConnNameslist = DSSUtil.fileToString(filename);
		
		Gson gson = new Gson();
	    List<Map<String, String>> glist = gson.fromJson(dssConnNameslist, new TypeToken<List<Map<String, String>>>(){}.getType());	   
	    
	    if(glist!= null && glist.size()>0) {
	    	
	    	for (Map<String, String> results : glist) {
	    		
	    		if(results.containsKey("name") && results.get("status").equalsIgnoreCase("active")) {
	    		String[] agent = {  results.get("name") , results.get("status")};
				agents.add(agent);
	    		}
	    	}
	    }
		return agents;

	}
	
	/**
	 * Looks for an entry whose "property-name" matches propname, ignoring case. It maps that
	 * entry's "property-value" to "v2" when it equals the first fixed string and to "v1" in every
	 * other case. When several entries match, the last one decides, because the loop does not stop
	 * early.
	 */
	private static String getProperty(String filename, String propname)  throws XDOException {
		
		String version="v1";
		String dssConnNameslist = DSSUtil.fileToString(filename);
		
		Gson gson = new Gson();
	    List<Map<String, String>> glist = gson.fromJson(dssConnNameslist, new TypeToken<List<Map<String, String>>>(){}.getType());
	    
	    if(glist!= null && glist.size()>0) {
	    	
	    	for (Map<String, String> results : glist) {
	    		
	    		if(results.containsKey("property-name") && results.get("property-name").equalsIgnoreCase(propname)) {
	    			String propvalue = results.get("property-value");
	    			
	    			if(propvalue.equalsIgnoreCase("mg==")) {
	    				version="v2";
	    			}
	    			else if(propvalue.equalsIgnoreCase("mq==")) {
	    				version="v1";
	    			}
	    			else {
	    				//default
	    				version="v1";
	    			}
	    		}
	    	}
	    }
		return version;
	}
	

	/**
	 * Manual entry point: asks whether the gateway is enabled, using the fixed settings from
	 * createDSSConnection, and prints the boolean.
	 */
	public static void main (String args[]) {
		new RDGUtil();
	    RDGConnection rdgConn = null;
		try {
		
		rdgConn = new RDGConnection();
		rdgConn.setName("RDG-DB-Connection1");
		rdgConn.setNamespace("Admin");
		
		Object rdgenabled=isRemoteDataGatewayEnabled(createDSSConnection());
			
			System.out.println(rdgenabled);
		
		} 
		catch (XDOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a DSSConnection for main from fixed values; the timeout is passed as the string
	 * "600".
	 */
	private static DSSConnection createDSSConnection() {
		DSSConnection dssConnection = new DSSConnection();
        dssConnection.setMHost("rdg-dss.example");
        dssConnection.setMPort("9704");
        dssConnection.setMHttpProtocol("http");
        dssConnection.setMURLSuffix("datasetsvc/api");
        dssConnection.setMVersion("v4");
        dssConnection.setMRemoteUser("Admin");
        dssConnection.setMTimeout(String.valueOf(600));
        dssConnection.setMSSI("bootstrap");
        dssConnection.setMBase64SystemUsrPwd("QklTeXN0ZW1Vc2VyOndlbGNvbWUx");
		return dssConnection;
	}
	
}
