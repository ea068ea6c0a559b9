/*
 * Calls a web service and returns its XML response, with processing instructions stripped, as a
 * one-entry data set. doFetch takes one of two paths: when a SOAP message template is supplied,
 * callComplexClient splices escaped input values into it, optionally adds WS-Security headers and
 * posts it with WSClient; otherwise a DynamicClient built from the WSDL invokes the named
 * operation with the input array. DynamicClient instances are cached per WSDL URL in a static
 * table shared by all instances.
 */
package oracle.xdo.servlet.data.server;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.webservices.DynamicClient;
import oracle.xdo.webservice.wsclient.WSClient;

/**
 * Web service client.
 */
public class WebServiceCall extends AbstractDataCall {
	/**
	 * Names of the Command parameters read here; INPUT and INPUT_ID are parallel String arrays,
	 * and WSS holds "", "2002" or another value meaning the 2004 spec.
	 */
	public static final String URL_WSDL = "wsdl";
	public static final String OPERATION_NAME = "opname";
	public static final String SERVICE_NAME = "servicename";
	public static final String TIME_OUT = "timeout";
	public static final String INPUT = "input";
	public static final String INPUT_ID = "inputid";
	public static final String SOAP_MESSAGE = "soap";
	
	public static final String WSS = "security";
	public static final String WSS_2002 = "2002";
	public static final String WSS_2004 = "2004";
	public static final String USERID = "username";
	public static final String PWD = "password";
	public static final String RESPONSE_XPATH = "xpath";

  /**
   * Shared across all calls and threads; Hashtable synchronizes each get and put and rejects null
   * keys, so wsdlURL must not be null.
   */
  private static Hashtable s_clients = new Hashtable();

	public DataSetKey createKey(Command command) throws DataException {
		Boolean bool = null;
		if ((bool = (Boolean) command.getParameter("cache")) != null
				&& bool.booleanValue()) {
			String wsdlURL = (String) command.getParameter(URL_WSDL);
			String operationName = (String) command.getParameter(OPERATION_NAME);
			String[] inputParameters = (String[]) command
					.getParameter(INPUT);

			Vector v = new Vector(15);
			v.addElement(wsdlURL);
			v.addElement(operationName);
			// Inputs are added in array order, so the same values in a different order give a
			// different key.
			if (inputParameters != null) {
				for (int i = 0; i < inputParameters.length; i++) {
					v.addElement(inputParameters[i]);
				}
			}
			return new MultiStringKey((String[]) v
					.toArray(new String[0]));
		}
		return null;
	}

	public DataSet doFetch(Command command) throws DataException {
		if (command.getParameter(SOAP_MESSAGE) != null) {
			return callComplexClient(command);
		}
		long startTime = System.currentTimeMillis();
		String wsdlURL = (String) command.getParameter(URL_WSDL);
		String operationName = (String) command.getParameter(OPERATION_NAME);
		Integer timeout = (Integer) command.getParameter(TIME_OUT);
		
		String[] inputParameters = (String[]) command
				.getParameter(INPUT);
		try {
      DynamicClient webserviceClient = getClient(wsdlURL);
			Object result = webserviceClient.invokeMethod(operationName, null,
					inputParameters, timeout);
			
			// A null result stays null; otherwise its string form has every complete processing
			// instruction removed and is trimmed.
			String str = (result != null) ? removeInstruction(result.toString()) : null;
			DefaultDataSet dataSet = new DefaultDataSet(1);
			dataSet.set(command.getOutDataPosition(0),
					command.getOutDataKey(0), str);
			long timeSpent = System.currentTimeMillis() - startTime;
			dataSet.setTimestampInMillis(System.currentTimeMillis());
			dataSet.setTimeCostInMillis(timeSpent);
			return dataSet;
		} catch (Exception e) {
			Logger.log(e, 4);
			throw new DataException(e);
		}
	}
  
  private DynamicClient getClient(String wsdlURL) throws Exception {
    // The unsynchronized check is a fast path; the synchronized block checks again so two threads
    // asking for the same new URL build only one client.
    if (s_clients.containsKey(wsdlURL)) {
      return (DynamicClient)s_clients.get(wsdlURL);
    }    
    
    synchronized (s_clients) {
      DynamicClient webserviceClient = (DynamicClient)s_clients.get(wsdlURL);
      if (webserviceClient == null) {
        webserviceClient = new DynamicClient(wsdlURL);
        s_clients.put(wsdlURL, webserviceClient);      
      }
      
      return webserviceClient;
    }
  }
  
