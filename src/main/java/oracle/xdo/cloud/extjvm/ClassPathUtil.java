package oracle.xdo.cloud.extjvm;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * This class is to flatten composite classloaders of WebLogic Server and other AppServers.
 */
public class ClassPathUtil {

	private static String PSEP = System.getProperty("path.separator");
	private static String FSEP = System.getProperty("file.separator");

	/**
	 * WebLogic is detected only when the launch command is exactly "weblogic.Server", so a command
	 * with extra arguments is not detected.
	 */
	private static boolean IS_WLS = "weblogic.Server".equals(System.getProperty("sun.java.command"));
	private static boolean IS_WAS = System.getProperty("was.repository.root") != null;
	private static boolean IS_ANT = System.getProperty("ant.home") != null;

	/**
	 * Each of these stays null when its environment flag is false or the class is not found.
	 * getClassPath tests the flag before using the class.
	 */
	private static Class weblogic_GenericClassLoader = null;
	private static Class ibm_websphere_bootstrap_ExtClassLoader = null;
	private static Class ibm_websphere_classloader_CompoundClassLoader = null;
	private static Class org_apache_tools_ant_AntClassLoader = null;
	static {
		if (IS_WLS) {
			try {
				weblogic_GenericClassLoader = Class.forName("weblogic.utils.classloaders.GenericClassLoader");
			} catch (ClassNotFoundException e) {
				oracle.xdo.common.log.Logger.log(e);
			}
		}

		if (IS_WAS) {
			try {
				ibm_websphere_bootstrap_ExtClassLoader = Class.forName("com.ibm.ws.bootstrap.ExtClassLoader");
				ibm_websphere_classloader_CompoundClassLoader = Class.forName("com.ibm.ws.classloader.CompoundClassLoader");
			} catch (ClassNotFoundException e) {
				oracle.xdo.common.log.Logger.log(e);
			}
		}

		if (IS_ANT) {
			// This takes the class of the loader that loaded this class. If that class is not
			// named AntClassLoader, its direct superclass is used instead, which covers a subclass
			// one level deep.
			org_apache_tools_ant_AntClassLoader = ClassPathUtil.class.getClassLoader().getClass();
			if (!"org.apache.tools.ant.AntClassLoader".equals(org_apache_tools_ant_AntClassLoader.getName())) {
				org_apache_tools_ant_AntClassLoader = org_apache_tools_ant_AntClassLoader.getSuperclass();
			}
		}

	}

	/**
	 *  Return a String representing given classloader and its parents classloader except extension and bootstrap classloader by flattening it.
	 *  The classloader tree is like this:
	 *  <pre>
	 *  --+-- Bootstrap classloader
	 *    +-- Extension classloader
	 *    +-- System classloader
	 *    +-- Application classloader
	 *    +-- Application classloader ancestors* ... 
	 *  </pre>
	 *  
	 *  The classpath of the ancestors comes first, followed by the classpath of the given classloader.
	 * 
	 * @param cl ClassLoader
	 * @return String classpath
	 */
	public static String flattenClassPath(ClassLoader cl) {
		ClassLoader syscl = ClassLoader.getSystemClassLoader();
		ClassLoader extcl = syscl.getParent();

		// Recursion stops at the extension loader or at null, so extension and bootstrap entries
		// are never included. Because the parent's result is prepended, ancestors come first.
		if (cl == null || cl == extcl) {
			return "";
		} else if (cl == syscl) {
			return getClassPath(cl);
		} else {
			return flattenClassPath(cl.getParent()) + getClassPath(cl);
		}
	}
	
