package oracle.xdo.enterpriseScheduler.admin;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;

/**
 * A node in a tree of admin components. Any of the three interface accessors may return null when
 * the component has no such facet.
 */
public interface AdminComponent
{
	/** 
	 * name of the component
	 */
	public String getComponentName();
	
	/** 
	 * description of the component
	 */
	public String getComponentDescription();

	/** 
	 * return the child components
	 */
	public AdminComponent[] getChildComponents();
	
	/**
	 * the service interface of the component
	 */
	public ServiceInterface ServiceInterface();

	/**
	 * the diagnosis interface of the component
	 */
	public DiagnosisInterface DiagnosisInterface();
	
	/**
	 * the config interface of the component
	 */
	public ConfigInterface ConfigInterface();
}
