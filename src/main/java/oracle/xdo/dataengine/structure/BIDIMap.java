/*
 * Interns values into a two-way pool: each distinct value gets a sequential int key, with lookups
 * in both directions and a running byte count of the stored text.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BIDIMap implements Serializable{
    private static final long serialVersionUID = 1L;
    
	protected int m_id = -1;
	
	protected Map m_key = new HashMap();
	
	protected Map m_value = new HashMap();
	
	protected  long m_dataSize = 0;
	
	protected int m_index = 0;
	
	public BIDIMap(int id){
		this.m_id = id;
	}
	
	/**
	 * Duplicate values reuse their first key: storing "a", "b", "a" returns 0, 1, 0, and only the
	 * two new values add to the byte count.
	 */
	public int store(Object val)
	{
		Object key = getKey(val);
		if (key == null) {
			key = Integer.valueOf(m_index++);
			put(key, val);
		}
		return ((Integer)key).intValue();
	}

	private void put(Object key, Object val) {
		m_key.put(key, val);
		m_value.put(val, key);
        m_dataSize+= (long)String.valueOf(val).getBytes().length;
	}
	
	public long getObjectSize()
	{
		return m_dataSize;
	}
	
	public Object getKey(Object val)
	{    
		return m_value.get(val);
	}
	
	public Object get(Object key)
	{   
		return m_key.get(key);
	}
	
	public int getPoolId() {
		return m_id;
	}
	
	public void setPoolId(int m_id)
	{
		this.m_id = m_id;
	}
}
