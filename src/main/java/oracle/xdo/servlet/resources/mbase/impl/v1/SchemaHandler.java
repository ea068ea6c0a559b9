/*
 * Keeps the catalog of table definitions for a paged store in one 32768-byte schema page at offset
 * 1024. read and getTables parse that page into m_tables, while createTable, updateTable and
 * deleteTable only queue changes. commit applies the queues in the order deletes, adds, updates,
 * then rewrites the whole page. Each table becomes one record keyed by its name, whose seven
 * columns hold %%%-joined lists, the root page pointer and the table type. The map and the queues
 * are static, so every instance shares them and each new SchemaHandler replaces them.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.mbase.DuplicateException;
import oracle.xdo.servlet.resources.mbase.Types;

public class SchemaHandler {
	
	protected Persistence m_persistence;
	protected TableDefinition m_def;
	protected static HashMap m_tables;
	protected static ArrayList m_adds;
	protected static ArrayList m_deletes;
	protected static ArrayList m_updates;
	/**
	 * Must equal schemaColumnNames.length; getTableDefinition rejects records with any other
	 * column count.
	 */
	protected static final int m_schemaTableColumnCount = 7;
	
	protected final String schemaName="MBASE_SCHEMA";
	protected final String []schemaKeyColumnNames={"TABLE_NAME"};
	protected final String []schemaColumnNames={"KEYS", "KEYTYPES", "INDEXES", "COLUMNS", "COLUMNTYPES", "ROOTPAGE", "TYPE"};
	
	public SchemaHandler(Persistence persistence) throws IOException{
		m_persistence=persistence;
		m_tables=new HashMap(10);
		m_adds=new ArrayList(2);
		m_deletes=new ArrayList(2);
		m_updates=new ArrayList(2);
		// Describes the schema table itself and is used to encode and decode each catalog record.
		m_def=new TableDefinition(schemaName,schemaKeyColumnNames,schemaColumnNames);
		m_def.columnTypes=new int[]{Types.TEXT,
				Types.TEXT,
				Types.TEXT,
				Types.TEXT,
				Types.TEXT,
				Types.TEXT,
				Types.TEXT};
		m_def.keyColumnTypes=new int[]{Types.TEXT};
	}
	
	public void read() throws IOException{
		
		byte[] page=new byte[32768];
		// A full 32768-byte read is parsed. A count of 0 or less means nothing is stored yet, so
		// the table map stays empty. Any other count is treated as a corrupt page.
		int count=m_persistence.read(1024L,page);
    	
		if(count==32768){
			parseSchemaPageBytes(page);
		}
		else if(count>0&&count!=32768)
    		throw new IOException("Wrong format: content is corrupted.");
	}
	
	public HashMap getTables() throws IOException{
		// Reads lazily only while the map is empty, so an empty schema is re-read on every call.
		if(m_tables.size()==0){
			read();
		}
		return m_tables;
	}
	
	public void createTable(TableDefinition definition) throws IOException{
		if(definition!=null)
			m_adds.add(definition);
	}
	
	public void updateTable(TableDefinition definition) throws IOException{
		if(definition!=null)
			m_updates.add(definition);
	}
	
	public void deleteTable(String tableName) throws IOException{
		m_deletes.add(tableName);
	}
	
	/**
	 * Applies pending deletes, then creates, then updates, and writes the schema page.
	 * @throws IOException
	 */
	public void commit() throws IOException{
		
		if(m_deletes.size()>0){
			Iterator iter=m_deletes.iterator();
			while(iter.hasNext()){
				String name=(String)iter.next();
				// Names removed before a failing one stay removed from m_tables, but the queues
				// are cleared and no page is written.
				if(!m_tables.containsKey(name)){
					clear();
					throw new IOException("Table does not exist: "+name);
				}
				else
					m_tables.remove(name);
			}
		}
		
		// Because deletes run first, a table deleted and re-added in the same commit passes the
		// duplicate check; its name is kept here so it gets a fresh root page.
		Set addedTableNames = new HashSet();
		if(m_adds.size()>0){
			Iterator iter=m_adds.iterator();
			while(iter.hasNext()){
				TableDefinition td=(TableDefinition)iter.next();
				if(m_tables.containsKey(td.name)){
					clear();
					throw new DuplicateException("Table already exists: "+td.name);
				}else{
					m_tables.put(td.name, td);
					addedTableNames.add(td.name);
				}
			}
		}
		
		if(m_updates.size()>0){
			Iterator iter=m_updates.iterator();
			while(iter.hasNext()){
				TableDefinition td=(TableDefinition)iter.next();
				// Updates for unknown names are dropped silently. A known name keeps its existing
				// rootPagePtr, so the new definition still points at the table's stored data.
				if(m_tables.containsKey(td.name)){
					td.rootPagePtr = ((TableDefinition)m_tables.get(td.name)).rootPagePtr;
					m_tables.put(td.name, td);
				}
			}
		}
		
		clear();
		
		byte []page=new byte[32768];
		ByteArrayOutputStream out=new ByteArrayOutputStream(32768);
		
		//record start position, right after the 12 byte page header
		short recordPtr=0;
		// The page header is 12 bytes: a 2-byte first-record offset, a 2-byte free pointer and an
		// 8-byte next-page pointer. An empty catalog writes offset 0, which parseSchemaPageBytes
		// reads as no records.
		if(m_tables.size()>0)
			recordPtr=12;
		
		out.write(Utils.shortToByteArray(recordPtr));
		
		//free position
		short freePtr=0;
		out.write(Utils.shortToByteArray(freePtr));

		//next page pointer
		out.write(Utils.longToByteArray(0L));
		
		int offset=0;
		if(m_tables.size()>0){
			offset=12;
			Iterator iter=m_tables.keySet().iterator();
			while(iter.hasNext()){
				String tableName=(String)iter.next();
				TableDefinition table=(TableDefinition)m_tables.get(tableName);
				String [] columns=new String[m_schemaTableColumnCount];
				
				/**
				 * columns[0]: column names which are used as a logical pk.
				 */
				String keyCol="";                  
				for(int i=0;i<table.keyColumnNames.length;i++){
					keyCol+=table.keyColumnNames[i];
					keyCol+="%%%";
				}
				// Each name is followed by the separator; for example, keys ID and NAME give
				// "ID%%%NAME%%%", and split drops the trailing empty entry on reading.
				columns[0]=keyCol.toUpperCase();
				
				/**
				 * columns[1]: key data types
				 */
				String keyColtypes="";                  
				for(int i=0;i<table.keyColumnTypes.length;i++){
					keyColtypes+=table.keyColumnTypes[i];
					keyColtypes+="%%%";
				}
				columns[1]=keyColtypes.toLowerCase();
				
				/**
				 * columns[2]: index names in this table
				 */
				String indexCol="";                  
				for(int i=0;i<table.indexColumnNames.length;i++){
					indexCol+=table.indexColumnNames[i];
					indexCol+="%%%";
				}
				columns[2]=indexCol.toUpperCase();
				
				/**
				 * columns[3]: column names of the table.
				 */
				String cols="";                  
				for(int i=0;i<table.columnNames.length;i++){
					cols+=table.columnNames[i];
					cols+="%%%";
				}
				columns[3]=cols.toUpperCase();
				
				/**
				 * columns[4]: data types of columns in this table
				 */
				String types="";                  
				for(int i=0;i<table.columnTypes.length;i++){
					types+=table.columnTypes[i];
					types+="%%%";
				}
				columns[4]=types.toUpperCase();
				
				/**
				 * columns[5]: pointer to the root page of this table in storage
				 */
				// Create a root page if this table was added in this commit
				if (addedTableNames.contains(table.name)) {
					// The root page is allocated only here, while the page is being built, after
					// the queues were cleared.
					table.rootPagePtr = this.createTableRootPage();
				}
				String ptrCol=""+table.rootPagePtr;
				columns[5]=ptrCol.toUpperCase();
				
				/**
				 * columns[6]: type of table
				 */
				columns[6]=table.type.toUpperCase();
				
				RecordImpl record=new RecordImpl(m_def,new String[]{table.name},columns);
				//it isn't the last record
				if(iter.hasNext())
					offset+=record.getRecordLength();
				else
					offset=0;
				// Chains records by offset. With records of length 80 and 90, the first sits at 12
				// and gets next 92, and the last gets next 0, which ends the parse loop.
				record.setNext((short)offset);
				byte []recordBytes=record.getBytes();
				out.write(recordBytes);
			}
		}//if tables length is 0, the page is blank.
		
		byte []pageBytes=out.toByteArray();
		// Bytes after the records stay zero.
		System.arraycopy(pageBytes,0,page,0,pageBytes.length);
		m_persistence.write(1024L, page);
	}
	
	protected void parseSchemaPageBytes(byte []page) throws IOException{
		// The first two bytes hold the offset of the first record; the loop follows each record's
		// next offset until it reaches 0 or a record cannot be read.
		short next=Utils.byteArrayToShort(page);
		while(next>0){
			RecordImpl record=PageUtils.readRecordBytes(page,next,m_def);
			if(record!=null){
				TableDefinition td=getTableDefinition(record);
				// Records that cannot form a definition are skipped, but their next offset is
				// still followed.
				if(td!=null)
					m_tables.put(td.name, td);
				next=record.getNext();
			}
			else
				next=0;
		}
	}
	
	protected TableDefinition getTableDefinition(RecordImpl record){
		String []keyValues=record.getRawKeyValues();
		String []cols=record.getRawColumnValues();
		TableDefinition td=null;
		if(keyValues!=null&&keyValues.length>0&&cols!=null&&cols.length==m_schemaTableColumnCount){
			String []keyColumnNames=cols[0].split("%%%");
			String []columnNames=cols[3].split("%%%");
			td=new TableDefinition(keyValues[0],keyColumnNames,columnNames);
			String []keyColTypes=cols[1].split("%%%");
				td.keyColumnTypes=new int[keyColTypes.length];
				for(int i=0;i<keyColTypes.length;i++)
					td.keyColumnTypes[i]=Integer.parseInt(keyColTypes[i]);
			// Splitting an empty string yields one empty element, so an empty index list is turned
			// into an empty array explicitly.
			td.indexColumnNames=cols[2].length()==0?new String[0]:cols[2].split("%%%");
			String []types=cols[4].split("%%%");
					td.columnTypes=new int[types.length];
					for(int i=0;i<types.length;i++)
						td.columnTypes[i]=Integer.parseInt(types[i]);
			try{
				// An unparsable pointer is logged and leaves rootPagePtr at its default 0.
				if (cols[5] != null)
					td.rootPagePtr=Long.parseLong(cols[5]);
			}catch(NumberFormatException nfe){
				Logger.log(nfe, 4);
			}
			td.type=cols[6];
		}
		return td;
	}
	
	/**
	 * Create table root page, get the root page pointer
	 * @return the pointer
	 */
	protected long createTableRootPage() throws IOException {
		byte[] page = PageUtils.createEmptyPageBytes();
		// The empty page is written at a free page chosen by the persistence layer, and that
		// offset is returned as the table's root pointer.
		long ptr = m_persistence.getFreePagePointer();//find a page on disk for the table
		
		m_persistence.write(ptr, page);
        
		return ptr;
	}
	
	/**
	 * Called on both failure paths and before a successful write, so queued changes never carry
	 * over to the next commit.
	 */
	protected void clear(){
		m_deletes.clear();
		m_adds.clear();
		m_updates.clear();
	}
	
	public static void main(String[] args) throws IOException {
	}
}
