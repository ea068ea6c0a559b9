/*
 * Decides whether REST requests must log in, from the SECURITY_MODEL property, and reads that
 * property lazily on the first call to requiresRESTLogin that finds GlobalContext initialized.
 * Until that happens the answer is true. The callback handler and request analyser are both
 * reported as null.
 */
package oracle.xdo.servlet.security;

import javax.security.auth.callback.CallbackHandler;
import javax.servlet.http.HttpServletRequest;

import oracle.bi.security.filter.FilterConfigurationProvider;
import oracle.bi.security.filter.RequestAnalyser;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public class BISecurityRestFilterConfiguration implements FilterConfigurationProvider{
	private Boolean enabled = null;
	private void init(){
		if(enabled != null){
			return;
		}
		synchronized (this) {
			if(enabled != null){
				return;
			}
			// Returning here leaves enabled null, so a later call retries the read once the
			// context is ready.
			if(!GlobalContext.isInitilized()){
				return;
			}
			String secuirtyModel = GlobalContext.getProperty("SECURITY_MODEL");
	        // The match ignores case, so "oracle_as_jps" also enables the check; any other value,
	        // or a missing one, sets false.
	        if ("ORACLE_AS_JPS".equalsIgnoreCase(secuirtyModel))
	        {
	        	enabled = Boolean.TRUE;
	        } else {
	        	enabled = Boolean.FALSE;
	        }
			Logger.log("BISecurityRestFilter Enabled=" + enabled, 3);
		}
	}
	@Override
	public CallbackHandler getCallbackHandler(HttpServletRequest arg0) {
		return null;
	}
	
	@Override
	public RequestAnalyser getRequestAnalyserInstance() {
	    return null;
	}
	@Override
	public boolean requiresRESTLogin(HttpServletRequest request) {
		init();
		if(enabled!=null)
			return enabled;
		return true;
	}

}
