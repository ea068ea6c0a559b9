/*
 * Builds the scheduler's database schema through EclipseLink and installs the Quartz tables next
 * to it. Each public install method first obtains a session by filling one of two session XML
 * templates (direct JDBC login or JNDI data source), writing it to a temporary file and loading it
 * through SessionManager. addXmlpTables then registers the table definitions on the creator.
 * installSchema goes on to createTables and seedData, which adds sequence rows, version rows and
 * indexes. The Quartz installers instead pick a per-database SQL script and run it statement by
 * statement, each statement in its own unit of work.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.regex.Matcher;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.util.XMLUtils;

import org.eclipse.persistence.platform.database.DatabasePlatform;
import org.eclipse.persistence.sessions.DatabaseSession;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.eclipse.persistence.sessions.factories.SessionManager;
import org.eclipse.persistence.sessions.factories.XMLSessionConfigLoader;
import org.eclipse.persistence.tools.schemaframework.FieldDefinition;
import org.eclipse.persistence.tools.schemaframework.TableCreator;
import org.eclipse.persistence.tools.schemaframework.TableDefinition;

/**
 * The class which creates the tables
 */
public class XmlpTableCreator extends TableCreator
{
    /**
     * Session template for a direct JDBC login: createSessionXML replaces each %%NAME%%
     * placeholder with an escaped value. Connection pooling is off, the default table sequence is
     * named Custom with preallocation 1, and mappings come from META-INF/toplink_mappings.xml; the
     * session name must stay equal to SESSION_NAME.
     */
    static final String SESSION_XML =
        "<?xml version = \'1.0\' encoding = \'UTF-8\'?>\n<sessions xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" version=\"10g Release 3 (10.1.3.0.0)\">\n <session xsi:type=\"server-session\">\n  <name>install</name>\n  <event-listener-classes/>\n  <logging xsi:type=\"eclipselink-log\">\n   <log-level>severe</log-level>\n  </logging>\n  <primary-project xsi:type=\"xml\">META-INF/toplink_mappings.xml</primary-project>\n  <login xsi:type=\"database-login\">\n   <platform-class>%%PLATFORM_CLASS%%</platform-class>\n   <user-name>%%USERNAME%%</user-name>\n   <password>%%PASSWORD%%</password>\n   <external-connection-pooling>false</external-connection-pooling>\n   <sequencing>\n    <default-sequence xsi:type=\"table-sequence\">\n     <name>Custom</name>\n     <preallocation-size>1</preallocation-size>\n    </default-sequence>\n   </sequencing>\n   <driver-class>%%DRIVER_CLASS%%</driver-class>\n   <connection-url>%%CONNECTION_URL%%</connection-url>\n  </login>\n </session>\n</sessions>\n";

    /**
     * Session template for a JNDI data source: it carries no user, password, driver or URL, turns
     * external connection pooling on, and has only the platform class and data source name
     * substituted.
     */
    static final String SESSION_XML_DS =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
        "<sessions xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" version=\"10g Release 3 (10.1.3.0.0)\">\n" +
        " <session xsi:type=\"server-session\">\n" +
        "  <name>install</name>\n" +
        "  <event-listener-classes/>\n" +
        "  <logging xsi:type=\"eclipselink-log\">\n" +
        "   <log-level>severe</log-level>\n" +
        "  </logging>\n" +
        "  <primary-project xsi:type=\"xml\">META-INF/toplink_mappings.xml</primary-project>\n" +
        "  <login xsi:type=\"database-login\">\n" +
        "   <platform-class>%%PLATFORM_CLASS%%</platform-class>\n" +
        "   <external-connection-pooling>true</external-connection-pooling>\n" +
        "   <sequencing>\n" +
        "    <default-sequence xsi:type=\"table-sequence\">\n" +
        "     <name>Custom</name>\n" +
        "     <preallocation-size>1</preallocation-size>\n" +
        "    </default-sequence>\n" +
        "   </sequencing>\n" +
        "   <datasource>%%DATASOURCE%%</datasource>\n" +
        "  </login>\n" +
        " </session>\n" +
        "</sessions>";

    /**
     * SessionManager looks the session up by this name, so it must match the name element inside
     * both templates.
     */
    static final String SESSION_NAME = "install";

	/**
	 * Each script path is tried first as a file path and then as a classpath resource by
	 * executeSQLScript, so any of these may be overridden by a readable file at the same relative
	 * path.
	 */
	public static final String QUARTZ_SQL_SCRIPT_FOR_ORACLE = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_oracle.sql";
	public static final String QUARTZ_SQL_SCRIPT_FOR_SQLSERVER = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_sqlServer.sql";
	public static final String QUARTZ_SQL_SCRIPT_FOR_DB2_V7 = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_db2_v72.sql";
	public static final String QUARTZ_SQL_SCRIPT_FOR_DB2 = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_db2_v8.sql";
	public static final String QUARTZ_SQL_SCRIPT_FOR_MYSQL = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_mysql.sql";
	public static final String QUARTZ_SQL_SCRIPT_FOR_SYBASE = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_sybase.sql";
	public static final String QUARTZ_SQL_SCRIPT_FOR_POSTGRES = "oracle/xdo/servlet/scheduler/quartz/resource/1.6.6/tables_postgres.sql";
	/**
	 * Codes given to installQuartzSchema and passed on to the script reader, which tests the
	 * literals 1 and 5 (SQL Server, Sybase) to skip USE lines and split on GO; renumbering these
	 * would silently change that parsing.
	 */
	public static final int DATABASE_TYPE_UNKNOWN           = -1;
	public static final int DATABASE_TYPE_ORACLE            = 0;
	public static final int DATABASE_TYPE_SQLSERVER         = 1;
	public static final int DATABASE_TYPE_DB2               = 2;
	public static final int DATABASE_TYPE_DB2_V7            = 3;
	public static final int DATABASE_TYPE_MYSQL             = 4;
	public static final int DATABASE_TYPE_SYBASE            = 5;
	public static final int DATABASE_TYPE_POSTGRES          = 6;

