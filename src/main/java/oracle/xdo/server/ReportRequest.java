package oracle.xdo.server;

import java.util.Enumeration;

/**
 * Use the ReportRequest interface to represent report requests and specify 
 * report parameter information and output type
 */
public interface ReportRequest
{
	/**
	 * Attribute name of formatter which specifies the output format.
	 * 
	 * The value can be one of the following:
	 *                <ul>
	 *                  <li>xml</li>
	 *                  <li>html</li>
	 *                  <li>pdf</li>
	 *                  <li>rtf</li>
	 *                  <li>excel</li>
	 *                  <li>lfx</li>
	 *                  <li>pdfz</li>
	 *                  <li>etext</li>
	 *                  <li>ppt</li>
	 *                  <li>Flash</li>
	 *                  <li>ocr</li>
	 *                </ul>
	 */
    public static final String ATTR_FORMAT   = "_xf";

	/**
	 * Attribute name of locale which is used to specify the language of the 
	 * generated report
	 */
    public static final String ATTR_LOCALE   = "_xl";
	
	/**
	 * Attribute name of XSL template which is used to format the generated 
	 * XML
	 */
    public static final String ATTR_TEMPLATE = "_xt";
	
	/**
	 * Attribute name of cache flag which determines if the system will cache 
	 * the report content. In general, don't specify a value to this attribute. 
	 * The default value is set to true. 
	 */
    public static final String ATTR_CACHE    = "_cache";

	/**
	 * Returns the absolute path of report to be run
	 * @return the absolute path of the report
	 */
    public String getReportAbsPath();

	/**
	 * Gets the value of the attribute with the given name.
	 * 
	 * @param attrName - name of the attribute desired
	 * 
	 * @return the value of the attribute
	 */
	public Object getAttribute(String attrName);
	
	/**
	 * The Enumeration is raw, so callers cast each element to String.
	 */
	public Enumeration getAttributeNames(); 
	
	public String getParameter(String paraName);
	
	public Enumeration getParameterNames();
	
	/**
	 * Use this for multi-valued parameters. getParameter gives back only a single String.
	 */
	public String[] getParameterValues(String paraName);
	
	public void removeAttribute(String attrName);
	
	/**
	 * Values are Objects. The ATTR_* keys above are set here, for example ATTR_FORMAT with one of
	 * the listed format names.
	 */
	public void setAttribute(String attrName, Object attrValue);
	
	public void setParameter(String paraName, String paraValue);
	
	/**
	 * Sets every value of a multi-valued parameter in one call; see
	 * ParameterDefinition.isMultiValued.
	 */
	public void setParameters(String paraName, String[] paraValues);
	/**
	 * Returns a string representation of the object. 
	 * @return a string representation of the object. 
	 */
	@Override
	public String toString();
}
