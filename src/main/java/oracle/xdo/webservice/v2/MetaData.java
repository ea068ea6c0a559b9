/*
 * Holds one metadata name and value as two strings, with a getter and setter for each.
 */
package oracle.xdo.webservice.v2;

public class MetaData
{
	String name;
	String value;
	
	public String getMetaDataName()
	{
		return name;
	}
	public void setMetaDataName(String m_name)
	{
		name = m_name;
	}
	public String getMetaDataValue()
	{
		return value;
	}
	public void setMetaDataValue(String m_value)
	{
		value = m_value;
	}		
		
}
