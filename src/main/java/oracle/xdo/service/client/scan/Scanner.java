package oracle.xdo.service.client.scan;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Interface needs to be implemented by any custom virus scanner
 * implementation.
 * The implementation of this class will be passed to virus scanner classes.
 * The virus scanning classes will then pass the input file received as a
 * blob of bytes while uploading the file to the Scanner property of this 
 * class to obtain results of the virus scan activity conducted 
 * on the incoming file.
 * It is then assumed that the scanning logic provided by the customer
 * is performed here and the results returned to the calling objects
 * as output of the scan method.
 */
public interface Scanner {

	/**
	 * Blocking method that is called by the framework to pass data to
	 * the "scanner" of the customer's choice.
	 * The customer has to decide on the type of scanner to be used, pass in
	 * the input file or any related data to the scanner interface and capture
	 * the response from the virus scanner.
	 */
	public Message scan(File inputfile, Locale userlocale) throws ScanException;

	/**
	 * Implementations receive their settings here as name/value pairs. getParam looks one up by
	 * name.
	 */
	public void initParams(Map<String, String> params);

	public String getParam(String paramName);
}
