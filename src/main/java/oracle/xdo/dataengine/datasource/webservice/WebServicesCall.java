/*
 * A data request that calls the web service operation named in its parameters and returns the
 * result as XML text. execute reads the WSDL URL, operation name and input values from the
 * ParameterHandler. It then gets a DynamicClient cached per WSDL URL in a static table shared by
 * all instances, invokes the operation, and passes the result through getXML.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.util.Hashtable;

import oracle.xdo.dataengine.DataRequest;
import oracle.xdo.dataengine.datasource.ParameterHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class WebServicesCall implements DataRequest{

    /**
     * Keys are WSDL URLs and values are DynamicClient instances, and they live as long as the
     * class.
     */
    private static Hashtable s_clients = new Hashtable();

    public WebServicesCall() {
        super();
    }

    public String execute(ParameterHandler ph) throws Exception {
        String wsdlURL = (String) ph.getParameter ("wsdl");
        String operationName = (String) ph.getParameter ("operation");
        String[] inputParameters = (String[]) ph.getParameter ("wsdl_inputs");

        try {
            DynamicClient webserviceClient = getClient(wsdlURL);
            Object result = webserviceClient.invokeMethod(operationName, null, inputParameters);
            result = getXML (result);
            return result.toString ();
        }
        catch (Exception e) {
            Logger.log(e, 4);
            // Every failure is logged at level 4 and wrapped, so callers get a plain Exception
            // whose cause is the original one.
            throw new Exception(e); 
        }
    }

    public void cancel() {
    }
    
    /**
     * The lookup without the lock serves cached clients quickly, and the second lookup under the
     * lock stops two threads from each creating a client for the same URL. A null wsdlURL makes
     * Hashtable throw NullPointerException.
     */
    private DynamicClient getClient(String wsdlURL) throws Exception {
        if ( s_clients.containsKey (wsdlURL) )
            return (DynamicClient) s_clients.get (wsdlURL);
        
            
        synchronized (s_clients) {
            DynamicClient webserviceClient = 
                (DynamicClient) s_clients.get (wsdlURL);
            if (webserviceClient == null) {
                webserviceClient = new DynamicClient(wsdlURL);
                s_clients.put (wsdlURL, webserviceClient);
            }
            
            return webserviceClient;
        }
    }
    
  // Wraps the result in ROWSET/ROW tags when it does not parse as XML data
  private Object getXML(Object data){
    // A null or empty result comes back unchanged. Text that WSDataParser cannot parse, such as
    // 42, becomes <ROWSET> <ROW>42</ROW></ROWSET>. A non-String result fails the cast inside the
    // try and is wrapped the same way.
    if (data != null && !data.equals("")){
      WSDataParser wsd = new WSDataParser();
      try{
        wsd.parseData((String)data);
      } catch (Exception e){
        return "<ROWSET> <ROW>" + data +"</ROW></ROWSET>";
      }
    }
    return data;
  }
}