	/**
	 * Extract classpath from the given 1 level classloader.
	 * It retrieve classpath from composite classloader for WebLogic Server and other AppServers. 
	 * 
	 * @param cl ClassLoader to retrieve clasppath
	 * @return String classpath
	 */
	public static String getClassPath(ClassLoader cl) {

		// Every branch except Ant ends each entry with PSEP, for example "a.jar:b.jar:", so
		// results can be joined by plain concatenation.
		StringBuffer sb = new StringBuffer();
		String[] cpa;
		String cp;

		if (cl == null) {
			/* bootstrap */
			cp = System.getProperty("sun.boot.class.path");
			String[] cpa_ = cp.split(PSEP);

			// Need to omit empty entry.
			for (int i = 0; i < cpa_.length; i++) {
				// Consecutive or trailing separators produce empty entries, and these are dropped.
				if (!cpa_[i].isEmpty()) {
					sb.append(cpa_[i] + PSEP);
				}
			}
			return sb.toString();

		} else if (IS_WLS && weblogic_GenericClassLoader.isAssignableFrom(cl.getClass())) {
			cp = null;
			try {
				java.lang.reflect.Method method = weblogic_GenericClassLoader.getDeclaredMethod("getFinderClassPath");
				cp = (String) method.invoke(cl, (Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			cpa = cp.split(PSEP);

			for (int i = 0; i < cpa.length; i++) {
				if (!cpa[i].isEmpty()) {
					sb.append(cpa[i] + PSEP);
				}
			}
			return sb.toString();
			
		} else if (IS_WAS && ibm_websphere_classloader_CompoundClassLoader.isAssignableFrom(cl.getClass())) {
			cpa = null;
			try {
				java.lang.reflect.Method method = ibm_websphere_classloader_CompoundClassLoader.getDeclaredMethod("getPaths");
				cpa = (String[]) method.invoke(cl, (Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int i = 0; i < cpa.length; i++) {
				if (!cpa[i].isEmpty()) {
					sb.append(cpa[i] + PSEP);
				}
			}
			return sb.toString();
			
		} else if (IS_WAS && ibm_websphere_bootstrap_ExtClassLoader.isAssignableFrom(cl.getClass())) {
			cp = null;
			try {
				java.lang.reflect.Method method = ibm_websphere_bootstrap_ExtClassLoader.getDeclaredMethod("getClassPath");
				cp = (String) method.invoke(cl, (Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The classpath of this classloader ends with "java.class.path"; strip it off.
			String scp = System.getProperty("java.class.path");
			// This removes a suffix by length only. For example, "x.jar:" + "app.jar" minus the 7
			// chars of "app.jar" gives "x.jar:".
			cp = cp.substring(0, cp.length() - scp.length());
			cpa = cp.split(PSEP);

			for (int i = 0; i < cpa.length; i++) {
				if (!cpa[i].isEmpty()) {
					sb.append(cpa[i] + PSEP);
				}
			}
			return sb.toString();
			
		} else if (IS_ANT && org_apache_tools_ant_AntClassLoader.isAssignableFrom(cl.getClass())) {
			cp = null;
			try {
				java.lang.reflect.Method method = org_apache_tools_ant_AntClassLoader.getDeclaredMethod("getClasspath");
				cp = (String) method.invoke(cl, (Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return cp;
			
		} else if (cl instanceof URLClassLoader) {
			URL[] url = ((URLClassLoader) cl).getURLs();
			for (int i = 0; i < url.length; i++) {
				// A URL path "/C:/lib/a.jar" becomes "C:\lib\a.jar;" on Windows. A Unix path
				// "/opt/a.jar" becomes "/opt/a.jar:".
				sb.append(decodePath(url[i].getPath()).replaceFirst("^(/)([A-Za-z])(:)", "$2$3").replace("/", FSEP) + PSEP);
			}
			return sb.toString();
		} else if (cl == ClassLoader.getSystemClassLoader()) {
			// On JDK 9+ the system classloader is no URLClassLoader; its classpath is java.class.path.
			return System.getProperty("java.class.path") + PSEP;
		}

		// A loader of any other type contributes nothing to the classpath.
		return "";

	}

	private static String decodePath(String path) {
		try {
			return java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return path;
		}
	}
    
}
