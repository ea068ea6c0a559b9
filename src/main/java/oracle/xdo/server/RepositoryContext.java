/*
 * Key-to-string lookup handed out by ServerSession.getContext.
 */
package oracle.xdo.server;

public interface RepositoryContext
{
	public String getProperty(String key);
}
