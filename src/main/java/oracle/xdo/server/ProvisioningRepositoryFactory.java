package oracle.xdo.server;

import oracle.xdo.server.impl.DefaultProvisioningRepositoryFactory;

public abstract class ProvisioningRepositoryFactory
{
    /**
     * Builds a new default factory on every call; nothing is cached or shared between callers.
     */
    public static ProvisioningRepositoryFactory getInstance(){
        return new DefaultProvisioningRepositoryFactory();
    }

    public abstract ProvisioningRepository getRepository();
}
