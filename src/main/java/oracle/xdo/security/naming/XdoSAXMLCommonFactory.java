package oracle.xdo.security.naming;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.xml.bind.DatatypeConverter;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.SHA1;
import oracle.xdo.common.security.SHA256;
import oracle.xdo.common.security.XDOPBKDF2;
import oracle.xdo.security.ValidateService;
import oracle.xdo.security.XdoSAConstants;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.NodeList;

/**
 * Common helpers for loading, saving and resolving names in the
 * principal document (principals.xml).
 *
 */

public abstract class XdoSAXMLCommonFactory implements XdoSAConstants {

	// ----------------------------------------------------------
	// STATIC FIELD
	// ----------------------------------------------------------

	private static final int LOG_LEVEL = 5;


	// ----------------------------------------------------------
	// COMMON METHODS
	// ----------------------------------------------------------

	/**
	 * Logs a message; throwables are logged at a higher level.
	 *
	 * @param o   log message.
	 */
	protected final static void log(Object o) {
		if(o instanceof Throwable) Logger.log(String.valueOf(o), 4);
		else Logger.log(String.valueOf(o), LOG_LEVEL);
	}


	/**
	 * Parses the principal document from the input stream stored in the
	 * environment. The stream is closed afterwards.
	 *
	 * @param env  Represents the environment of the JNDI <code>Context</code>.
	 * @return the parsed principal document
	 */
	protected final static XMLDocument loadPrincipalDoc(Hashtable env) throws NamingException{
		InputStream is = (InputStream)env.get("xdo.xmlponline.xdosa-file-is");
		try {
			DOMParser parser = new DOMParser();
			parser.parse(is);
			XMLDocument doc = parser.getDocument();
			parser = null;
			return doc;
		} catch (Exception e) {
			log(e);
			throw new NamingException(e.getMessage());
		} finally {
			if(is != null) try { is.close(); }catch(Exception e){}
		}
	}


