/*
 * A web service client in OWSM security mode that builds its WSDL model on first use. Each of its
 * four lookup and execute overrides builds the model while m_model is null, then hands the call to
 * WSService. createModel parses the WSDL at m_wsdlURL through the MDDS model factory with XXE
 * prevention switched on. Parse, I/O and MDDS failures become WSClientException.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.IOException;

import javax.wsdl.WSDLException;

import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MddsModelFactory;
import oracle.webservices.model.Service;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class WSSoapRequest extends WSService{
   
    public WSSoapRequest(){
        super(WSRequest.OWSM_SECURITY);
    }
  
    /**
     * m_wsdlURL must be set before the first of these calls, because once m_model exists a later
     * change of URL is not read again.
     */
    public String[] getServiceNames() throws WSClientException{
        if(m_model == null)
            createModel();
            
        return super.getServiceNames();
    }
    
    public String[] getServiceMethods ( String servicename) throws WSClientException{
        if(m_model == null)
            createModel();
            
        return super.getServiceMethods(servicename);
    }
    public String getSOAPRequest( String service_name, String method_name ) throws WSClientException{
        if(m_model == null)
            createModel();
            
        return super.getSOAPRequest(service_name, method_name);
    }
    
    public String execute( String service_name, String method_name, String soap_request )  throws WSClientException{
        if(m_model == null)
            createModel();
            
        return super.execute(service_name, method_name, soap_request);
    }
    /**
     * Sets m_index_num and m_attr_num back to zero before building. When m_wsdlURL is null,
     * nothing is built and m_model stays null, so the next call tries again.
     */
    private void createModel() throws WSClientException {
    MddsModelFactory modelFactory = null;
    Service[] services = null;
    m_index_num = 0;
    m_attr_num = 0;
    try {
      if (m_wsdlURL != null) {
        Logger.log("creating creating model from file url..", 1);
        modelFactory = MddsModelFactory.newInstance();
        // The option is set before createModelFromWSDL, so the WSDL parse runs with external
        // entity prevention on.
        modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE);
        m_model = modelFactory.createModelFromWSDL(m_wsdlURL);
        services = m_model.getServices();
      }
    } catch (WSDLException e) {
      // Each failure is logged at level 1 and rethrown with the original exception attached as the
      // cause.
      Logger.log(e, 1);        
      throw new WSClientException("MalformedURLException", e);
    } catch (IOException e) {
      Logger.log(e, 1);
      throw new WSClientException("IOException", e);
    } catch (MddsException e) {
      Logger.log(e, 1);
      throw new WSClientException("MddsException", e);
    } 
  } 
}
