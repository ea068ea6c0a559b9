/*
 * Keeps a component's name, description and ordered child list so subclasses only add what
 * differs. The service, diagnosis and config accessors return null unless a subclass overrides
 * them. A static helper builds the full path of an admin config file when configuration comes from
 * files.
 */
package oracle.xdo.enterpriseScheduler.admin;

import java.util.Vector;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileConfigProvider;

/**
 * The base class implementation for AdminComponent
 */
public abstract class AdminComponentBase implements AdminComponent
{
	private String mName;
	private String mDescription;
	/**
	 * Children stay in insertion order; getChildComponents copies them into a new array on each
	 * call, so changing that array leaves this list as it is.
	 */
	private Vector<AdminComponent> mChildComponents = new Vector<AdminComponent>();
	
	public AdminComponentBase()
	{
	}
	
	public String getComponentName()
	{
		return mName;		
	}

	/**
	 * set component name
	 */
	public void setComponentName(String name)
	{
		mName = name;
	}
	
	public String getComponentDescription()
	{
		return mDescription;
	}

	public void setComponentDescription(String description)
	{
		mDescription = description;
	}
	
	public AdminComponent[] getChildComponents()
	{
		return mChildComponents.toArray(new AdminComponent[mChildComponents.size()]);
	}		

	/**
	 * add a child component
	 */
	public void addChildComponent(AdminComponent ac)
	{
		// A null child is ignored, so the list never holds null.
		if( ac == null)
			return;
		
		mChildComponents.add(ac);
	}
	
	/**
	 * remove the specified child component
	 */
	public void removeChildComponent(AdminComponent ac)
	{
		if( ac == null)
		{
			return;
		}
		
		// Matching is by reference, not equals, and only the first match is removed; a component
		// added twice is still listed once afterwards.
		for( int i=0; i<mChildComponents.size(); i++)
		{
			if( mChildComponents.get(i) == ac)
			{
				mChildComponents.remove(i);
				return;
			}
		}
	}
	
	/**
	 * Null means the component offers no service interface; the diagnosis and config accessors
	 * below follow the same rule.
	 */
	public ServiceInterface ServiceInterface()
	{
		return null;
	}

	public DiagnosisInterface DiagnosisInterface()
	{
		return null;
	}

	public ConfigInterface ConfigInterface()
	{
		return null;
	}

	/**
	 * Get the full path of the admin config file
	 */
	public static String getAdminConfigPath(String strFileName)
	{
		try
		{
			ConfigProvider cp = GlobalContext.getConfigProvider();
			// Any provider other than FileConfigProvider gets the name back unchanged.
			if (!(cp instanceof FileConfigProvider))
				return strFileName;

			String strPath = GlobalContext.getAdminFolder();
			// A slash is added only when neither side has a separator: folder "/admin" with
			// "x.xml" gives "/admin/x.xml", while "/admin/" with "x.xml" gives "/admin/x.xml" with
			// no extra slash.
			if (!strPath.endsWith("/")
					&& !strPath.endsWith("\\")
					&& !strFileName.startsWith("/")
					&& !strFileName.startsWith("\\"))
				strPath += "/";
			
			return strPath + strFileName;
		}
		catch (Exception ex)
		{
			return strFileName;
		}
	}	
}
