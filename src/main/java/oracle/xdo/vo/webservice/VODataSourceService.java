/*
 * Exposes view object lookups and a multi-step query flow as web service operations. Each call
 * creates its own VOServiceImpl and converts between the service's wire types and the data-engine
 * types. Request property and parameter lists become PropertyList and ParameterList objects. Each
 * VOOutput result is copied into a VoOutput with its names, criteria names, view definitions,
 * key-value entries and query results. executeVOQuery returns a key string. The caller passes that
 * key to getQueryStatus, streamVOResultXML and closeConnection, and each of those wraps it in a
 * new QueryKey. SQLException is rethrown as ConnectException and every other exception as
 * OperationException.
 */
package oracle.xdo.vo.webservice;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebParam;
import javax.naming.NamingException;
import javax.xml.ws.BindingType;

import oracle.webservices.annotations.PortableWebService;
import oracle.xdo.client.dataengine.VODef;
import oracle.xdo.client.dataengine.VOOutput;
import oracle.xdo.client.dataengine.VOServiceImpl;
import oracle.xdo.vo.webservice.exception.ConnectException;
import oracle.xdo.vo.webservice.exception.OperationException;

/**
 * Publishes the class as a web service under the voService namespace with the SOAP 1.2 over HTTP
 * binding; clients address it by the service and port names given here.
 */
@PortableWebService(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="voService",portName="VODataSourceService", serviceName="VODataSourceService")
@BindingType(value = "http://www.w3.org/2003/05/soap/bindings/HTTP/")
public class VODataSourceService 
{
	
    /**
     * The web service runtime needs a public no-argument constructor to instantiate the endpoint;
     * the class holds no fields, so no state carries over between calls.
     */
    public VODataSourceService() {}
   
