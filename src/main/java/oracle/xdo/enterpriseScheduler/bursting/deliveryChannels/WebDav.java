/*
 * Carries six string settings for one delivery channel, read from control property keys PARAMETER1
 * to PARAMETER6: server name, user name, password, remote directory, remote file name and auth
 * type. addDeliveryInfoToProperties copies each non-empty setting into job Properties under a
 * d_webdavd_ key after the base channel's entries, and removes the key when the setting is null or
 * empty. toXMLString writes the same six values as text into the matching PARAMETER elements of
 * the base channel's XML document. It returns that document serialized, or null on any error.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WebDav extends DeliveryChannel
{
	 /**
	  * Package-private; each field stays null when its key is absent, or after the DeliveryChannel
	  * constructor until a setter runs.
	  */
	 String serverName;
	 String userName;
	 String pwd;
	 String remote_dir;
	 String remote_file_name;
     String authType;
	 
      
    public WebDav(java.util.Properties controlProps) {
        super(controlProps);
    	// The null test keeps a missing key as null; empty strings pass through and are dropped
    	// only when the properties are written.
    	serverName = (controlProps.getProperty("PARAMETER1")==null) ? null : controlProps.getProperty("PARAMETER1");
    	userName = (controlProps.getProperty("PARAMETER2")==null) ? null : controlProps.getProperty("PARAMETER2");
    	pwd = (controlProps.getProperty("PARAMETER3")==null) ? null : controlProps.getProperty("PARAMETER3");
    	remote_dir = (controlProps.getProperty("PARAMETER4")==null) ? null : controlProps.getProperty("PARAMETER4");
    	remote_file_name = (controlProps.getProperty("PARAMETER5")==null) ? null : controlProps.getProperty("PARAMETER5");
        authType = (controlProps.getProperty("PARAMETER6")==null) ? null : controlProps.getProperty("PARAMETER6");
    }
    
    /**
     * Copies only base channel data, leaving all six fields null.
     */
    public WebDav(DeliveryChannel baseChannelInfo) {
        super(baseChannelInfo);
    }
    
  /**
   * Each of the six keys is either put or removed, never left as it was. For example, a null
   * remote_dir removes d_webdavd_remote_dir even if an earlier call on the same Properties had set
   * it. The password goes under d_webdavd_password in the same way as the other values.
   */
  public void addDeliveryInfoToProperties(Properties jobProps) {    
          super.addDeliveryInfoToProperties(jobProps);
          if (pwd != null && pwd.length() > 0) 
                jobProps.put("d_webdavd_password", pwd);
          else
              jobProps.remove("d_webdavd_password");
        
          if (serverName != null && serverName.length() > 0)    
              jobProps.put("d_webdavd_server", serverName);
          else
              jobProps.remove("d_webdavd_server");
    
          if (remote_dir != null && remote_dir.length() > 0)    
              jobProps.put("d_webdavd_remote_dir", remote_dir);
          else
              jobProps.remove("d_webdavd_remote_dir");
          
          if (userName != null && userName.length() > 0)    
              jobProps.put("d_webdavd_username", userName);
          else
              jobProps.remove("d_webdavd_username");

          if (remote_file_name != null && remote_file_name.length() > 0)    
              jobProps.put("d_webdavd_remote_file",remote_file_name);
          else
              jobProps.remove("d_webdavd_remote_file");
        
          if (authType != null && authType.length() > 0)        
              jobProps.put("d_webdavd_auth", authType);
          else
              jobProps.remove("d_webdavd_auth");
      }     

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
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
     * Same pattern as WCC: fetch the base document, append text to the first PARAMETER1 to
     * PARAMETER6 elements with null written as empty text, then serialize.
     */
    public String toXMLString() {
    	 try {
            Document doc = getXMLDocument();
            // A missing element makes item(0) null and appendChild throw; the catch logs it and
            // the method returns null.
            Element param1Elem = (Element)(doc.getElementsByTagName("PARAMETER1").item(0));
            param1Elem.appendChild(doc.createTextNode(serverName == null ? "" : serverName));
            Element param2Elem = (Element)(doc.getElementsByTagName("PARAMETER2").item(0));
            param2Elem.appendChild(doc.createTextNode(userName == null ? "" : userName));
            Element param3Elem = (Element)(doc.getElementsByTagName("PARAMETER3").item(0));
            param3Elem.appendChild(doc.createTextNode(pwd == null ? "" : pwd));
            Element param4Elem = (Element)(doc.getElementsByTagName("PARAMETER4").item(0));
            param4Elem.appendChild(doc.createTextNode(remote_dir == null ? "" : remote_dir));
            Element param5Elem = (Element)(doc.getElementsByTagName("PARAMETER5").item(0));
            param5Elem.appendChild(doc.createTextNode(remote_file_name == null ? "" : remote_file_name)); 
            
            Element param6Elem = (Element)(doc.getElementsByTagName("PARAMETER6").item(0));
            param6Elem.appendChild(doc.createTextNode(authType == null ? "" : authType)); 
            
             return super.getStringFromDocument(doc);
         }
         catch (Exception e) {
             Logger.log("error converting deliveryChannel document to string. " + e, 4);
         }
         return null;
     }

   
}