    /**
     * Adds the scheduler table definitions to this creator
     */
	public void addXmlpTables(Session pSession) throws ProcessingException
    {
        // Both the session and its platform are needed because the text column type depends on the
        // platform; a missing one stops installation before any definition is added.
        if(pSession == null) throw new ProcessingException("addXmlpTables: Session is null");
		DatabasePlatform platform = pSession.getPlatform();
		if(platform == null) throw new ProcessingException("addXmlpTables: Not able to find platform from session");

        // Text columns use VARCHAR2 on every platform except SQL Server, where NVARCHAR is used;
        // the SEQUENCE table ignores this value and always uses VARCHAR2.
        String VACHAR2_DATATYPE = "VARCHAR2";
        if(platform.isSQLServer()) VACHAR2_DATATYPE = "NVARCHAR";
        
        // Names this TableCreator; every call of addXmlpTables sets it again.
        setName("xdo");

        // Each call adds another set of six definitions to this creator, and createTables later
        // works from whatever has been added, so this must run once per creator before
        // createTables.
        addTableDefinition(buildXMLP_SCHED_JOBTable(VACHAR2_DATATYPE));
        addTableDefinition(buildXMLP_SCHED_OUTPUTTable(VACHAR2_DATATYPE));
        addTableDefinition(buildXMLP_SCHED_DELIVERYTable(VACHAR2_DATATYPE));
        addTableDefinition(buildXMLP_SCHED_DATATable(VACHAR2_DATATYPE));
        addTableDefinition(buildSEQUENCETable());
        addTableDefinition(buildXMLP_APPINFOTable(VACHAR2_DATATYPE));
    }



	/**
	 * Backs the table sequencing declared in the session templates; seedData fills it with four
	 * counters. Neither column is a primary key and both allow null, so nothing in the table stops
	 * duplicate sequence names.
	 */
	private TableDefinition buildSEQUENCETable() {

        TableDefinition tableDef = new TableDefinition();
        tableDef.setName("SEQUENCE");
        addTableColumn(tableDef, "SEQ_NAME", "VARCHAR2", 100, 0, false, false, false, true);
        addTableColumn(tableDef, "SEQ_COUNT", "NUMBER", 12, 0, false, false, false, true);
        return tableDef;

	}

	/**
	 * Key/value table where COMPONENT and NAME are required and VALUE may be null; it has no
	 * primary key, which is why seedData deletes all rows before inserting.
	 */
	private TableDefinition buildXMLP_APPINFOTable(String varchartype) {
        TableDefinition tableDef = new TableDefinition();
        tableDef.setName("XMLP_APPINFO");
        addTableColumn(tableDef, "COMPONENT", varchartype, 100, 0, false, false, false, false);
        addTableColumn(tableDef, "NAME", varchartype, 100, 0, false, false, false, false);
        addTableColumn(tableDef, "VALUE", varchartype, 1000, 0, false, false, false, true);
        return tableDef;
	}

