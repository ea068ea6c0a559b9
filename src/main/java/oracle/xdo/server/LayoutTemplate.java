/*
 * Mutable holder for one layout template's fields, each read and written through a getter and
 * setter pair. LayoutManager.createTemplate supplies an instance, and
 * ReportDefinition.addLayoutTemplate attaches it to a report.
 */
package oracle.xdo.server;

public interface LayoutTemplate
{
	public String getURL();
	
	public void setURL(String templateURL);
	
	public String getName();
	
	public void setName(String templateName);
	
	public String getType();
	
	public void setType(String templateType);
	
	/**
	 * Formats come as a two-dimensional string array, so each row can hold several strings.
	 */
	public String[][] getFormats();
	
	public void setFormats(String[][] templateFormats);
	
	public String getLocale();
	
	public void setLocale(String templateLocale);
	
	public String getBaseLocale();
	
	public void setBaseLocale(String baseLocale);
	
	public boolean isTabDisplay();
	
	public void setTabDisplay(boolean isTabDisplay);
	
	public boolean isVisible();
	
	public void setVisible(boolean isVisible);
	
	public String getDeviceType();

	public void setDeviceType(String deviceType);
}
