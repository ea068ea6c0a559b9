/*
 * Builds the CATALOG table definition once, when the class loads. Each constructor binds a
 * Persistence (default or per path) and a SchemaHandler, then runs init. init reconciles the
 * stored schema with the built-in tables, reloads it and gives every table an IndexedPagerImpl.
 * m_persistence, m_schemaHandler and m_tables are static, so every new instance replaces them for
 * all instances; m_pagers belongs to each instance. open, createKey and createRecord work from
 * those maps.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.MBase;
import oracle.xdo.servlet.resources.mbase.MBaseMetaData;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.Types;

public class MBaseImpl extends MBase {
  /**
   * Overwritten by each constructor; getPersistenceManager returns the most recent value.
   */
  protected static Persistence m_persistence;
  protected static SchemaHandler m_schemaHandler;
  /**
   * Built-in table definitions keyed by table name; filled only by the static block.
   */
  protected static HashMap m_buildInTables = new HashMap(20);
  static {

    // initialize persistence schema
    String[] keyColumnNames = {MBaseMetaData.CATALOG_UID};
    // Position matters: entry i here is typed by entry i of columnTypes below, 20 names to 20
    // types.
    String[] columnNames = {MBaseMetaData.CATALOG_ABS_PATH,
                            MBaseMetaData.CATALOG_PATH,
                            MBaseMetaData.CATALOG_DISPLAY_NAME,
                            MBaseMetaData.CATALOG_OBJ_TYPE,
                            MBaseMetaData.CATALOG_SUB_TYPE,
                            MBaseMetaData.CATALOG_AUTHOR,
                            MBaseMetaData.CATALOG_OWNER,
                            MBaseMetaData.CATALOG_DESCRIPTION,
                            MBaseMetaData.CATALOG_LOCALE,
                            MBaseMetaData.CATALOG_TAG,
                            MBaseMetaData.CATALOG_FLOAT,
                            MBaseMetaData.CATALOG_ACCESS_COUNT,
                            MBaseMetaData.CATALOG_MODIFIED,
                            MBaseMetaData.CATALOG_CREATED,
                            MBaseMetaData.CATALOG_VALID_START,
                            MBaseMetaData.CATALOG_VALID_END,
                            MBaseMetaData.CATALOG_IS_ONLINE,
                            MBaseMetaData.ESS_PACKAGE_NAME,
                            MBaseMetaData.ESS_JOB_DEF_NAME,
                            MBaseMetaData.CATALOG_CONTENT_HASHCODE};
    TableDefinition t1 = new TableDefinition(MBaseMetaData.TABLE_CATALOG, keyColumnNames, columnNames);
    t1.keyColumnTypes = new int[] {Types.TEXT};
    // Eleven TEXT entries come first, then ACCESS_COUNT INTEGER, four DATE columns, IS_ONLINE
    // BOOLEAN, and three TEXT entries for the ESS and hashcode columns.
    t1.columnTypes = new int[] { Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.INTEGER,
                                 Types.DATE,
                                 Types.DATE,
                                 Types.DATE,
                                 Types.DATE,
                                 Types.BOOLEAN,
                                 Types.TEXT,
                                 Types.TEXT,
                                 Types.TEXT
                                 };
    // PATH and REAL_PATH are declared as the indexed columns.
    t1.indexColumnNames = new String[] {MBaseMetaData.CATALOG_PATH,
                                        MBaseMetaData.CATALOG_ABS_PATH};
    t1.type = "TABLE";
    m_buildInTables.put(t1.name, t1);
  }

  // managed tables
  protected static HashMap m_tables;
  // managed pagers
  protected HashMap m_pagers;

  public MBaseImpl() throws IOException {
    m_persistence = Persistence.getPersistence();
    m_schemaHandler = new SchemaHandler(m_persistence);
    init();
  }

  public MBaseImpl(String path) throws IOException {
    m_persistence = Persistence.getPersistence(path);
    m_schemaHandler = new SchemaHandler(m_persistence);
    init();
  }

  /**
   * Each call gives a new connection over this instance's pager map.
   */
  public MConnection open() throws IOException {
    return new MConnectionImpl(m_pagers);
  }

  /**
   * Looks up the static m_tables, so an unknown name throws IOException.
   */
  public Key createKey(String tableName)  throws IOException {
    TableDefinition t = (TableDefinition)m_tables.get(tableName );
    if ( t == null )
      throw new IOException("Table does not exist: " + tableName);
    return new KeyImpl(t);
  }

  public Record createRecord(String tableName) throws IOException {
    TableDefinition t = (TableDefinition)m_tables.get(tableName);
    if ( t == null )
      throw new IOException("Table does not exist: " + tableName);
    return new RecordImpl(t);
  }

  protected static Persistence getPersistenceManager() {
    return m_persistence;
  }

  /**
   * When the stored schema is empty, every built-in table is created and the changes committed.
   * Otherwise each built-in table is skipped if a stored copy exists and equals it, updated if it
   * differs, and created if it is missing; the commit runs only when something changed.
   */
  protected void init() throws IOException {
    // INITIALIZE SYSTEM TABLES AND INDEXES
    try {
      HashMap tables = m_schemaHandler.getTables();
      if ( tables.size() == 0 ) {
        // first time - create system tables and indexed
        Iterator iter = m_buildInTables.keySet().iterator();
        while ( iter.hasNext() ) {
          String tableName = (String)iter.next();
          TableDefinition t = (TableDefinition)m_buildInTables.get(tableName);
          m_schemaHandler.createTable(t);
       }
       m_schemaHandler.commit();
      } else {
        // check if tables changed
        Iterator iter = m_buildInTables.keySet().iterator();
        boolean changed = false;
        while ( iter.hasNext() ) {
          String tableName = (String)iter.next();
          TableDefinition t = (TableDefinition)m_buildInTables.get(tableName);
          TableDefinition et = (TableDefinition)tables.get(tableName);
          // Relies on TableDefinition.equals to detect schema changes.
          if (( tables.containsKey(tableName) ) && ( t.equals(et)) )
            continue;
          Logger.log("################ TABLE MODIFICATION ################", 1);
          Logger.log("Table "+tableName+" is changed", 1);
          if ( et != null ) {
            Logger.log("Existing table: " + et.toString(), 1);
            m_schemaHandler.updateTable(t);
          } else
            m_schemaHandler.createTable(t);
          changed = true;
          Logger.log("New table: " + t.toString(), 1);
        }
        if ( changed )
          m_schemaHandler.commit();
      }

      // Re-reads the schema so that m_tables and the pagers match what was committed. A pager is
      // made for every table returned, not only for the built-in ones.
      tables = m_schemaHandler.getTables();
      printTables(tables);


      m_tables = tables;
      m_pagers = new HashMap(tables.size());
      Iterator iter = tables.keySet().iterator();
      while(iter.hasNext()) {
        String tableName = (String)iter.next();
        TableDefinition t = (TableDefinition)tables.get(tableName);
        Pager pager = new IndexedPagerImpl(t, m_persistence);
        m_pagers.put(tableName, pager);
      }

    }catch(IOException ioe) {
      // The error is logged at level 4 and rethrown, so the backup below is skipped.
      Logger.log(ioe, 4);
      throw ioe;
    }
    // Reached only after the schema and pagers are set up.
    m_persistence.backup();
  }

  private void printTables(HashMap tables) {
    Iterator iter = tables.keySet().iterator();
    while ( iter.hasNext() ) {
      String tableName = (String)iter.next();
      TableDefinition t = (TableDefinition)tables.get(tableName);
      // The isEnabled check avoids building the table's string when level 1 is off.
      if ( Logger.isEnabled(1))
        Logger.log("Metadata table: " + t, 1);

    }

  }


}