    /**
     * Parameter order after the size and sub-size is primary key, identity, unique, allow-null.
     * For example, ("JOB_ID", "NUMBER", 12, 0, true, false, false, false) gives a required
     * 12-digit NUMBER primary key. The returned definition is ignored by every caller here.
     */
    private FieldDefinition addTableColumn
        (TableDefinition pTableDef,
         String pColumnName,
         String pColumnTypeName,
         int pColumnSize,
         int pColumnSubSize,
         boolean pIsPrimaryKey,
         boolean pIsIdentity,
         boolean pIsUniqueKey,
         boolean pAllowNull)
    {
        FieldDefinition fieldDef = new FieldDefinition();
        fieldDef.setName(pColumnName);
        fieldDef.setTypeName(pColumnTypeName);
        fieldDef.setSize(pColumnSize);
        fieldDef.setSubSize(pColumnSubSize);
        fieldDef.setIsPrimaryKey(pIsPrimaryKey);
        fieldDef.setIsIdentity(pIsIdentity);
        fieldDef.setUnique(pIsUniqueKey);
        fieldDef.setShouldAllowNull(pAllowNull);
        pTableDef.addField(fieldDef);

        return fieldDef;
    }
    /**
     * JOB_ID is the only primary key; JOB_TYPE, ISSUER, OWNER, REPORT_URL and JOB_GROUP are the
     * other required columns, and TIMESTAMP and BLOB columns pass size 0.
     */
    private TableDefinition buildXMLP_SCHED_JOBTable(String varchartype) {
        TableDefinition tableDef = new TableDefinition();
        tableDef.setName("XMLP_SCHED_JOB");
        addTableColumn(tableDef, "JOB_ID", "NUMBER", 12, 0, true, false, false, false);
        addTableColumn(tableDef, "JOB_TYPE", "CHAR", 1, 0, false, false, false, false);
        addTableColumn(tableDef, "DELETED", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "STATUS", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "STATUS_DETAIL", varchartype, 1000, 0, false, false, false, true);
        addTableColumn(tableDef, "INSTANCE_ID", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "LAST_UPDATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "CREATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "BURSTING_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "DELIVERY_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "SCHEDULE_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "REPORT_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "NOTIFICATION_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "XSCHURL", varchartype, 4000, 0, false, false, false, true);
        addTableColumn(tableDef, "DELIVERY_DESCRIPTION", varchartype, 4000, 0, false, false, false, true);
        addTableColumn(tableDef, "SCHEDULE_DESCRIPTION", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "END_DATE", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "START_DATE", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "BURSTING", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "SHARED_OPTION", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "RUN_TYPE", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "USER_DESCRIPTION", varchartype, 4000, 0, false, false, false, true);
        addTableColumn(tableDef, "USER_JOB_NAME", varchartype, 1000, 0, false, false, false, true);
        addTableColumn(tableDef, "ISSUER", varchartype, 100, 0, false, false, false, false);
        addTableColumn(tableDef, "OWNER", varchartype, 100, 0, false, false, false, false);
        addTableColumn(tableDef, "REPORT_URL", varchartype, 1000, 0, false, false, false, false);
        addTableColumn(tableDef, "JOB_GROUP", varchartype, 1000, 0, false, false, false, false);
        addTableColumn(tableDef, "JOB_SET_ID", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "PARENT_JOB_ID", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "SCHEDULE_SOURCE", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "SCHEDULE_CONTEXT", varchartype, 1000, 0, false, false, false, true);
        addTableColumn(tableDef, "XML_DATA_AVAILABLE", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "XML_DATA_COMPRESSED", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "XML_DATA_CONTENT_TYPE", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "STORAGE_TYPE", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "DATA_LOCATOR", varchartype, 1000, 0, false, false, false, true);
        return tableDef;
    }

    /**
     * OUTPUT_ID is the primary key and JOB_ID is required; JOB_ID refers to the job table only by
     * value, as no foreign key is declared, and seedData indexes it.
     */
    private TableDefinition buildXMLP_SCHED_OUTPUTTable(String varchartype) {
        TableDefinition tableDef = new TableDefinition();
        tableDef.setName("XMLP_SCHED_OUTPUT");
        addTableColumn(tableDef, "OUTPUT_ID", "NUMBER", 12, 0, true, false, false, false);
        addTableColumn(tableDef, "DELETED", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "LAST_UPDATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "CREATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "DOCUMENT_DATA_AVAILABLE", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "DOCUMENT_DATA_COMPRESSED", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "DOCUMENT_DATA_CONTENT_TYPE", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "OUTPUT_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "STATUS", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "STATUS_DETAIL", varchartype, 1000, 0, false, false, false, true);
        addTableColumn(tableDef, "JOB_ID", "NUMBER", 12, 0, false, false, false, false);
        addTableColumn(tableDef, "PARENT_OUTPUT_ID", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "JOB_NAME", varchartype, 1000, 0, false, false, false, true);
        addTableColumn(tableDef, "OUTPUT_NAME", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "STORAGE_TYPE", varchartype, 100, 0, false, false, false, true);
        addTableColumn(tableDef, "DOCUMENT_LOCATOR", varchartype, 1000, 0, false, false, false, true);
        return tableDef;
    }

    /**
     * DELIVERY_ID is the primary key and OUTPUT_ID is required, tying each row to an output by
     * value only.
     */
    private TableDefinition buildXMLP_SCHED_DELIVERYTable(String varchartype) {
        TableDefinition tableDef = new TableDefinition();
        tableDef.setName("XMLP_SCHED_DELIVERY");
        addTableColumn(tableDef, "DELIVERY_ID", "NUMBER", 12, 0, true, false, false, false);
        addTableColumn(tableDef, "OUTPUT_ID", "NUMBER", 12, 0, false, false, false, false);
        addTableColumn(tableDef, "PARENT_DELIVERY_ID", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "LAST_UPDATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "CREATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "STATUS", "CHAR", 1, 0, false, false, false, true);
        addTableColumn(tableDef, "STATUS_DETAIL", varchartype, 1000, 0, false, false, false, true);
        addTableColumn(tableDef, "DELIVERY_PARAMETERS", "BLOB", 0, 0, false, false, false, true);
        return tableDef;
    }

    /**
     * DATA_ID is the primary key; every other column, including the BLOB and NEXT_DATA_ID (indexed
     * in seedData), may be null.
     */
    private TableDefinition buildXMLP_SCHED_DATATable(String varchartype) {
        TableDefinition tableDef = new TableDefinition();
        tableDef.setName("XMLP_SCHED_DATA");
        addTableColumn(tableDef, "DATA_ID", "NUMBER", 12, 0, true, false, false, false);
        addTableColumn(tableDef, "LAST_UPDATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "CREATED", "TIMESTAMP", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "DATA", "BLOB", 0, 0, false, false, false, true);
        addTableColumn(tableDef, "NEXT_DATA_ID", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "DATA_SIZE", "NUMBER", 12, 0, false, false, false, true);
        addTableColumn(tableDef, "CHUNK_SIZE", "NUMBER", 12, 0, false, false, false, true);
        return tableDef;
    }

    /**
     * Runs every seeding statement in one unit of work that is committed once at the end, so it
     * must run after createTables has created the tables it writes to and indexes.
     */
    private static void seedData(DatabaseSession pSession) {

        UnitOfWork uow = pSession.acquireUnitOfWork();

        // SEQUENCE has no key, so clearing it first keeps a rerun from leaving two rows per
        // counter name.
        uow.executeNonSelectingSQL("DELETE FROM SEQUENCE");
		// These inserts give no column list and depend on the column order SEQ_NAME, SEQ_COUNT set
		// in buildSEQUENCETable; reordering those columns would store values in the wrong place.
		uow.executeNonSelectingSQL("INSERT INTO SEQUENCE VALUES('JOB_ID_SEQ', 1000)");
        uow.executeNonSelectingSQL("INSERT INTO SEQUENCE VALUES('OUTPUT_ID_SEQ', 1000)");
        uow.executeNonSelectingSQL("INSERT INTO SEQUENCE VALUES('DELIVERY_ID_SEQ', 1000)");
        uow.executeNonSelectingSQL("INSERT INTO SEQUENCE VALUES('DATA_ID_SEQ', 1000)");


        uow.executeNonSelectingSQL("DELETE FROM XMLP_APPINFO");
        // Relies on the column order COMPONENT, NAME, VALUE from buildXMLP_APPINFOTable, just as
        // the sequence inserts do.
        uow.executeNonSelectingSQL("INSERT INTO XMLP_APPINFO VALUES('SCHEDULER','QUARTZ_VERSION','1.6.6')");
        uow.executeNonSelectingSQL("INSERT INTO XMLP_APPINFO VALUES('SCHEDULER','SCHEMA_VERSION','11.1.01')"); 

        // Index names end in a four-letter column tag; each statement indexes a single column of
        // the job table, which addTableColumn does not do.
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_JTYP    ON XMLP_SCHED_JOB(JOB_TYPE)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_OWNE    ON XMLP_SCHED_JOB(OWNER)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_PJID    ON XMLP_SCHED_JOB(PARENT_JOB_ID)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_SOPT    ON XMLP_SCHED_JOB(SHARED_OPTION)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_SDAT    ON XMLP_SCHED_JOB(START_DATE)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_EDAT    ON XMLP_SCHED_JOB(END_DATE)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_UJNA    ON XMLP_SCHED_JOB(USER_JOB_NAME)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_RURL    ON XMLP_SCHED_JOB(REPORT_URL)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_CREA    ON XMLP_SCHED_JOB(CREATED)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_INID    ON XMLP_SCHED_JOB(INSTANCE_ID)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_DELE    ON XMLP_SCHED_JOB(DELETED)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_STAT    ON XMLP_SCHED_JOB(STATUS)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_SSRC    ON XMLP_SCHED_JOB(SCHEDULE_SOURCE)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_SCTX    ON XMLP_SCHED_JOB(SCHEDULE_CONTEXT)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_JOB_JGRP    ON XMLP_SCHED_JOB(JOB_GROUP)");

        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_OUT_JOID    ON XMLP_SCHED_OUTPUT(JOB_ID)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_OUT_DELE    ON XMLP_SCHED_OUTPUT(DELETED)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_OUT_JNAM    ON XMLP_SCHED_OUTPUT(JOB_NAME)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_OUT_STAT    ON XMLP_SCHED_OUTPUT(STATUS)");

        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_DEL_OUID    ON XMLP_SCHED_DELIVERY(OUTPUT_ID)");
        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_DEL_STAT    ON XMLP_SCHED_DELIVERY(STATUS)");

        uow.executeNonSelectingSQL("CREATE INDEX IDX_XMLP_DAT_NDID    ON XMLP_SCHED_DATA(NEXT_DATA_ID)");

        // Commit ends the work and release frees the unit of work afterward; the local is then
        // cleared.
        uow.commit();
        uow.release();
        uow = null;
    }

	/**
	 * Matches the product name case-insensitively as a substring, testing Oracle, DB2, Microsoft
	 * or SQL Server, Sybase, MySQL and PostgreSQL in that order. The version only matters for
	 * Oracle: 9, 10 and 11 map to their classes and any other version to Oracle10Platform. For
	 * example, ("Oracle", 12) gives Oracle10Platform, and ("Microsoft SQL Server", 10) gives
	 * SQLServerPlatform. Unmatched names also fall back to Oracle10Platform.
	 */
	private static String getDBPlatForm(String pProdName, int pVersion)
	{
		if (pProdName.toUpperCase().indexOf("ORACLE") > -1) {
			switch (pVersion) {
			    case 9:
			    	return "org.eclipse.persistence.platform.database.oracle.Oracle9Platform";
			    case 10:
			    	return "org.eclipse.persistence.platform.database.oracle.Oracle10Platform";
			    case 11:
			    	return "org.eclipse.persistence.platform.database.oracle.Oracle11Platform";
				default:
					return "org.eclipse.persistence.platform.database.oracle.Oracle10Platform";
			}
   		 } else if (pProdName.toUpperCase().indexOf("DB2") > -1) {
			return "org.eclipse.persistence.platform.database.DB2Platform";
  		} else if (pProdName.toUpperCase().indexOf("MICROSOFT") > -1 ||
					pProdName.toUpperCase().indexOf("SQL SERVER") > -1) {
			return "org.eclipse.persistence.platform.database.SQLServerPlatform";
   		} else if (pProdName.toUpperCase().indexOf("SYBASE") > -1) {
			return "org.eclipse.persistence.platform.database.SybasePlatform";
  		} else if (pProdName.toUpperCase().indexOf("MYSQL") > -1) {
			return "org.eclipse.persistence.platform.database.MySQLPlatform";
  		} else if (pProdName.toUpperCase().indexOf("POSTGRESQL") > -1) {
			return "org.eclipse.persistence.platform.database.PostgreSQLPlatform";
		} else {
			return "org.eclipse.persistence.platform.database.oracle.Oracle10Platform";
		}
	}

    /**
     * Creates the session, registers the definitions, then creates the tables and seeds them in
     * that order. Failures during table creation or seeding come back as
     * SchemaInstallationException, while failures building the session come from createSession.
     */
    public static void installSchema
        (String driverClass,
         String connectionURL,
         String platformClass,
         String username,
         String password)
        throws ProcessingException
   {
        // The password is the one argument left out of the log.
        Logger.log("Installing Schema...", 1);
        Logger.log("Driver class : " + driverClass, 1);
		Logger.log("Connection URL : " + connectionURL, 1);
		Logger.log("Platform Class : " + platformClass, 1);
		Logger.log("Username : " + username, 1);

        XmlpTableCreator creator = new XmlpTableCreator();
        Session session = creator.createSession(driverClass,
                                                connectionURL,
                                                platformClass,
                                                username,
                                                password);

        creator.addXmlpTables(session);

        try
        {
            // createSession returns a DatabaseSession that is held here as a Session, so the casts
            // always succeed on this path.
            creator.createTables((DatabaseSession)session);
            seedData((DatabaseSession)session);
        }
        catch (Exception e)
        {
            throw new SchemaInstallationException(e);
        }
}

	/**
	 * Same sequence as the JDBC variant, but the session reaches the database through the named
	 * JNDI data source.
	 */
	public static void installSchema(String jndiName)
		throws ProcessingException {

		Logger.log("Installing Schema...", 1);
		Logger.log("JNDIname : " + jndiName, 1);

       XmlpTableCreator creator = new XmlpTableCreator();
       Session session = creator.createSession(jndiName);

       creator.addXmlpTables(session);

       try {
            creator.createTables((DatabaseSession)session);
            seedData((DatabaseSession)session);

       } catch (Exception e) {
            throw new SchemaInstallationException(e);
       }

	}

    /**
     * Returns the filled template as bytes in the platform default charset, since getBytes is
     * called without an encoding. createSession supplies defaults for a null driver or platform
     * class before calling this.
     */
    static InputStream createSessionXML
        (String driverClass,
         String connectionURL,
         String platformClass,
         String username,
         String password)
    {
		// replaceAll reads its replacement as a pattern, so every value goes through
		// quoteReplacement and may hold '$' or '\' literally. Every value is XML-escaped.
		return new ByteArrayInputStream(SESSION_XML.replaceAll("%%DRIVER_CLASS%%", Matcher.quoteReplacement(XMLUtils.escapeXML(driverClass)))
				.replaceAll("%%CONNECTION_URL%%", Matcher.quoteReplacement(XMLUtils.escapeXML(connectionURL)))
				.replaceAll("%%PLATFORM_CLASS%%", Matcher.quoteReplacement(XMLUtils.escapeXML(platformClass)))
				.replaceAll("%%USERNAME%%", Matcher.quoteReplacement(XMLUtils.escapeXML(username)))
				.replaceAll("%%PASSWORD%%", Matcher.quoteReplacement(XMLUtils.escapeXML(password))).getBytes());

    }

	/**
	 * Looks the data source up through JNDI and opens a connection only to read the product name
	 * and major version. It turns those into a platform class with getDBPlatForm and fills the
	 * data source template. The platform value is one of getDBPlatForm's fixed class names and is
	 * inserted without quoteReplacement.
	 */
	static InputStream createSessionXML(String dataSource){

		InitialContext ctx = null;
		Connection conn = null;
		try {
			ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(dataSource);
			conn = ds.getConnection();
			String productName = conn.getMetaData().getDatabaseProductName();
			int version = conn.getMetaData().getDatabaseMajorVersion();
			String platForm = "";
			// When the driver reports no product name, getDBPlatForm is not called and the
			// platform element keeps the initial value.
			if(productName != null){
				Logger.log("product Name is :"+productName, 1);
				Logger.log("version is:"+version, 1);
				platForm = getDBPlatForm(productName, version);
			}
			return new ByteArrayInputStream(SESSION_XML_DS.replaceAll("%%PLATFORM_CLASS%%", platForm).replaceAll("%%DATASOURCE%%", Matcher.quoteReplacement(XMLUtils.escapeXML(dataSource))).getBytes());
		} catch (Exception e) {
			Logger.log(e.getMessage(), 4);
			// Any failure, including a failed lookup or connection, is logged and reported as a
			// null stream rather than an exception.
			return null;
		} finally{
			// The metadata connection is closed on success and failure alike; a failure to close
			// is only logged.
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
					Logger.log(e.getMessage(), 4);
				}
			}
		}


    }
    /**
     * Defaults a null driver class to the Oracle JDBC driver and a null platform to
     * Oracle10Platform. It writes the session XML to a temporary file and loads the session named
     * install from it. The session is logged in on load, since the fourth argument to getSession
     * is true. Any failure is logged and rethrown as InvalidSessionException.
     */
    DatabaseSession createSession
        (String driverClass,
         String connectionURL,
         String platformClass,
         String username,
         String password)
        throws ProcessingException
    {
        if(driverClass == null) driverClass = "oracle.jdbc.OracleDriver";
        if(platformClass == null) platformClass = "org.eclipse.persistence.platform.database.oracle.Oracle10Platform";
        DatabaseSession session = null;

        InputStream in = null;
        OutputStream out = null;
        File tmpfile = null;

        try
        {
            // The temporary file is owned by TemporaryStorage and is handed back to it through
            // TemporaryStorage.close on both paths.
            tmpfile = TemporaryStorage.getFile();

            Logger.log("Tmp file for toplink session xml : " + tmpfile, 1);
            out = new BufferedOutputStream(new FileOutputStream(tmpfile));

            // The config loader is given only tmpfile.getName(), so the file's directory is added
            // to the class loader's search path for that bare name to be found.
            ToplinkClassLoader cl = new ToplinkClassLoader(this.getClass().getClassLoader());
            cl.addSearchPath(tmpfile.getParent());

            // DriverManager's log writer is global to the JVM, so turning it on here sends JDBC
            // driver logging from all code to standard output.
            if(Logger.isEnabled(1))
                DriverManager.setLogWriter(new PrintWriter(System.out));

            in = createSessionXML(driverClass,
                                  connectionURL,
                                  platformClass,
                                  username,
                                  password);

            // The XML must be fully flushed and the file closed before SessionManager reads it.
            // Nulling out keeps the finally block from closing it a second time.
            Util.copyData(in, out);
            out.flush();
            out.close();
            out = null;

            session = (DatabaseSession) SessionManager.getManager().getSession
                (new XMLSessionConfigLoader(tmpfile.getName()), SESSION_NAME, cl, true, false, true);

            // On success the file is released at once; nulling tmpfile keeps the finally block
            // from releasing it again, and on failure the finally block does the release instead.
            TemporaryStorage.close(tmpfile);
			tmpfile = null;
        }
        catch (Exception e)
        {
            Logger.log(e, 1);
            throw new InvalidSessionException(e);

        }
		finally
		{
			// Cleanup errors are swallowed so they cannot hide the exception thrown from the catch
			// block.
			if(out != null) try{out.close();} catch(Exception e) {}
			if(in != null) try{in.close();} catch(Exception e) {}
			if(tmpfile != null) try {TemporaryStorage.close(tmpfile);} catch(Exception ex) {}
			out = null;
			in = null;
			tmpfile = null;
		}
        return session;
    }
	/**
	 * Mirrors the JDBC variant step for step, but builds the XML from the data source name. It
	 * applies no driver or platform defaults, since the platform is read from the database itself.
	 */
	DatabaseSession createSession(String jndiName)
		throws ProcessingException {
		    DatabaseSession session = null;

			InputStream in = null;
			OutputStream out = null;
			File tmpfile = null;
			try {
				tmpfile = TemporaryStorage.getFile();
				Logger.log("Tmp file for toplink session xml : " + tmpfile, 1);

				out = new BufferedOutputStream(new FileOutputStream(tmpfile));

				ToplinkClassLoader cl = new ToplinkClassLoader(this.getClass().getClassLoader());
				cl.addSearchPath(tmpfile.getParent());

				if(Logger.isEnabled(1))
					DriverManager.setLogWriter(new PrintWriter(System.out));

				in = createSessionXML(jndiName);
				Util.copyData(in, out);
				out.flush();
				out.close();
				out = null;

				session = (DatabaseSession) SessionManager.getManager().getSession(new XMLSessionConfigLoader(tmpfile.getName()), SESSION_NAME, cl, true, false, true);
				TemporaryStorage.close(tmpfile);
				tmpfile = null;
			}catch (Exception e) {
				Logger.log(e, 1);
				throw new InvalidSessionException(e);
			}finally {
				if(out != null) try{out.close();} catch(Exception e) {}
				if(in != null) try{in.close();} catch(Exception e) {}
				if(tmpfile != null) try {TemporaryStorage.close(tmpfile);} catch(Exception ex) {}
				out = null;
				in = null;
				tmpfile = null;
			}
			return session;
		}

	/**
	 * Registers the scheduler table definitions but never calls createTables, so only the Oracle
	 * Quartz script touches the database. Type 0 means USE lines are kept and GO lines are not
	 * treated as terminators. Nothing is logged here.
	 */
	public static void installQuartzSchemaToOracle(String driverClass,
												   String connectionURL,
												   String platformClass,
												   String username,
												   String password) throws ProcessingException {

			XmlpTableCreator creator = new XmlpTableCreator();
			Session session = creator.createSession(driverClass,
													connectionURL,
													platformClass,
													username,
													password);
			creator.addXmlpTables(session);
            creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_ORACLE, "iso-8859-1", 0);
	}

