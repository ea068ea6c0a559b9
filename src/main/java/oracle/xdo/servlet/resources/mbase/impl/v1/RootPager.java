package oracle.xdo.servlet.resources.mbase.impl.v1;

public class RootPager
{

	protected static final String s_tableName = "MBASE_ROOT";
	protected int m_rc = 0;   // record count
	
	/** Creates a record under the specific catalog of resources.
	 */
	public synchronized void createRecord(String tableName, 
			String[][] columns,
			String primaryKey)
	{
		// Synchronized, so concurrent calls never get the same row number.
		int rowNumber = m_rc;
		m_rc++;
		
		return;
	}

	public void deleteRecord(String tableName)
	{
	}
	
	public synchronized boolean recordExists(String tableName)
	{
		return false;
	}

}
