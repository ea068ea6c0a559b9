/*
 * Declares the MXBean interface that the framework exposes for BIPEMIntegration. Each getX method
 * becomes a read-only attribute X. Its description is looked up by resourceKey in the
 * oracle.xdo.jmx.emintegration.Messages bundle, and each getter declares GlobalSecurityRole.NONE
 * as its required role.
 */
package oracle.xdo.jmx.emintegration;

import java.util.Map;

import oracle.as.jmx.framework.annotations.AttributeGetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Since;

@Description
( 
  resourceKey =  "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.Description",
  resourceBundleBaseName = "oracle.xdo.jmx.emintegration.Messages" 
)
@Since("12.1.0")
public interface BIPEMIntegrationMXBean 
{
  @Description
  ( 
    resourceKey = 
        "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.Name",
    resourceBundleBaseName = "oracle.xdo.jmx.emintegration.Messages"
  )  
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public String getName() throws Exception;

  @Description(
    resourceKey = 
        "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.EMTargetType",
    resourceBundleBaseName = "oracle.xdo.jmx.emintegration.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public String getEMTargetType() throws Exception;

  // Under the MXBean mapping rules, the Map<String, String> return value reaches JMX clients as
  // open-type tabular data rather than as a Java map.
  @Description(resourceKey = 
        "oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean.EMInstanceProperties",
      resourceBundleBaseName = "oracle.xdo.jmx.emintegration.Messages")
  @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
  public Map<String, String> getEMInstanceProperties() throws Exception;
}
