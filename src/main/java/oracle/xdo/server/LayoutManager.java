package oracle.xdo.server;

import java.io.InputStream;
import java.util.Locale;

/**
 * Use this interface to manage layout templates in the repository.
 */
public interface LayoutManager
{
	/**
	 * Creates a template object that can be used to store the content of the 
	 * template
	 * @return the instance of type <code>LayoutTemplate</code>
	 */
	public LayoutTemplate createTemplate();

	/**
	 * Commits a default report template stored in the report to the report 
	 * template directory.
	 * @param reportPath the absolute path of the report
	 * @param templateName the report template name
	 * @param content the template content
	 * @throws ServerException if an error occurs
	 */
  public void commitReportTemplate(String reportPath, String templateName, InputStream content) throws ServerException;

	/**
	 * Commits a report template stored in the report to the report template 
	 * directory.
	 * @param reportPath the absolute path of the report
	 * @param templateName the report name of the template
	 * @param locale the locale of the template
	 * @param content  the template content
	 * @throws ServerException if an error occurs
	 */
    public void commitReportTemplate(String reportPath, String templateName, Locale locale, InputStream content)
        throws ServerException;

	/**
	 * Commits the specified layout template to the template directory in the 
	 * repository
	 * @param path the absolute path of the directory to which the template will
	 * be committed
	 * @param templateName the template name
	 * @param content the template content
	 * @throws ServerException if an error occurs
	 */
  public void commit(String path, String templateName, InputStream content) throws ServerException;

	/**
	 * Removes an object in the repository
	 * @param reportPath the absolute path of the report
	 * @param templateName the report name of the template
	 * @throws ServerException if an error occurs
	 */
    public void removeReportTemplate(String reportPath, String templateName) throws ServerException;
	
	/**
	 * Removes an object in the repository
	 * @param reportPath the absolute path of the report
	 * @param templateName the template name
	 * @throws ServerException if an error occurs
	 */
  public void remove(String reportPath, String templateName) throws ServerException;
}
