package oracle.xdo.enterpriseScheduler.admin.service;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;

/**
 * An interface of a general service that can be configured. Details 
 * please see ConfigInterface and ServiceInterface.
 */
public interface ConfigurableServiceInterface extends ConfigInterface, 
                                                      ServiceInterface
{
}
