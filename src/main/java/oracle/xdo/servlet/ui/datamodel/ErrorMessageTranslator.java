package oracle.xdo.servlet.ui.datamodel;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.lang.MessageTranslator;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * The error message translator class, which is need to translate the error message to
 * proper NLS based error message.
 * 
 *
 */
public class ErrorMessageTranslator extends MessageTranslator
{
	/* the request, which is used to get the locale. */
	private HttpServletRequest mRequest = null;
	
	/**
	 * Construct an object with the given HttpServletRequest object.
	 * 
	 * @param request - the HttpServletRequest object.
	 */
	public ErrorMessageTranslator(HttpServletRequest request) {
		// The request is kept only to pick the locale on each lookup, so a translator should not
		// outlive its request.
		mRequest = request;
	}
	
	/**
	 * This method is to return a string from the resource bundle.
	 * 
	 * @param key - the key of the resource bundle.
	 * @param defaultValue - the default value if not found.
	 */
	public String getString(String key, String defaultValue)
	{
		// Returns defaultValue when the key has no entry for the request's locale.
		return NLSUtils.getString(mRequest, key, defaultValue);
	}	
}