	/**
	 * Escapes the five XML special characters so an input value can be spliced into SOAP text,
	 * e.g. a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(String value) {
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private String removeInstruction(String xml) {
		if (xml != null) {
			StringBuffer sb = new StringBuffer(xml.length());
			// fromIndex marks the start of text not yet copied; each instruction found copies the
			// text before it and skips past its closing "?>".
			int fromIndex = 0;
			int index1 = -1;
			
			while ((index1 = xml.indexOf("<?", fromIndex)) != -1) {
				int index2 = xml.indexOf("?>", index1 + 2);
				// An unclosed "<?" ends the scan and is kept with the rest of the text.
				if (index2 == -1) {
					break;
				}
				sb.append(xml.substring(fromIndex, index1));
				fromIndex = index2 + 2;
			}
      
			sb.append(xml.substring(fromIndex));
			// Trimming drops whitespace left where a leading declaration was cut, e.g. "<?xml
			// version='1.0'?>\n<r/>" becomes "<r/>".
			return sb.toString().trim();
		} else {
			return null;
		}
	}

	private DataSet callComplexClient(Command command) throws DataException {		
		long startTime = System.currentTimeMillis();
		String wsdlURL = (String) command.getParameter(URL_WSDL);
		String serviceName = (String) command.getParameter(SERVICE_NAME);
		String operationName = (String) command.getParameter(OPERATION_NAME);
		String soapMessage = (String) command.getParameter(SOAP_MESSAGE);
		Integer timeout = (Integer) command.getParameter(TIME_OUT);
		String[] inputParameters = (String[]) command.getParameter(INPUT);
		String[] inputIds = (String[]) command.getParameter(INPUT_ID);
		
		// WS-Security support
		Logger.log("WSS Parameter = " + command.getParameter(WSS));
		// The WSS parameter must be present: "" disables WS-Security, "2002" selects the 2002
		// spec, and any other value selects 2004.
		boolean isWSSEnabled = !( ((String)command.getParameter(WSS)).equals("")) ? true : false;
		boolean bWSS2004 = true; // 2002 = false, 2004 = true
		String userID = null;
		String pwd = null;
		if (isWSSEnabled) {
			bWSS2004 = !(((String)command.getParameter(WSS)).equals(WSS_2002)) ? true : false;
			userID = (String)command.getParameter(USERID);
			pwd = (String)command.getParameter(PWD);			
		}		
		System.out.println("WebServiceCall::callComplexClient SOAP Message = " + soapMessage);
		Logger.log("SOAP Response XPATH = " + command.getParameter(RESPONSE_XPATH));
		
		// Each inputIds[i] is a regular expression whose first match is replaced by the escaped
		// inputParameters[i], and quoteReplacement keeps any $ or \ in the value literal.
		// inputParameters needs a non-null entry for every id.
		if(inputIds !=null && inputIds.length > 0 ){
			for(int i=0; i< inputIds.length; i++){
				Logger.log("inputIds[" + i + "] = " + inputIds[i] + 
					", parameters[" + i + "] = " + inputParameters[i]);
				soapMessage = soapMessage.replaceFirst(inputIds[i],
						Matcher.quoteReplacement(escapeXml(inputParameters[i])));
			}
		}
		
		try {
      Logger.log(wsdlURL, 1);
      Logger.log(operationName, 1);
      Logger.log(soapMessage, 1);
      WSClient wsclient = new WSClient();
			
			// Security headers are added only when WS-Security is enabled and the user ID is
			// non-empty; the console line masks the password.
			if (isWSSEnabled && !userID.equals("")) {
        System.out.println("WebServiceCall::callComplexClient WS-Security Enabled" +
			    " - uid [" + userID + "], pwd [****], spec-2004 [" + bWSS2004 + "]");
	      wsclient.setUseWSS2002Flag(!bWSS2004);
        
        soapMessage = wsclient.insertSecurityHeaders(soapMessage, userID, pwd);
			}
      
      System.out.println("After WSS soapMessage prepared, spec-2004 [" + bWSS2004 + "]");
			String soapResp = wsclient.invokeWebServiceWithRequest(wsdlURL, operationName, soapMessage, serviceName, (String)command.getParameter(RESPONSE_XPATH));
			
			
			// Same post-processing as the simple path: instructions stripped, result trimmed, null
			// kept as null.
			String str = (soapResp != null) ? removeInstruction(soapResp) : null;
			DefaultDataSet dataSet = new DefaultDataSet(1);
			dataSet.set(command.getOutDataPosition(0),
					command.getOutDataKey(0), str);
			long timeSpent = System.currentTimeMillis() - startTime;
			dataSet.setTimestampInMillis(System.currentTimeMillis());
			dataSet.setTimeCostInMillis(timeSpent);
			return dataSet;
		} catch (Exception e) {
			// Only failures inside this try are logged at level 4 and wrapped in DataException.
			Logger.log(e, 4);
			throw new DataException(e);
		}
		
	}
}