	/**
	 * Runs the Quartz script chosen by databaseType. For example, 3 selects the DB2 V7 script and
	 * passes 3 on, so no GO splitting happens. DATABASE_TYPE_UNKNOWN and any value without a case
	 * run nothing and report no error.
	 */
	public static void installQuartzSchema(String driverClass,
											String connectionURL,
											String platformClass,
											String username,
											String password, int databaseType) throws ProcessingException {

		 Logger.log("Installing Quartz Schema...", 1);
		 Logger.log("Driver class : " + driverClass, 1);
		 Logger.log("Connection URL : " + connectionURL, 1);
		 Logger.log("Platform Class : " + platformClass, 1);
		 Logger.log("Username : " + username, 1);

		 XmlpTableCreator creator = new XmlpTableCreator();
		 Session session = creator.createSession(driverClass,
												 connectionURL,
												 platformClass,
												 username,
												 password);

		 creator.addXmlpTables(session);
		 switch(databaseType){
			 // An unknown type leaves the database untouched after the session is created.
			 case DATABASE_TYPE_UNKNOWN    	: break;
			 case DATABASE_TYPE_ORACLE        : {
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_ORACLE, "iso-8859-1", databaseType);
				 break;
			 }
			 case DATABASE_TYPE_SQLSERVER:  {
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_SQLSERVER, "iso-8859-1", databaseType);
				 break;
			 }
			 case DATABASE_TYPE_DB2: {
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_DB2, "iso-8859-1", databaseType);
				 break;
			 }
			 case DATABASE_TYPE_DB2_V7: {
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_DB2_V7, "iso-8859-1", databaseType);
				 break;
			 }
			 case DATABASE_TYPE_MYSQL   :{
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_MYSQL, "iso-8859-1", databaseType);
				 break;
			 }
			 case DATABASE_TYPE_SYBASE: {
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_SYBASE, "iso-8859-1", databaseType);
				 break;
			 }
			 case DATABASE_TYPE_POSTGRES: {
				 creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_POSTGRES, "iso-8859-1", databaseType);
				 break;
			 }
			 default:
				break;
	   }
}

	/**
	 * Chooses the script from the session's platform rather than from a caller-supplied code. DB2
	 * also needs the server's major version, read over a separate JNDI connection. A platform
	 * matching none of the tests runs no script and raises no error.
	 */
	public static void installQuartzSchema(String jndiName)
	throws ProcessingException {

	 Logger.log("Installing Quartz Schema...", 1);
	 Logger.log("jndiName : " + jndiName, 1);

	 XmlpTableCreator creator = new XmlpTableCreator();
	 Session session = creator.createSession(jndiName);

	 creator.addXmlpTables(session);

	  DatabasePlatform platform = session.getPlatform();
	  // addXmlpTables already rejects a null platform, so this check only repeats that
	  // precondition.
	  if(platform == null) throw new ProcessingException("Not able to find platform from session");

	  if (platform.isOracle())
	  {
		  creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_ORACLE, "iso-8859-1", DATABASE_TYPE_ORACLE);
	  } else if (platform.isSQLServer()) {
		  creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_SQLSERVER, "iso-8859-1", DATABASE_TYPE_SQLSERVER);
	  } else if (platform.isDB2()) {
		  // Find out whether this is DB2 Version 7 or 8
		  JNDIDataSource ds = new JNDIDataSource();
		  ds.setJndiName(jndiName);
		  Connection conn = null;
		  try {
			conn = ds.getConnection();
			// The tests >= 8 and <= 7 together cover every integer, so exactly one DB2 script
			// runs; for example, version 9 selects the DB2 script and version 7 the V7 script.
			int version = conn.getMetaData().getDatabaseMajorVersion();
			if (version >= 8) {
			   creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_DB2, "iso-8859-1", DATABASE_TYPE_DB2);
			} else if (version <= 7) {
			   creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_DB2_V7, "iso-8859-1", DATABASE_TYPE_DB2_V7);
			}
		  }catch (Exception e) {
			// A failure to connect, to read metadata or to run the script in this block is
			// rethrown as a ProcessingException with this fixed message.
			throw new ProcessingException("Not able to find platform from session");
		  }finally {
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
					Logger.log(e.getMessage(), 4);
				}
			}
		 }
	  } else if (platform.isMySQL()) {
		  creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_MYSQL, "iso-8859-1", DATABASE_TYPE_MYSQL);
	  } else if (platform.isSybase()) {
		  creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_SYBASE, "iso-8859-1", DATABASE_TYPE_SYBASE);
	  } else if (platform.isPostgreSQL()) {
		  creator.executeSQLScript(session, QUARTZ_SQL_SCRIPT_FOR_POSTGRES, "iso-8859-1", DATABASE_TYPE_POSTGRES);
	  }
	}

	/**
	 * Tries the name as a readable file first, then as a resource through several lookups. Without
	 * a leading "/", Class.getResourceAsStream resolves the name relative to this class's package;
	 * with it, the name is taken from the classpath root. It then tries the class of the current
	 * Thread object, and finally the system class loader, each with and without "/".
	 */
	void executeSQLScript(Session pSession, String pSQLScriptFileName, String pEncoding, int pDatabaseType)
	 throws ProcessingException {
		 InputStream in = null;

		try
		{
			File f = new File(pSQLScriptFileName);
			if (f.exists() && f.canRead()) {
				in =  new FileInputStream(pSQLScriptFileName);
			} else {
				in = this.getClass().getResourceAsStream(pSQLScriptFileName);
				if (in == null)
					in = this.getClass().getResourceAsStream("/" + pSQLScriptFileName);
				if (in == null)
					in = Thread.currentThread().getClass().getResourceAsStream(pSQLScriptFileName);
				if (in == null)
					in = Thread.currentThread().getClass().getResourceAsStream("/" + pSQLScriptFileName);
				if (in == null)
					in = ClassLoader.getSystemResourceAsStream(pSQLScriptFileName);
				if (in == null)
					in = ClassLoader.getSystemResourceAsStream("/" + pSQLScriptFileName);
			}

				// If every lookup returns null the install stops here, naming the path that was
				// tried.
				if (in == null) throw new ProcessingException
				("Could not find the resource for creating quartz tables : "+pSQLScriptFileName);

				// Every caller here passes iso-8859-1; an unsupported encoding name raises an
				// IOException that is wrapped below.
				executeSQLScript(pSession, new InputStreamReader(in, pEncoding), pDatabaseType);

				// Closing here and nulling the reference keeps the finally block from closing the
				// stream twice.
				in.close();
				in = null;
			}
			catch (IOException e)
			{
				throw new ProcessingException(e);
			}
			finally
			{
				if(in != null) try{in.close();} catch(Exception e) {}
				in = null;
			}

	 }

	/**
	 * Runs the script statement by statement. Statements end with ';' or, for
	 * SQL Server and Sybase, with a GO line; a failing statement is only logged.
	 */
	static void executeSQLScript(Session pSession, Reader pIn, int pDatabaseType)
		 throws ProcessingException
	 {

		 // stmt accumulates the lines of one statement until a terminator is seen; idx holds the
		 // position of the last ';' on the current line.
		 BufferedReader in = null;
		 StringBuffer stmt = new StringBuffer();
		 String line = null;
		 int idx = 0;

		 try
		 {
			 in = new BufferedReader(pIn);

			 while ((line = in.readLine()) != null)
			 {
				 // Lines are trimmed first, so comment markers and GO are recognised even when
				 // indented.
				 line = line.trim();
				 if(!line.startsWith("--") && !line.startsWith("#") && !line.startsWith("/*") &&
							!((line.toUpperCase()).startsWith("USE") && (pDatabaseType == 1 || pDatabaseType == 5))){
					// Only the text before the last ';' on the line is kept, so trailing text
					// after it is dropped. For example, "CREATE TABLE T (" followed by "ID INT);"
					// runs "CREATE TABLE T ( ID INT)".
					if ((idx = line.lastIndexOf(';')) != -1) {
						stmt.append(line.substring(0,idx));
						// A failing statement is logged and the loop moves on, so later statements
						// still run and earlier ones stay committed.
						try {executeNonSelectingSQL(pSession, stmt.toString());} catch(ProcessingException e) {
							Logger.log(e, 1);
						}
						stmt = new StringBuffer();
					} else {
						// For SQL Server and Sybase, any line ending in GO (compared in upper
						// case) runs the text gathered so far, and the GO line itself is not
						// added. A GO right after a ';' leaves stmt empty, which
						// executeNonSelectingSQL skips.
						if(line.toUpperCase().endsWith("GO") && (pDatabaseType == 1 || pDatabaseType == 5)) {
							try {executeNonSelectingSQL(pSession, stmt.toString());} catch(ProcessingException e) {
								Logger.log(e, 1);
							}
							stmt = new StringBuffer();
						} else {
							// The trailing space keeps words from separate lines apart once they
							// are joined. Text still held in stmt when the reader ends, with no
							// ';' or GO after it, is never executed.
							stmt.append(line).append(' ');
						}
					}
				}
			 }
		 }
		 catch (IOException e)
		 {
			 // A read failure stops the script; statements already run remain committed because
			 // each had its own unit of work.
			 throw new ProcessingException(e);
		 }
		 finally
		 {
			 stmt = null;
		 }
		 stmt = null;
	 }

	 /**
	  * Runs one statement in its own unit of work and commits it at once, so a later failure
	  * cannot roll it back. Blank strings are skipped without touching the session, and any
	  * failure is wrapped in SchemaInstallationException.
	  */
	 static void executeNonSelectingSQL(Session pSession, String pSQLString)
	 throws ProcessingException {

		  UnitOfWork uow = null;

		  if(pSQLString.trim().length() == 0) return;

		  try{
				// The full SQL text is logged at level 1 before it runs.
				Logger.log("Running SQL : >>>" + pSQLString + "<<<" , 1);

				uow = pSession.acquireUnitOfWork();
				uow.executeNonSelectingSQL(pSQLString);
				uow.commit();
				uow.release();
				uow = null;
		  }catch (Exception e){
			  throw new SchemaInstallationException(e);
		  }finally{
				// The unit of work is still set only when execute or commit threw, so this release
				// covers just the failure path.
				if(uow != null) try {uow.release();} catch(Exception e) {}
				uow = null;
		  }
	}

	/**
	 * Runs installSchema with fixed local driver, URL, platform and account values; any exception
	 * is caught and dropped, so nothing is reported here beyond what the called code logs itself.
	 */
	public static void main(String[] args) {

		try {
			installSchema("oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@localhost:1521:xe", "org.eclipse.persistence.platform.database.oracle.Oracle10Platform", "system", "<password>");
		} catch (Exception e) {
		}
	}
}
