/*
 * Holds connection settings for the Infer service as one lazily created, process-wide instance.
 * getInstance uses double-checked locking on a volatile field and runs init before publishing, so
 * any visible instance already has its system user credential resolved. Host, protocol, port and
 * version come from setMURL; timeout, processing mode, application user and proxy settings are
 * fields read and written through accessors.
 */
package oracle.xdo.servlet.monitor.infer;

import java.net.URL;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class InferConnection {
	private static final String ACTIVITIES = "activities";
	private static final String API = "api";
	private static final String BIINFER = "biinfer";


	private String processingMode = "online";
	/**
	 * Timeout in seconds, kept as text; getMTimeout converts it to milliseconds.
	 */
	private String mTimeout = String.valueOf(600);
	private String mBase64SystemUsrPwd;
	private String mHost;
	private String mHttpProtocol;
	private int mPort;
	private String mRemoteUser;
	private String mSSI; // Service Instance Name
	private String mVersion = "v1";

	private String mAppUsr;
	private String mAppUsrPwd;
	protected String mProxyPwd;
	protected String mProxyUri;
	protected String mProxyUsr;
	private static volatile InferConnection instance;

	public static InferConnection getInstance() {
		if (instance == null) {
			synchronized (InferConnection.class) {
				if (instance == null) {
					InferConnection conn = new InferConnection();
					conn.init();
					instance = conn;
				}
			}
		}
		return instance;
	}

	private InferConnection() {
		super();
	}

	private void init() {
		setMBase64SystemUsrPwd();
	}

	public String getMBase64SystemUsrPwd() {
		return mBase64SystemUsrPwd;
	}

	/**
	 * The X-BI-SYSTEM-USER system property wins and is stored as given, without encoding;
	 * otherwise the store credential is joined as user:password and Base64 encoded, and with
	 * neither the value stays null. The credential lookup runs first, so a failed lookup throws
	 * even when the property is set.
	 */
	private void setMBase64SystemUsrPwd() {
		String[] sysUser = getSysuserCredential();
		// no credential is available when CSF is disabled
		String shareSecret = sysUser == null ? null : sysUser[0] + ':' + sysUser[1];

		String s = System.getProperty("X-BI-SYSTEM-USER");
		if (s != null) {
			mBase64SystemUsrPwd = s;
		} else if (shareSecret != null) {
			mBase64SystemUsrPwd = Base64.getEncoder().encodeToString(shareSecret.getBytes());
		}
	}
	
	/**
	 * Returns the user and password pair from the credential store, or null when CSF is disabled;
	 * an enabled store that yields no credential raises XDORuntimeException instead of returning
	 * null.
	 */
	private static String[] getSysuserCredential() {
		if (SecurityHandler.getHandler().isCSFEnabled()) {
			Logger.log("CSF is available. Getting the BIEE login info from CredentialStoreUtil.", 1);
			String[] cred = CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");
			if (cred == null || cred.length == 0) {
				throw new XDORuntimeException("Failed to get the BIEE system user credential from CredentialStoreUtil.");
			}

			return cred;
		} else {
			Logger.log("CSF is not available. Cannot getting the BIEE login info from CredentialStoreUtil.",
					1);
			return null;
		}

	}

	/**
	 * Converts the seconds text to milliseconds: the default "600" gives 600000, and null, empty
	 * or unparsable text also falls back to 600000.
	 */
	public long getMTimeout() {
		long timeout = 600000;
		if (mTimeout != null && !mTimeout.isEmpty()) {
			try {
				timeout = Long.parseLong(mTimeout);
				timeout *= 1000;
			} catch (Exception e) {
				timeout = 600000;
			}
		}
		return timeout;
	}

	/**
	 * Reads the following from the given URL: host, protocol, port and
	 * version (a path segment such as "/v1/").
	 * 
	 * @param inferUrl
	 *            the Infer service url.
	 * 
	 * @throws XDOException
	 *             in case an invalid url is passed.
	 */
	public void setMURL(String inferUrl) throws XDOException {
		Logger.log("Infer URL: " + inferUrl, 1);
		if (inferUrl != null) {
			try {
				// The URL class supplies the parts; getPort returns -1 when the URL has no
				// explicit port.
				URL url = new URL(inferUrl);
				this.setMHttpProtocol(url.getProtocol());
				this.setMHost(url.getHost());
				this.setMPort(url.getPort());

				// Matches a path segment such as /v2/; each later match overwrites the earlier
				// one, so for a path /api/v1/x/v3/ the version becomes v3, and with no match the
				// previous version is kept. A null URL leaves every field unchanged.
				String pattern = "(\\/)(v\\d+)(\\/)";
				Pattern regex = Pattern.compile(pattern);
				Matcher m = regex.matcher(inferUrl);

				while (m.find()) {
					this.setMVersion(m.group(2));
				}
			} catch (Exception e) {
				throw new XDOException("Invalid infer url: "+inferUrl+" /n"+e);
			}

		}
	}

	public String getProcessingMode() {
		return processingMode;
	}

	public void setProcessingMode(String processingMode) {
		this.processingMode = processingMode;
	}

	public String getMHost() {
		return mHost;
	}

	public void setMHost(String mHost) {
		this.mHost = mHost;
	}

	public String getMHttpProtocol() {
		return mHttpProtocol;
	}

	public void setMHttpProtocol(String mHttpProtocol) {
		this.mHttpProtocol = mHttpProtocol;
	}

	public int getMPort() {
		return mPort;
	}

	public void setMPort(int mPort) {
		this.mPort = mPort;
	}

	/**
	 * Reads the principal of the current user on each call and records its name in mRemoteUser
	 * before returning it.
	 */
	public String getRemoteUser() {
		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		String name = user.getName();
		mRemoteUser = name;
		return name;
	}

	public String getMSSI() {
		return mSSI;
	}

	@SuppressWarnings("unused")
	private void setMSSI() {

		mSSI = GlobalContext.getServiceInstanceKey();
	}

	public String getMVersion() {
		return mVersion;
	}

	public void setMVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	public String getMAppUsr() {
		return mAppUsr;
	}

	public void setMAppUsr(String mAppUsr) {
		this.mAppUsr = mAppUsr;
	}

	public String getMAppUsrPwd() {
		return mAppUsrPwd;
	}

	public void setMAppUsrPwd(String mAppUsrPwd) {
		this.mAppUsrPwd = mAppUsrPwd;
	}

	public String getMProxyPwd() {
		return mProxyPwd;
	}

	public void setMProxyPwd(String mProxyPwd) {
		this.mProxyPwd = mProxyPwd;
	}

	public String getMProxyUri() {
		return mProxyUri;
	}

	public void setMProxyUri(String mProxyUri) {
		this.mProxyUri = mProxyUri;
	}

	public String getMProxyUsr() {
		return mProxyUsr;
	}

	public void setMProxyUsr(String mProxyUsr) {
		this.mProxyUsr = mProxyUsr;
	}

}
