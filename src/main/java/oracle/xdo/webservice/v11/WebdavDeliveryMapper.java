/*
 * Copies one WebDAV delivery option into a new one-element array, carrying over auth type,
 * password, remote path, server and user name.
 */
package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.WebDAVDeliveryOption;

public class WebdavDeliveryMapper {
  
	WebDAVDeliveryOption[] wevdavoption = null;
  
	public WebdavDeliveryMapper() {
	}
   
	public WebDAVDeliveryOption[] getWebdavoption(WebDAVDeliveryOption webDav) {
           
		if (webDav != null) {
			wevdavoption = new WebDAVDeliveryOption[1];
			wevdavoption[0] = new WebDAVDeliveryOption();
			wevdavoption[0].setDeliveryAuthType(webDav.getDeliveryAuthType());
			wevdavoption[0].setPassword(webDav.getPassword());
			wevdavoption[0].setRemoteFilePath(webDav.getRemoteFilePath());
			wevdavoption[0].setServer(webDav.getServer());
			wevdavoption[0].setUserName(webDav.getUserName());
			return wevdavoption;
		} else {
			// A null input returns whatever the field already holds: null if no non-null input has
			// been seen yet, otherwise the array from the last such call.
			return wevdavoption;
		}
	}
}