    /**
     * Returns the view object names of the given application module. A missing or empty properties
     * list reaches the data engine as null.
     */
    public VoOutput getVONames(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="applicationModuleName")String applicationModuleName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="propertiesList")VOPropertiesList propertiesList)
            throws ConnectException, OperationException {
    	System.out.println("getVONames is ");
    	VOOutput vonames = null;
    	System.out.println("Start  getVONames() service");
    	// A new service implementation is created for each request rather than shared.
    	oracle.xdo.client.dataengine.VOService vos = new VOServiceImpl();
		try {
		  // The conversion runs inside the try block, so any runtime exception it throws is also
		  // wrapped as OperationException.
		  oracle.xdo.client.dataengine.PropertyList vpl = convertToPropertyList(propertiesList);
		  vonames = vos.getViewNames(applicationModuleName,vpl);
		  System.out.println("Result:" + vonames);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		}
		 
    	// Converts the data-engine result into the VoOutput wire type that is returned to the
    	// client.
    	return copyVOOuput(vonames);
    }
    
    
    /**
     * Fetches metadata for the named view object in the module and returns it through the same
     * conversion and exception mapping as the other lookups.
     */
    public VoOutput getVOMetaData(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="applicationModuleName")String  applicationModuleName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="VOName")String VOName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="propertiesList")VOPropertiesList propertiesList)
    		throws ConnectException, OperationException {
    	System.out.println("getVOMetaData is ");
    	VOOutput vometa = null;
    	System.out.println("Start  getVOMetaData() service");
    	oracle.xdo.client.dataengine.VOService  vos = new VOServiceImpl();
		try {
		    oracle.xdo.client.dataengine.PropertyList vpl = convertToPropertyList(propertiesList);
		    vometa = vos.getMetaData(applicationModuleName,VOName,vpl);
		    System.out.println("Result:" + vometa);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
		
		return copyVOOuput(vometa);
    }
    
    
    /**
     * Lists the view criteria names of a view object. Unlike the sibling lookups, it prints no
     * result line before copying.
     */
    public VoOutput getViewCriteriaNames(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="applicationModuleName")String  applicationModuleName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="voName")String  voName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="propertiesList")VOPropertiesList propertiesList)
                    			  throws ConnectException, OperationException {
        System.out.println("getViewCriteriaNames is ");
        VOOutput vc = null;
        System.out.println("Start  getViewCriteriaNames() service");
        oracle.xdo.client.dataengine.VOService vos = new VOServiceImpl();
        try {
        	oracle.xdo.client.dataengine.PropertyList vpl = convertToPropertyList(propertiesList);
        	vc = vos.getViewCriteriaNames(applicationModuleName,voName,vpl);
        } catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
        
        
        return copyVOOuput(vc);
    }
    
    /**
     * Returns the parameters of the named view object, converted into a VoOutput like the other
     * lookups.
     */
    public VoOutput getVOParameters(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="applicationModuleName")String  applicationModuleName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="voName")String  voName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="propertiesList")VOPropertiesList propertiesList) 
			
			throws ConnectException, OperationException {
        System.out.println("getVOParameters is ");
        VOOutput voparams = null;
        System.out.println("Start  getVOParameters() service");
        oracle.xdo.client.dataengine.VOService  vos = new VOServiceImpl();
        try {
        	oracle.xdo.client.dataengine.PropertyList vpl = convertToPropertyList(propertiesList);
        	voparams = vos.getParameters(applicationModuleName,voName,vpl);
       		System.out.println("Result:" + voparams);
        } catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
        
        
       
        return copyVOOuput(voparams);
    }
    
    /**
     * Turns a data-engine ParameterList back into a wire VOParametersList, one VOParameter per
     * entry in the same order. It returns null, not an empty list, when the input is null, its
     * list is null or its list has no entries.
     */
    private VOParametersList transformToVOParametersList(oracle.xdo.client.dataengine.ParameterList voparams){
    	VOParametersList voParams_lst=null;
    	if(voparams!=null && voparams.getM_list()!=null && !voparams.getM_list().isEmpty()){
    		voParams_lst=new VOParametersList();
    		for(int i=0;i<voparams.getM_list().size();i++ ){
    			// Each element is cast to the data-engine VOParameter, so an element of any other
    			// type raises ClassCastException.
    			oracle.xdo.client.dataengine.VOParameter data_voParameter = (oracle.xdo.client.dataengine.VOParameter) voparams.getM_list().get(i);
    			VOParameter voParameter=new VOParameter();
    			voParameter.setParameterName(data_voParameter.getM_name());
    			voParameter.setParameterValue(data_voParameter.getM_value());
    			voParams_lst.addVOParameter(voParameter);
    		}
    	}
    	return voParams_lst;
    }
    
    /**
     * Builds the data-engine ParameterList from the request, copying the name and value of each
     * parameter in order. It returns null when the request, its inner list or that list's contents
     * are absent, so the data engine sees null rather than an empty list.
     */
    private oracle.xdo.client.dataengine.ParameterList convertToParameterList(VOParametersList parametersList)
    {
    	oracle.xdo.client.dataengine.ParameterList pl = null;
    	int vop_len =0;
    	if( parametersList != null && parametersList.getVOParameterList() != null )
    	{
    		// The size is read once here and then used as the loop bound.
    		if((vop_len = parametersList.getVOParameterList().size()) != 0 )
    		{
    			pl = new oracle.xdo.client.dataengine.ParameterList();
    			for( int i=0; i < vop_len ; i++ )
    			{
    				VOParameter vop = parametersList.getVOParameterList().get(i);
    				// Null entries are skipped. A request list of three entries with one null
    				// yields a ParameterList of two.
    				if( vop != null )
    				{
    					oracle.xdo.client.dataengine.VOParameter voServiceParam = new oracle.xdo.client.dataengine.VOParameter();
    					voServiceParam.setM_name(vop.getParameterName());
    					voServiceParam.setM_value(vop.getParameterValue());
    					pl.getM_list().add(voServiceParam);
    				}
    			}
    		}
    	}
    	
    	return pl;
    }
    
   /**
    * Works like convertToParameterList but for properties: it returns null for a null or empty
    * request and copies name and value per property in order.
    */
   private oracle.xdo.client.dataengine.PropertyList convertToPropertyList(VOPropertiesList propertiesList)
    {
    	oracle.xdo.client.dataengine.PropertyList vpl = null;
    	int voprop_len =0;
    	if( propertiesList != null && propertiesList.getVOPropertyList() != null )
    	{
    		if((voprop_len = propertiesList.getVOPropertyList().size()) != 0 )
    		{
    			vpl = new oracle.xdo.client.dataengine.PropertyList();
    			for( int i=0; i < voprop_len ; i++ )
    			{
    				VOProperty voprop = propertiesList.getVOPropertyList().get(i);
    				// A null property entry is dropped rather than copied, so the result can be
    				// shorter than the request list.
    				if( voprop != null )
    				{
    					oracle.xdo.client.dataengine.VOProperty voPropServiceParam = new oracle.xdo.client.dataengine.VOProperty();
    					voPropServiceParam.setM_name(voprop.getPropertyName());
    					voPropServiceParam.setM_value(voprop.getPropertyValue());
    					vpl.getM_list().add(voPropServiceParam);
    				}
    			}
    		}
    	}
    	
    	return vpl;
    }

   
    /**
     * Starts a query on the named view object and returns its key string. It returns null when the
     * data engine gives back no key. That key identifies the query in getQueryStatus,
     * streamVOResultXML and closeConnection.
     */
    public String executeVOQuery(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="applicationModuleName")String  applicationModuleName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="voName")String  voName,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="parametersList")VOParametersList  parametersList,
			@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="propertiesList")VOPropertiesList propertiesList) 
                            throws ConnectException, OperationException {
        System.out.println("Start executeVOQuery() service");
        oracle.xdo.client.dataengine.VOService vos = new VOServiceImpl();
        // Both conversions run before the try block, so a runtime exception raised here would
        // reach the client unwrapped rather than as OperationException.
        oracle.xdo.client.dataengine.ParameterList pl = convertToParameterList(parametersList);
        oracle.xdo.client.dataengine.PropertyList vpl = convertToPropertyList(propertiesList);
        oracle.xdo.client.dataengine.QueryKey qk = null;
		try {
			 qk = vos.executeVOQuery(applicationModuleName,voName,pl,vpl);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
           
       // Only the key string crosses the wire; the QueryKey object itself is not returned.
       if( qk != null )
       {
    	   return qk.getKey();
       }
       return null;
    }
    
    /**
     * Reports the status string of the query that the key from executeVOQuery identifies. It
     * returns null when the data engine gives back no status.
     */
    public String getQueryStatus(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="queryKey")String  queryKey) 
                            throws ConnectException, OperationException {
        System.out.println("Start getQueryStatus() service");
        oracle.xdo.client.dataengine.VOService vos = new VOServiceImpl();
        // A fresh QueryKey is built from the raw string on every call; only its key value ties it
        // to the query that was started.
        oracle.xdo.client.dataengine.QueryKey qk = new oracle.xdo.client.dataengine.QueryKey();
        qk.setKey(queryKey);
        oracle.xdo.client.dataengine.QueryStatus qs = null;
		try {
			qs = vos.getQueryStatus(qk);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
		  
       if( qs != null )
       {
    	   return qs.getStatus();
       }
       return null;
    }
    
    
    /**
     * Fetches result output for the keyed query. The data and finished flag reach the client in
     * the VoOutput's QueryResults, which is set only when the data engine supplies one.
     */
    public VoOutput streamVOResultXML(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="queryKey")String  queryKey) 
                                    throws ConnectException, OperationException {
    	System.out.println("Start streamVOResultXML() service");
        oracle.xdo.client.dataengine.VOService vos = new VOServiceImpl();
        oracle.xdo.client.dataengine.QueryKey qk = new oracle.xdo.client.dataengine.QueryKey();
        qk.setKey(queryKey);
        oracle.xdo.client.dataengine.VOOutput qr = null;
		try {
			qr = vos.streamVOResultXML(qk);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
  
       return copyVOOuput(qr);
    }
    
    /**
     * Closes the data-engine connection for the keyed query. It returns true when the call
     * completes and throws otherwise, so it never returns false.
     */
    public boolean closeConnection(@WebParam(targetNamespace="http://xmlns.oracle.com/oxp/service/voService",name="queryKey")String  queryKey) 
                                   throws ConnectException, OperationException {
    	System.out.println("Start closeConnection() service");
        oracle.xdo.client.dataengine.VOService vos = new VOServiceImpl();
        oracle.xdo.client.dataengine.QueryKey qk = new oracle.xdo.client.dataengine.QueryKey();
        qk.setKey(queryKey);
        try {
			vos.closeConnection(qk);
			return true;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new ConnectException(sqle);
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new OperationException(ne);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException(e);
		} 
  
    }
    /**
     * Appends one ViewDef to the output per definition in the list, keeping the list order; a null
     * or empty list adds nothing.
     */
    private void setVODef(VoOutput  rqr,List<VODef> qr ) {
	  
	 if( qr != null && qr.size() > 0 ) {
		for( VODef  df : qr ) {
			copyViewDef( rqr,df );
		}
	  }
  }
   
  
  /**
   * Copies the name, parent and query of one definition and then its bind attributes. Only after
   * that does it add the ViewDef to the output's list, so the list receives each entry fully
   * filled.
   */
  private void copyViewDef(VoOutput  rqr,VODef ds)
  {
 	  ViewDef def = new ViewDef();
 	  def.setM_name(ds.getM_name());
 	  def.setM_parent(ds.getM_parent());
 	  def.setM_query(ds.getM_query());
 	  copyBindAttribs( rqr, def, ds );
 	   
 	  rqr.getViewDefList().getM_list().add( def );	
  
  }
  
  /**
   * Copies each bind parameter's name, source, type and value into a new wire VOBindAttribute on
   * the definition. A null definition or one with no bind parameters leaves the attribute list
   * empty.
   */
  private void copyBindAttribs( VoOutput rqr, ViewDef def, VODef df )
  {
	  if( df !=null && df.getM_bindParameter().size() > 0)
	  {
		  for( oracle.xdo.client.dataengine.VOBindAttribute vob:df.getM_bindParameter() )
		  {
			  VOBindAttribute  defVob = new VOBindAttribute();
			  defVob.setM_name(vob.getM_name());
			  defVob.setM_source(vob.getM_source());
			  defVob.setM_type(vob.getM_type());
			  defVob.setM_value(vob.getM_value());
			  def.getM_vobinds().getM_list().add( defVob );
		  }
	  }
	  
  }
  /**
   * Builds the wire VoOutput from a data-engine VOOutput. Names and criteria names become VoName
   * and VoCriteriaName entries, the three strings are copied directly, definitions go through
   * setVODef, and each map entry becomes a VoMap. Being protected, it can be overridden by a
   * subclass.
   */
  protected  VoOutput copyVOOuput( VOOutput out )
  {
	  VoOutput voOut = new VoOutput();
      //copy VoNames
      Iterator it = out.getVoNames().iterator();
      while (it.hasNext()) {
        VoName voname = new VoName();
        // The raw Iterator yields Object, so each name is cast to String; a non-string element
        // would raise ClassCastException.
        voname.setName((String)it.next());
        voOut.getVoNamesList().getVoNames().add(voname);
       }
      //copy criteriaNames
      it = out.getVoCriteriaNames().iterator();
      while (it.hasNext()) {
       VoCriteriaName vocriterianame = new VoCriteriaName();
       vocriterianame.setName((String)it.next());
       voOut.getVoCriteriaNames().getVoCriteriaList().add(vocriterianame);
      }
      
      voOut.setVoMetaDataXml(out.getVoMetaDataXml());
      voOut.setVoException(out.getVoException());
      voOut.setVoLogMessage(out.getVoLogMessage());
      
      //Copy VODef
      setVODef(voOut, out.getM_list());   
      
  		 
      //VoMaps
      it = out.getVoMaps().getKeyVal().keySet().iterator();
      // The values are fetched by looking each key up again in the map. A map with keys a and b
      // yields two VoMap entries, in the map's iteration order.
      while (it.hasNext()) {
        String key = (String)it.next();
        String val = (String)out.getVoMaps().getKeyVal().get(key);
        VoMap vmap = new VoMap();
        vmap.setKey(key);
        vmap.setValue(val);
       
        voOut.getVoMaps().getVoHashMap().add(vmap);
      }
      // voQrs is filled only when the data engine supplied query results; otherwise it stays null,
      // as VoOutput initializes it.
      if( out.getMQr() != null ) {
      QueryResults qr = new QueryResults();
      qr.setData(out.getMQr().getData());
      qr.setFinished(out.getMQr().isFinished());
      voOut.setVoQrs(qr);
      }
      System.out.println(voOut);
      
      return voOut;
	 
  }
   
    
}
