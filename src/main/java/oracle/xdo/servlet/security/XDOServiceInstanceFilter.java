/*
 * Servlet filter that, per request, stores the service instance key and the static resource
 * context in thread-local XDOServiceInstanceInfo. It then passes a request wrapper down the chain.
 * That wrapper's context path, URI and URL follow the X-BI-FORWARDED-CONTEXT header when it holds
 * a well-formed path. The thread-local values are cleared after the chain returns.
 */
package oracle.xdo.servlet.security;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.bi.security.filter.SecurityAttribute;
import oracle.xdo.common.XDOServiceInstanceInfo;
import oracle.xdo.common.XDOServiceInstanceInfo.SIProperties;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 *  Filter for setting the service Instance Info.
 *  This contains Service Instance Key and static context associated with the service instance key.
 *  This information stored to ThreadLocal.
 *  Also adjusting HttpServletRequest to account for forwarded context.
 *  This ensures is thread have the correct service instance information associated with it.This is handled by the BI Security filter.
 *  Hence this filter should be put after the OracleBiServletSecurityFilter.
 */
public class XDOServiceInstanceFilter implements Filter {

	private static final String BI_FORWARDED_CONTEXT_HEADER = "X-BI-FORWARDED-CONTEXT";
	private static final String XDO_STATIC_PATH = "/static";
	private static final String DEFAULT_BI_STATIC_CONTEXT_PATH = "/static/xmlpserver/static";

	public void destroy() {
	}

	public void doFilter(ServletRequest request, 
						 ServletResponse response,
						 FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest)request;
		
		// getRequestURI and getRequestURL swap the container prefix for whatever getContextPath
		// returns, and pass the container values through when both paths are equal.
		HttpServletRequestWrapper httpWrapper = new HttpServletRequestWrapper(req) {
			public String getContextPath() {
				// The forwarded context header, when present and a well-formed path, replaces the container's context path.
				String sForwardedContext = getHeader(BI_FORWARDED_CONTEXT_HEADER);
				if (sForwardedContext != null && isContextPath(sForwardedContext)) {
					return sForwardedContext;
				} else {
					return super.getContextPath();
				}
			}
			
			public StringBuffer getRequestURL() {
				String origCtxPath = super.getContextPath();
				String currCtxPath = this.getContextPath(); // context Path to be adjusted.
				
				if (currCtxPath.equals(origCtxPath)) {
					return super.getRequestURL();
				} else {
					origCtxPath = removeEndingSlash(origCtxPath);
					currCtxPath = removeEndingSlash(currCtxPath);
					StringBuffer buf = new StringBuffer();
					String requestURL = super.getRequestURL().toString();
					int loc = requestURL.indexOf('/', requestURL.indexOf("://") + 3);

					buf.append(requestURL.substring(0, loc));
					buf.append(currCtxPath);
					buf.append(requestURL.substring(loc+origCtxPath.length()));
					return buf;
				}
			}
			
			public String getRequestURI() {
				String origCtxPath = super.getContextPath();
				String currCtxPath = this.getContextPath(); // context Path to be adjusted.
				if (currCtxPath.equals(origCtxPath)) {
					return super.getRequestURI();
				} else {
					origCtxPath = removeEndingSlash(origCtxPath);
					currCtxPath = removeEndingSlash(currCtxPath);
					String reqURI = super.getRequestURI();
					StringBuffer buf = new StringBuffer();
					buf.append(currCtxPath);
					// With the same paths, /xmlpserver/report becomes /bi/xmlpserver/report.
					buf.append(reqURI.substring(origCtxPath.length()));
					return buf.toString();
				}
			}
			
			private String removeEndingSlash(String value) {
				if (value.endsWith("/")) {
					return value.substring(0, value.length() - 1);
				} else {
					return value;
				}
			}
		};
		
		try {
			// The info is set from the unwrapped request, so the static context uses the
			// container's own context path.
			setServiceInstanceInfo(req);
			filterChain.doFilter(httpWrapper, response);
		} finally {
			// Runs even when the chain throws, so the thread never keeps this request's service
			// instance info.
			XDOServiceInstanceInfo.set(null);   // CLEAR
			XDOServiceInstanceInfo.remove();
		}

	}

	/**
	 * Accepts the empty string, or a path with one leading slash made only of printable ASCII
	 * outside the listed characters. "/bi/xmlpserver" passes; "//host", "/a b" and "bi" fail.
	 */
	private static boolean isContextPath(String path) {
		if (path.length() == 0) {
			return true;
		}
		if (!path.startsWith("/") || path.startsWith("//")) {
			return false;
		}
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c < 0x21 || c > 0x7e || "\"'<>\\`{}|^#?".indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	public static void setServiceInstanceInfo(HttpServletRequest req) {
		Map<SIProperties, String> siMap = XDOServiceInstanceInfo.get();
		
		// An existing entry is kept; the stack dump records the caller that set it again on the
		// same thread.
		if (siMap != null) {
			Logger.log("Serviceinstance info is already set ", 4);
			Thread.dumpStack();
			return;
		}
		
		String siKey = extractServiceInstanceKey(req);
		if (Logger.isEnabled(1))
			Logger.log("SI Key=" + siKey, 1);

		HashMap<SIProperties, String> propMap = new HashMap<SIProperties, String>();
		propMap.put(SIProperties.SI_KEY, siKey);
		
		// Only the header's presence matters here, and it is ignored in the legacy OAC namespace.
		boolean hasForwardedContext = 
			(req.getHeader(BI_FORWARDED_CONTEXT_HEADER) != null) &&
			(!GlobalContext.isOacLegacyNameSpace());
		
		if (hasForwardedContext) {
			propMap.put(SIProperties.XDO_STATIC_CONTEXT, DEFAULT_BI_STATIC_CONTEXT_PATH);			
		} else {
			// A container context of /xmlpserver gives /xmlpserver/static.
			propMap.put(SIProperties.XDO_STATIC_CONTEXT, req.getContextPath() + XDO_STATIC_PATH);			
		}
		XDOServiceInstanceInfo.set(propMap);   // SET 
		XDOServiceInstanceInfo.setTempDir(TemporaryStorage.getTempDirectory());
	}

	private static String extractServiceInstanceKey(
			HttpServletRequest req) {
		String siKey = null;
		
		// The request attribute is read only while BI SSO is active; otherwise, or when it is
		// absent, the default key is used.
		if (AdminUtils.isBISSOActive()) {
			siKey = (String)req.getAttribute(SecurityAttribute.SERVICE_INSTANCE_KEY.value());
		}

		if (siKey == null) {
			siKey = GlobalContext.getDefaultServiceInstanceKey();
		}
		return siKey;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}
}
