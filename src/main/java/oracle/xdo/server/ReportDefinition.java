/*
 * Editable report metadata: title, description, free-form string properties, named layout
 * templates with a default, and a data model URL. ServerSession creates or loads one, and
 * commitReport stores it in a folder.
 */
package oracle.xdo.server;

import java.io.InputStream;
import java.util.Properties;

public interface ReportDefinition
{
	public String getTitle();
	
	public void setTitle(String title);
	
	public String getDescription();
	
	public void setDescription(String description);
	
	public String getVersion();
	
	public Properties getReportProperties();
	
	public String getReportProperty(String name);
	
	public void setReportProperty(String key, String value);
	
	public void removeReportProperty(String key);
	
	public String[] getLayoutTemplateNames();
	
	public void addLayoutTemplate(LayoutTemplate newTemplate);
	
	public void removeLayoutTemplate(String templateName);
	
	public String getDefaultTemplateName();
	
	public void setDefaultTemplateName(String defaultTemplateName);
	
	public String getDataModelURL();
	
	public void setDataModelURL(String dataModelURL);
	
	/**
	 * serialize renders the definition as a string; update takes its new content from a stream and
	 * also returns a string.
	 */
	public String serialize();
	
	public String update(InputStream is);

    /**
     * @param priority the report priority.
     */
    public void setPriority(String priority);

    /**
     * @return the report priority.
     */
    public String getPriority();
}
