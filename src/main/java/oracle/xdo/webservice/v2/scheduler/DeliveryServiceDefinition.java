/*
 * Holds, for each delivery kind, the configured server or printer names as plain arrays with
 * paired accessors. The kinds are printers, fax, email, FTP, HTTP, SFTP, WebDAV and WCC, plus a
 * separate default list. Each array starts null, so a getter returns null, not an empty array,
 * until its setter is called.
 */
package oracle.xdo.webservice.v2.scheduler;

public class DeliveryServiceDefinition
{
	private String[]       m_printerNames=null;
	private String[]       m_faxServerNames=null;
	private String[]       m_emailServerNames=null;
	private String[]       m_fTPServerNames=null;
	private String[]       m_hTTPServerNames=null;
	private String[]       m_sFTPServerNames=null;
	private String[]       m_webDAVServerNames=null;
	private String[]       m_wCCServerNames=null;
	private String[]	    m_defaultServerNames=null;

	public DeliveryServiceDefinition()
	{
	}
	
	/**
	 * Arrays are stored without copying, so the caller and this object share the same array.
	 */
	public void setPrinterNames(String[] printers)
	{
	  m_printerNames = printers;
	}
	
	public String[] getPrinterNames()
	{
	  return m_printerNames;
	}
	
	public void setFaxServerNames(String[] faxes)
	{
	  m_faxServerNames = faxes;
	}
	
	public String[] getFaxServerNames()
	{
	  return m_faxServerNames;
	}
	
	public void setEMailServerNames(String[] emails)
	{
	  m_emailServerNames = emails;
	}
	
	public String[] getEMailServerNames()
	{
	  return m_emailServerNames;
	}
	
	public void setFTPServerNames(String[] ftps)
	{
	  m_fTPServerNames = ftps;
	}
	
	public String[] getFTPServerNames()
	{
	  return m_fTPServerNames;
	}
	
	public void setHTTPServerNames(String[] https)
	{
	  m_hTTPServerNames = https;
	}
	
	public String[] getHTTPServerNames()
	{
	  return m_hTTPServerNames;
	}
	
	public void setSFTPServerNames(String[] sftps)
	{
	  m_sFTPServerNames = sftps;
	}
	
	public String[] getSFTPServerNames()
	{
	  return m_sFTPServerNames;
	}
	
	public void setWebDAVServerNames(String[] webDavs)
	{
	  m_webDAVServerNames = webDavs;
	}
	
	public String[] getWebDAVServerNames()
	{
	  return m_webDAVServerNames;
	}
	
	public void setWCCServerNames(String[] wCCServers)
	{
	  m_wCCServerNames = wCCServers;
	}
	
	public String[] getWCCServerNames()
	{
	  return m_wCCServerNames;
	}
	
	/**
	 * The defaults list is held apart from the per-kind lists; nothing here links it to any of
	 * them or checks its entries.
	 */
	public void setDefaultServerNames(String  defaults[])
	{
		m_defaultServerNames = defaults;
	}
	
	public String [] getDefaultServerNames() 
	{
		return m_defaultServerNames;
	}
}
