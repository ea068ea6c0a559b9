/*
 * Tells the security filter whether a request needs login, based on whether BI single sign-on is
 * enabled. The decision is computed once and cached in enabled.
 */
package oracle.xdo.servlet.security;

import javax.security.auth.callback.CallbackHandler;
import javax.servlet.http.HttpServletRequest;

import oracle.bi.security.filter.FilterConfigurationProvider;
import oracle.bi.security.filter.RequestAnalyser;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class BISSOSecurityFilterConfiguration implements
		FilterConfigurationProvider {
	private Boolean enabled = null;
	
	/**
	 * Double-checked lazy setup: enabled stays null when SSO is configured but GlobalContext is
	 * not yet initialized, so a later call retries instead of caching an early false.
	 */
	private void init() {
		if(enabled!=null)
			return;
		synchronized(this) {
			if(enabled!=null)
				return;
			if (!GlobalContext.isBiSSOEnabled()) {
				 enabled = false;
			} else {
				if (!GlobalContext.isInitilized()) {
						Logger.log("GlobalContext not initialized, delaying SSO init",3);
					return;
				}
				enabled = AdminUtils.isBISSOActive();
			}
			Logger.log("BI SSO Enabled="+enabled,3);
		}
	}

	@Override
	public CallbackHandler getCallbackHandler(HttpServletRequest req) {
		return null;
	}

	@Override
	public RequestAnalyser getRequestAnalyserInstance() {
		return null;
	}


	@Override
	public boolean requiresLogin(HttpServletRequest request) {
		if (Logger.isEnabled(1))
			Logger.log("Enabled="+enabled+",GlobalContext="+GlobalContext.isInitilized()+",uri="+request.getRequestURI(),1);
		init();
		// While enabled is still unresolved, login is not required.
		if(enabled!=null)
			return enabled;
		return false;
	}
}
