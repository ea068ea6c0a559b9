package oracle.xdo.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Use this report class to represent a report.
 */
public interface Report
 {
	/**
	 * Runs the report with the corresponding report request, and gets the 
	 * content in the output stream
	 * @param reportRequest the report request
	 * @param output the output stream
	 * @throws ServerException if an error occurs
	 */
  public void run(ReportRequest reportRequest, OutputStream output) throws ServerException;

  /**
   * Runs the report on template
   * @param reportRequest the report request
   * @param template the layout template
   * @param output the output stream
   * @throws ServerException if an error occurs
   */
  public void run(ReportRequest reportRequest, InputStream template, OutputStream output) throws ServerException;
    
  /**
   * Returns the default output format of the report specified at design time
   * @return the default output format
   */
  public String getDefaultOutputFormat();
  
  /**
   * Returns the default template id of the report specified at design time
   * @return the default template id
   */
  public String getDefaultTemplateId();
  
  /**
   * Get parameters of the report
   * @return get the paramaters of the report
   */
  public ParameterDefinition[] getParameterDefinitions();
  
  /**
   * Returns the corresponding parameter definition for the specified parameter
   * name
   * @param parameterName the name of the parameter
   * @return the corresponding parameter definition
   */
  public ParameterDefinition getParameterDefinition(String parameterName);
  
  /**
   * Returns the parameter names of the report
   * @return the parameter names
   */
  public String[] getParameterNames();
  
  /**
   * Returns the template IDs contained in the report
   * @return the template ids contained in the report 
   */
  public String[] getTemplateIds();

  /**
   * Returns the corresponding InputStream which can be used to read the content
   * of the template with templateId specified by the local
   * @param templateId the template id
   * @param loc the locale
   * @return the input stream which can be used to read the content of template
   * specified by the local
   *  
   */
  public InputStream getTemplateContent(String templateId, Locale loc);
}
