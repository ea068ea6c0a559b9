/*
 * Holds delivery settings for a server target: server, folder name, file name and folder path,
 * read from PARAMETER1 to PARAMETER4. Unlike the other channels here, it routes every field
 * through the helpers getProperty, addToProperties and addToDoc. That keeps the put-or-remove rule
 * and the null-to-empty rule in one place each.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ODCS extends DeliveryChannel{

	private static final long serialVersionUID = 7462049470229965539L;
	String serverName;
	String folderName;
	String fileName;
	String folderPath;
	
	public ODCS(Properties controlProps) {
		super(controlProps);
		this.serverName = getProperty(controlProps,"PARAMETER1");
		this.folderName = getProperty(controlProps,"PARAMETER2");
		this.fileName = getProperty(controlProps,"PARAMETER3");
		this.folderPath = getProperty(controlProps,"PARAMETER4");	
    }
	
	public ODCS(DeliveryChannel baseChannelInfo) {
		super(baseChannelInfo);
	}

	/**
	 * Returns the stored value, or null when the key is absent.
	 */
	private String getProperty(Properties controlProps, String key) {
		return controlProps.getProperty(key)==null?null:controlProps.getProperty(key);
	}

	@Override
	public void addDeliveryInfoToProperties (Properties jobProps){
		
		super.addDeliveryInfoToProperties(jobProps);
		
		addToProperties(jobProps,"d_odcsd_server",serverName);
		// folderName is published under d_odcsd_default_dir, not under a folder-name key.
		addToProperties(jobProps,"d_odcsd_default_dir",folderName);
		addToProperties(jobProps,"d_odcsd_file_name",fileName);
		addToProperties(jobProps,"d_odcsd_folder_path",folderPath);
	}
	
	/**
	 * Puts val under key when it is non-null and non-empty, otherwise removes the key, so an empty
	 * string clears any earlier value instead of being stored.
	 */
	private void addToProperties(Properties jobProps, String key, String val){
		
		if(val!=null && !val.isEmpty()){
			jobProps.put(key, val);
		}
		else{
			jobProps.remove(key);
		}
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getFolderName() {
		return folderName;
	}
	
	public void setFolderName(String folderName) {	    
		this.folderName = folderName;
	}
	
	public String getServerName() {
		return serverName;
	}
	
	public void setServerName(String serverName) {
	    
		this.serverName = serverName;
	}
	
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
	
	public String getFolderPath() {
		return folderPath;
	}
	
	public String toXMLString(){
		
		try{
			Document doc = getXMLDocument();
	        addToDoc(doc,"PARAMETER1",serverName);
	        addToDoc(doc,"PARAMETER2",folderName);
	        addToDoc(doc,"PARAMETER3",fileName);
	        addToDoc(doc,"PARAMETER4",folderPath);
	        
			return super.getStringFromDocument(doc);	
		}
		catch (Exception e){
			Logger.log("error converting deliveryChannel document to string. "+e, 4);
		}
		return null;
	}	
	
	/**
	 * Appends val, or empty text for null, to the first element named key. An absent element
	 * raises a NullPointerException, which toXMLString catches, logs and turns into a null result.
	 */
	private void addToDoc(Document doc, String key, String val){
		 Element param1Elem = (Element)doc.getElementsByTagName(key).item(0);  	
	     param1Elem.appendChild(doc.createTextNode((val==null)?"":val));
	}
	
}
