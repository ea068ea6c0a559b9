/*
 * Maps serializable keys to page pointers through a cache from the servlet cache layer, sized from
 * the FS_CACHE_MAX_SIZE_IN_MEMORY property and using the temporary cache directory. put stores the
 * pointer as an Item value, and get returns 0 for a key that is absent.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.io.Serializable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.cache.Cache;
import oracle.xdo.servlet.cache.Item;

public class TableIndex{
	
	protected Cache m_index;
	protected static int s_maxSizeInMemory=1000;
	
	public TableIndex() throws IOException{
		
		String cachePath=TemporaryStorage.getCacheDirectory();
		String str_max_sz_mem=GlobalContext.getProperty("FS_CACHE_MAX_SIZE_IN_MEMORY");
		Logger.log("TableIndex::TableIndex from configuration FS_CACHE_MAX_SIZE_IN_MEMORY = "+str_max_sz_mem, 1);
		// s_maxSizeInMemory is static, so each constructor overwrites it. A missing, blank or
		// non-numeric property keeps the current value, which starts at 1000.
		s_maxSizeInMemory=getIntValue(str_max_sz_mem, s_maxSizeInMemory);
		Logger.log("TableIndex::TableIndex maxSizeInMemory = "+s_maxSizeInMemory, 1);
		
		// The unique name gives each index its own cache.
		m_index=Cache.getCache(Cache.getUniqueCacheName(), s_maxSizeInMemory, cachePath);
	}
	private boolean isSet(String s) {
		if(s!=null && s.trim().length()>0)
			return true;
		return false;
	}
	
	private int getIntValue(String val, int defVal) {
		Logger.log("TableIndex::getIntValue for val ["+val+"], default as ["+defVal+"]", 1);
		int intVal = defVal;
		if (!isSet(val))
			return intVal;
		try {
			intVal = Integer.parseInt(val.trim());
		}
		catch(NumberFormatException nfe) {
			Logger.log(nfe, 4);
		}
		return intVal;
	}
	public void put(Serializable key, long pagePtr) throws IOException{
		Item item=new Item(key,pagePtr);
		m_index.put(item);
	}
	
	public long get(Serializable key){
		Item item=m_index.get(key);
		// An absent key and a stored pointer 0 both return 0.
		return (item==null)?0:((Long)item.getValue()).longValue();
	}
	
	public boolean exists(Serializable key){
		return m_index.contains(key);
	}
	
	public void remove(Serializable key) throws IOException{
		// Null keys are ignored.
		if(key!=null)
			m_index.remove(key);
	}
	
	public void clean(){
		m_index.clean();
	}
}
