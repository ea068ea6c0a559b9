/*
 * Factory that returns a new ProvisioningRepositoryImpl on every getRepository call, with no
 * caching or shared state.
 */
package oracle.xdo.server.impl;

import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;

public class DefaultProvisioningRepositoryFactory
    extends ProvisioningRepositoryFactory
{
    public DefaultProvisioningRepositoryFactory()
    {
    }

    @Override
    public ProvisioningRepository getRepository() {
      return new ProvisioningRepositoryImpl();
    }
}
