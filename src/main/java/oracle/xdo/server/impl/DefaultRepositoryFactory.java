package oracle.xdo.server.impl;

import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;

/**
 * Factory that supplies the default repository implementation.
 * @see oracle.xdo.server.RepositoryFactory
 */
public class DefaultRepositoryFactory extends RepositoryFactory {
	public DefaultRepositoryFactory() {
	}

	/**
	 * Each call builds a new RepositoryImpl; nothing is cached or shared.
	 */
	public Repository getRepository() {
		return new RepositoryImpl();
	}
}