	/**
	 * Saves principals.xml. Writes XML data into the configuration item pointed by
	 * environment property: "java.naming.provider.url". If a physical file is specified,
	 * it will write data to the physical xml file.
	 *
	 * @param env  Represents either the environment of the JNDI <code>Context</code>
	 *             for which the <code>getPrincipalContext()</code> method was invoked.
	 * @param context  Represents the initial context of principals.xml.
	 */
	protected final static void savePrincipalDoc(Hashtable env, XMLDocument context)
				throws NamingException{
		OutputStream os = (OutputStream)env.get("xdo.xmlponline.xdosa-file-os");

		boolean writeToRepository = false;
		try {
			if(os == null) {
				String urls = ((String)env.get(Context.PROVIDER_URL)).trim();
				if(urls.startsWith("file:")) {
					os = new FileOutputStream(urls.substring(5, urls.length()));
				} else {
					os = new ByteArrayOutputStream();
					writeToRepository = true;
				}
			}

			String xslt = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:output method='xml' version='1.0' encoding='UTF-8' indent='yes'/>"
				+ "<xsl:strip-space elements='*'/>"
				+ "<xsl:template match='@*|node()'><xsl:copy><xsl:apply-templates select='@*|node()'/></xsl:copy></xsl:template>"
				+ "</xsl:stylesheet>";
			XSLProcessor xslp = new XSLProcessor();
			XSLStylesheet xsls = new 
				XSLStylesheet(new StringReader(xslt),
						new URL("file:."));

			xslp.processXSL(xsls, context, os);

			os.close();

			if(writeToRepository) {
				ByteArrayInputStream is = 
				new ByteArrayInputStream(((ByteArrayOutputStream)os).toByteArray());
				ConfigProvider config = GlobalContext.getConfigProvider();
				config.writeResource("/Security/principals.xml", is);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(os != null) try { os.close(); }catch(Exception ex){}
			throw new NamingException(e.getMessage());
		}
	}

	/**
	 * Returns elements of a list of distinguish names specified 
	 * by <code>dn</code> in the <code>ctx</code>.
	 *
	 * @param env  the environment.
	 * @param ctx  the context for search.
	 * @param dn  specifies list of distinguish names, e.g.
	 *            "cn=xyz, dc=a, dc=b, dc=c"
	 * @return node list
	 * @exception NamingException throws Naming exception
	 */
	protected final static NodeList getElementByDN(Hashtable env, XMLElement ctx, String dn) 
	throws NamingException {
		return (NodeList)getElementByDN(env, ctx, dn, false, "");
	}
	

	/**
	 * Returns elements of a list of distinguish names specified 
	 * by <code>dn</code> in the <code>ctx</code>.
	 *
	 * @param env  the environment.
	 * @param ctx  the context for search.
	 * @param dn  specifies list of distinguish names, e.g.
	 *            "cn=xyz, dc=a, dc=b, dc=c"
	 * @param ignoreCase  indicates if name is case-insensitive.
	 * @param attrName  indicates the attribute used for VALUE of CN
	 *                  tag in distinct name parsing.
	 * @return node list or element in an <code>Object</code> class
	 * @exception NamingException throws Naming exception
	 */
	protected final static Object getElementByDN(Hashtable env, XMLElement ctx, 
	String dn, boolean ignoreCase, String attrName)
	throws NamingException {

		//"cn=some_role, dc=users, dc=principal"
		StringTokenizer st = new StringTokenizer(dn, ",");
		XMLElement cn = ctx;

		NodeList nl = null;

		// tokens are processed from the last (outermost) component inwards
		String[] tokens = new String[st.countTokens()];
		int i;
		for(i=tokens.length-1; i>=0; i--) {
			tokens[i] = st.nextToken();
		}

		for(i=0; i<tokens.length; i++) {
			String cmd = tokens[i].trim();
			if(cmd.startsWith("dc")) {
				String value = parseCommand(cmd, "dc", ignoreCase);
				nl = cn.getChildrenByTagName(value);
				if(nl.getLength() > 0) {
					cn = (XMLElement)nl.item(0);
					if(i==tokens.length-1 && nl.getLength() >= 0) {
						return nl;
					} else continue;
				} else if(nl.getLength() == 0) {
					return nl;
				} else throw new NamingException("Unresolved naming: "+ dn +" at ["+cmd+"]");
			} else if(cmd.startsWith("cn")) {
				String value = parseCommand(cmd, "cn", ignoreCase);
				if(nl != null && nl.getLength() > 0) {
					for(i=0; i<nl.getLength(); i++) {
						cn = (XMLElement)nl.item(i);
						String attrvalue = cn.getAttribute(attrName);
						if(ignoreCase) attrvalue = attrvalue.toLowerCase();
						if(value.equals(attrvalue)) return cn;
					}
				}
				throw new NamingException("Unresolved naming: "+ dn +" at ["+cmd+"]");
			} else throw new NamingException("Invalid command: "+ cmd);
		}

		throw new NamingException("Invalid DN: " + dn);
	}

	protected final Object validateCredentials(Hashtable env, XMLElement ctx, 
	boolean ignoreCase) throws NamingException{
		String usernameName = getEnvironmentValue(env,
				"oracle.xdo.security.naming.username", "username");
		String passwordName = getEnvironmentValue(env, 
				"oracle.xdo.security.naming.password", "password");
		String principal = (String)env.get(Context.SECURITY_PRINCIPAL);
		Object credentials = env.get(Context.SECURITY_CREDENTIALS);

		if(principal == null) throw
			new NamingException("Invalid security principal: " +
				principal);
		// This is guest user
		if(principal.equals("cn=guest, dc=user, dc=users, dc=principals")) return null;
		if(credentials == null) credentials = "";

		Object o = getElementByDN(env, ctx, principal, ignoreCase, 
				usernameName);
		if(o instanceof XMLElement) {
			XMLElement dnElement = (XMLElement)o;
			if(validate(
				dnElement.getAttribute(usernameName), 
				credentials, dnElement.getAttribute(passwordName)))
				return dnElement;
		}
		throw new NamingException("Invalid security credential");
	}


	/**
	 * This method is used to extract distinguish name from the search
	 * string. e.g. cn=xyz
	 *
	 * @exception NamingException throws Naming exception
	 */
	private final static String parseCommand(String cmd, String id, boolean ignoreCase)
				throws NamingException {
		if(cmd.startsWith(id)) {
			String value = cmd.substring(id.length(), cmd.length()).trim();
			if(value.charAt(0) == '=') {
				value = value.substring(1, value.length()).trim();
				if(ignoreCase) value = value.toLowerCase();
				return value;
			}
		}
		throw new NamingException("Invalid filter: "+ cmd);
	}

	/**
	 * The stored form of a password set on this server: the 16-character salt followed by the
	 * upper-case hex PBKDF2 (HMAC-SHA256, 100000 rounds, 256 bits) of the password.
	 */
	public static final String hash(String salt, String plaintext) {
		try {
			return salt + DatatypeConverter.printHexBinary(XDOPBKDF2.pbkdf2(plaintext, salt, 100000, 256));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * This method is to validate principal username and credentials
	 *
	 * @param username the principal's user name
	 * @param credentials the credentials to validate
	 * @param password the stored salted password hash: 80 characters as hash() makes it, or,
	 * as older files hold it, a 4-character salt followed by the SHA-256 or SHA-1 hash
	 */
	private static final boolean validate(String username, Object credentials, 
	String password) {
		boolean valid = false;
		if (credentials instanceof Integer) {
			valid = ValidateService.CREDENTIAL_IMPERSONATE.equals((Integer) credentials);
		} else if (credentials instanceof String) {
			String plaintext = (String) credentials;
			if (password.length() == 0 && plaintext.length() == 0)
				return true;
			if (password.length() == 80)
				return hash(password.substring(0, 16), plaintext).equals(password);
			if (password.length() > 4) {
				String salt = password.substring(0, 4);
				SHA256 s256 = new SHA256();
				s256.init();
				s256.updateString("$" +salt+ "$");
				s256.updateString(plaintext);
				s256.finish();
				valid = s256.toHexString(true).equals(password.substring(4, password.length()));
				if (valid)
					return valid;
				// Fall back to SHA-1 hashed passwords.
				SHA1 s = new SHA1();
				s.init();
				s.updateString("$" +salt+ "$");
				s.updateString(plaintext);
				s.finish();
				valid = s.toHexString(true).equals(password.substring(4, password.length()));
			}
		}
		return valid;
	}



	public final static String getEnvironmentValue(final Hashtable ht, 
	final String name, final String defaultValue) { 
		if(ht.containsKey(name)) return (String)ht.get(name);
		return defaultValue;
	}
}
