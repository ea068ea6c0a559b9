package oracle.xdo.servlet.resources;

/**
 * provider that a temporary path on server is provided
 * 
 *
 */
public interface TemporaryResourceProvider extends ResourceProvider
{
	/**
	 * @param cloudPath a path on cloud
	 * @return a real file path on server
	 */
	public String getTemporaryPath(String cloudPath);
	
	/**
	 * clear resource
	 */
	public void destroy();
}
