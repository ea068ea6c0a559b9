package oracle.xdo.server;

import oracle.xdo.server.impl.DefaultRepositoryFactory;

public abstract class RepositoryFactory
{
	/**
	 * Returns a fresh default factory per call; callers then ask it for a Repository.
	 */
	public static RepositoryFactory getInstance()
	{
		return new DefaultRepositoryFactory();
	}
	
	public abstract Repository getRepository();
}
