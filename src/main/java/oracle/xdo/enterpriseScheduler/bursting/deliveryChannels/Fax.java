/*
 * Holds fax delivery settings, a server and a fax number, read from PARAMETER1 and PARAMETER2.
 * They are copied into the d_faxd_server and d_faxd_number job keys when non-empty and removed
 * otherwise, and toXMLString writes them back to the same two XML elements.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Fax extends DeliveryChannel{

	String serverName;
	String faxNumber;
	
	public Fax (Properties controlProps){
		super(controlProps);
	    this.serverName =  (controlProps.getProperty("PARAMETER1")==null)? null:controlProps.getProperty("PARAMETER1");
	    this.faxNumber =  (controlProps.getProperty("PARAMETER2")==null)? null:controlProps.getProperty("PARAMETER2");	    
	}
	
	/**
	 * Both fax fields start null here and must be set before use, or the fax keys are removed from
	 * the job properties.
	 */
	public Fax(DeliveryChannel baseChannelInfo) {
		super(baseChannelInfo);
	}
	public void addDeliveryInfoToProperties (Properties jobProps){
		
		super.addDeliveryInfoToProperties(jobProps);
		
		if (serverName!=null && serverName.length()>0){
			jobProps.put( "d_faxd_server" , serverName);
		}
		else{
			jobProps.remove("d_faxd_server");
		}
		
		if (faxNumber!=null && faxNumber.length()>0){
			jobProps.put( "d_faxd_number" , faxNumber);
		}
		else{
			jobProps.remove("d_faxd_number");
		}
	}
	public String getFaxNumber() {
		return faxNumber;
	}
	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	
	/**
	 * Null fields become empty text; if either PARAMETER element is absent, the resulting
	 * exception is logged and null is returned.
	 */
	public String toXMLString(){
		
		
		try{
			Document doc = getXMLDocument();
				
	        Element param1Elem = (Element)doc.getElementsByTagName("PARAMETER1").item(0);  	
	        param1Elem.appendChild(doc.createTextNode((serverName==null)?"":serverName));
	        
	        Element param2Elem = (Element)doc.getElementsByTagName("PARAMETER2").item(0);	        
	        param2Elem.appendChild(doc.createTextNode((faxNumber==null)?"":faxNumber));
	        
			return super.getStringFromDocument(doc);	
		}
		catch (Exception e){
			Logger.log("error converting deliveryChannel document to string. "+e, 4);
		}
		return null;
	}

}
