package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.util.HashMap;

/**
 * In-memory shape of one table. Types, indexes, type and root pointer are set by the caller after
 * construction.
 */
public class TableDefinition {
	/**
	 * table name
	 */
	String name;
	/**
	 * column names which are used as a logical pk
	 */
	String []keyColumnNames;
	/**
	 * names of indexes which exist in this table
	 */
	String []indexColumnNames;
	/**
	 * column names of the table
	 */
	String []columnNames;
	/**
	 * column's data types
	 */
	int []columnTypes;
	/**
	 * data types of columns which are used as a logical pk
	 */
	int []keyColumnTypes;
	/**
	 * type of table
	 */
	String type;
	/**
	 * pointer to the root page of this table in storage
	 */
	long rootPagePtr;
	/**
	 * maps column names to their positions in columnNames
	 */
	HashMap columnMap;
	/**
	 * keyMap maps the key to their positions in keyColumnNames
	 */
	HashMap keyMap;
	
	/**
	 * keyColumnNames must not be null, because findIndex reads its length. columnNames may be
	 * null.
	 */
	public TableDefinition(String name, String []keyColumnNames, String []columnNames){
		this.name=name;
		this.keyColumnNames=keyColumnNames;
		this.columnNames=columnNames;		
		findIndex();
	}
	
	public int getColumnCount(){
		return this.columnNames.length;
	}
	
	public long getRootPagePointer(){
		return this.rootPagePtr;
	}
	
	/**
	 * return the index of a column, or -1 if it does not exist
	 * @param columnName
	 * @return
	 */
	public int getColumnIndex(String columnName){
		// Lookup is case-sensitive. Tables reloaded through SchemaHandler hold upper-cased names,
		// so pass names in that case.
		if(columnMap.containsKey(columnName)){
			return ((Integer)columnMap.get(columnName)).intValue();
		}
		else
			return -1;
	}
	
	public int getKeyColumnIndex(String columnName){
		if(keyMap.containsKey(columnName)){
			return ((Integer)keyMap.get(columnName)).intValue();
		}
		else
			return -1;
	}
	
	/**
	 * build the position maps for columns and keys.
	 */
	protected void findIndex(){
		// With no column names the map is left empty, so every lookup returns -1.
		if(columnNames!=null){
		columnMap=new HashMap(columnNames.length);
		for(int i=0;i<columnNames.length;i++)
			columnMap.put(columnNames[i], Integer.valueOf(i));
		}
		else
			columnMap=new HashMap(1);
		keyMap=new HashMap(keyColumnNames.length);
		for(int i=0;i<keyColumnNames.length;i++)
			keyMap.put(keyColumnNames[i], Integer.valueOf(i));
	}
	
	public String toString(){
		StringBuffer sb=new StringBuffer(200);
		sb.append("[[TABLE NAME:").append(name).append("]");
		
		sb.append("[KEYS:");
		if(keyColumnNames!=null&&keyColumnNames.length>0){
			for(int i=0;i<keyColumnNames.length;i++){
				sb.append(keyColumnNames[i]).append(";");
			}
		}
		sb.append("]");

		sb.append("[KEY TYPES:");
		if(keyColumnTypes!=null&&keyColumnTypes.length>0){
			for(int i=0;i<keyColumnTypes.length;i++){
				sb.append(keyColumnTypes[i]).append(";");
			}
		}
		sb.append("]");
		
		sb.append("[INDEXES:");
		if(indexColumnNames!=null&&indexColumnNames.length>0){
			for(int i=0;i<indexColumnNames.length;i++){
				sb.append(indexColumnNames[i]).append(";");
			}
		}
		sb.append("]");
		
		sb.append("[COLUMN NAMES:");
		if(columnNames!=null&&columnNames.length>0){
			for(int i=0;i<columnNames.length;i++){
				sb.append(columnNames[i]).append(";");
			}
		}
		sb.append("]");
	
		sb.append("[COLUMN TYPES:");
		if(columnTypes!=null&&columnTypes.length>0){
			for(int i=0;i<columnTypes.length;i++){
				sb.append(columnTypes[i]).append(";");
			}
		}
		sb.append("]");

		sb.append("[POINTER:").append(rootPagePtr).append("]");
		sb.append("[TYPE:").append(type).append("]]");
		return sb.toString();
	}
	
	/**
	 * Equality compares only the name, key, column and index names. Types, root pointer and table
	 * type are ignored.
	 */
	public boolean equals(Object o){
		if(o!=null&&(o instanceof TableDefinition)){
			TableDefinition td=(TableDefinition)o;
			if(!name.equals(td.name))
				return false;
			if(!compareStringArray(keyColumnNames,td.keyColumnNames))
				return false;
			if(!compareStringArray(columnNames,td.columnNames))
				return false;
			if(!compareStringArray(indexColumnNames,td.indexColumnNames))
				return false;
			return true;
		}
		else
			return false;
	}
	
	protected boolean compareStringArray(String []sa1,String []sa2){
		// A null array is never equal, not even to another null. A null element in the first array
		// also fails.
		if(sa1==null||sa2==null)
			return false;
		if(sa1.length!=sa2.length)
			return false;
		for(int i=0;i<sa1.length;i++){
			if(sa1[i]==null||!sa1[i].equals(sa2[i]))
				return false;
		}
		return true;
	}
}
