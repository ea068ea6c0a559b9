package oracle.xdo.service.report.saw.wrapper;

import java.util.Map;

/**
 * Creates SAW sessions on behalf of the caller.
 */
public interface BieeSessionFactory {
	
	/**
	 * Both overloads return a String and report every failure as a plain Exception.
	 */
	String createSession() throws Exception;
	String createSession(Map<String, String> sessionVariables) throws Exception;
	Object getSessionFactory();
}
