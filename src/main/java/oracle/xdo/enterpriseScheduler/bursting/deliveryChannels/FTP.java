/*
 * Holds FTP or SFTP delivery settings: server, user name, password, remote directory, remote file
 * name and an SFTP option. The Properties constructor reads them from PARAMETER1 to PARAMETER6.
 * addDeliveryInfoToProperties copies the non-empty ones into d_ftpd_* job keys after the base
 * entries, and toXMLString writes them back to the same parameter elements in the same order.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FTP extends DeliveryChannel{

    String serverName;	
    String userName;
    String pwd;
    String remote_dir;
    String remote_file_name;
    String sftp_option;
    
	
	/**
	 * A missing key leaves its field null; PARAMETER3, for instance, becomes pwd.
	 */
	public FTP(Properties controlProps){
	    super(controlProps);
	    this.serverName =  (controlProps.getProperty("PARAMETER1")==null)? null:controlProps.getProperty("PARAMETER1");
	    this.userName = (controlProps.getProperty("PARAMETER2")==null)? null:controlProps.getProperty("PARAMETER2");
	    this.pwd = (controlProps.getProperty("PARAMETER3")==null)? null:controlProps.getProperty("PARAMETER3");
	    this.remote_dir = (controlProps.getProperty("PARAMETER4")==null)? null:controlProps.getProperty("PARAMETER4");
	    this.remote_file_name = (controlProps.getProperty("PARAMETER5")==null)? null:controlProps.getProperty("PARAMETER5");
	    this.sftp_option = (controlProps.getProperty("PARAMETER6")==null)? null:controlProps.getProperty("PARAMETER6");
	}
	
	/**
	 * All FTP fields stay null until set, so a later addDeliveryInfoToProperties call removes
	 * every FTP key.
	 */
	public FTP(DeliveryChannel baseChannelInfo) {
		super(baseChannelInfo);
	}
	/**
	 * Non-empty values are put and null or empty ones removed, so keys left in jobProps from an
	 * earlier call do not survive.
	 */
	public void addDeliveryInfoToProperties (Properties jobProps){
		
		super.addDeliveryInfoToProperties(jobProps);
		
		if (pwd!=null && pwd.length()>0){
			jobProps.put( "d_ftpd_password" , pwd);
		}
		else{
			jobProps.remove("d_ftpd_password");
		}
		
		if (serverName!=null && serverName.length()>0){
			jobProps.put( "d_ftpd_server" , serverName);
		}
		else{
			jobProps.remove("d_ftpd_server");
		}
		
		if (remote_dir!=null && remote_dir.length()>0){
			jobProps.put( "d_ftpd_remote_dir" , remote_dir);
		}
		else{
			jobProps.remove("d_ftpd_remote_dir");
		}
		
		if (userName!=null && userName.length()>0){
			jobProps.put( "d_ftpd_username" , userName);
		}
		else{
			jobProps.remove("d_ftpd_username");
		}
		
		if (remote_file_name!=null && remote_file_name.length()>0){
			jobProps.put( "d_ftpd_remote_file" , remote_file_name);
		}
		else{
			jobProps.remove("d_ftpd_remote_file");
		}
		
		// The option is normalised to a boolean string: "ON", "on" or "TRUE" give "true", while
		// any other non-empty text such as "yes" or "1" gives "false". The key is removed only
		// when the option is null or empty.
		if (sftp_option!=null && sftp_option.length()>0){
		    String val = (sftp_option.equalsIgnoreCase("on")||sftp_option.equalsIgnoreCase("true"))?"true":"false";
			jobProps.put( "d_ftpsftp" , val);
		}
		else{
			jobProps.remove("d_ftpsftp");
		}
	}
	public String getSftp_option() {
		return sftp_option;
	}
	public void setSftp_option(String sftp_option) {
		this.sftp_option = sftp_option;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getRemote_dir() {
		return remote_dir;
	}
	public void setRemote_dir(String remote_dir) {
		this.remote_dir = remote_dir;
	}
	public String getRemote_file_name() {
		return remote_file_name;
	}
	public void setRemote_file_name(String remote_file_name) {
		this.remote_file_name = remote_file_name;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
	    
		this.serverName = serverName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
	    
		this.userName = userName;
	}
	
	/**
	 * Writes the six fields as text into PARAMETER1 to PARAMETER6, with null written as an empty
	 * string. sftp_option is written raw rather than normalised, so "on" survives a round trip as
	 * "on". Any exception, such as a missing PARAMETER element, is logged and null is returned.
	 */
	public String toXMLString(){
		
		try{
			Document doc = getXMLDocument();
				
	        Element param1Elem = (Element)doc.getElementsByTagName("PARAMETER1").item(0);  	
	        param1Elem.appendChild(doc.createTextNode((serverName==null)?"":serverName));
	        
	        Element param2Elem = (Element)doc.getElementsByTagName("PARAMETER2").item(0);	        
	        param2Elem.appendChild(doc.createTextNode((userName==null)?"":userName));
	        
	        Element param3Elem = (Element)doc.getElementsByTagName("PARAMETER3").item(0);	        
	        param3Elem.appendChild(doc.createTextNode((pwd==null)?"":pwd));
	        
	        Element param4Elem = (Element)doc.getElementsByTagName("PARAMETER4").item(0);	        
	        param4Elem.appendChild(doc.createTextNode((remote_dir==null)?"":remote_dir));
	        
	        Element param5Elem = (Element)doc.getElementsByTagName("PARAMETER5").item(0);	        
	        param5Elem.appendChild(doc.createTextNode((remote_file_name==null)?"":remote_file_name));
	        
	        Element param6Elem = (Element)doc.getElementsByTagName("PARAMETER6").item(0);	        
	        param6Elem.appendChild(doc.createTextNode((sftp_option==null)?"":sftp_option));
	        
			return super.getStringFromDocument(doc);	
		}
		catch (Exception e){
			Logger.log("error converting deliveryChannel document to string. "+e, 4);
		}
		return null;
	}	
}
