/*
 * Holds the SQL text for a checkpoint store table: the DDL that creates it with a primary key on
 * CP_ID and indexes on KEY_ID and INSTANCE_ID, plus parameterized select, insert, update, delete
 * and count statements. Every statement is built from CP_TABLE_NAME when the class loads, so
 * changing that constant changes them all.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint.db;

public class CPSqlUtils
{

    static final String CP_TABLE_NAME= "XMLP_CHECKPOINT_STORE";
    /**
     * The statements are meant to run in array order, since the ALTER TABLE and both CREATE INDEX
     * statements need the table created by the first one.
     */
    static final String[] CP_CREATE_TABLE = new String[]{
"CREATE TABLE " +CP_TABLE_NAME +" ( CP_ID VARCHAR2(32) NOT NULL ENABLE, QUEUE_ID VARCHAR(32), KEY_ID NUMBER(12, 0),JOB_ID NUMBER(12, 0),INSTANCE_ID VARCHAR2(100),CP_UPDATE_TIME TIMESTAMP(6),MSG_SENT_TIME TIMESTAMP(6),CP_CREATED TIMESTAMP (6),CP_SEQUENCE_NUM NUMBER(12, 0),CP_NAME VARCHAR2(100),JOB_PROPERTIES BLOB,CP_SPECIFIC_PROPERTIES BLOB,ATTRIBUTE1 NUMBER(12, 0),ATTRIBUTE2 NUMBER(12, 0),ATTRIBUTE3 VARCHAR2(500 BYTE),ATTRIBUTE4 VARCHAR2(1000 BYTE),ATTRIBUTE5 VARCHAR2(2000 BYTE))",
            "ALTER TABLE " +CP_TABLE_NAME +" ADD PRIMARY KEY (CP_ID) ENABLE",
            "CREATE INDEX IDX_XMLP_CP_KEID ON " + CP_TABLE_NAME +"(KEY_ID)",
            "CREATE INDEX IDX_XMLP_CP_ISID ON " + CP_TABLE_NAME +"(INSTANCE_ID)"};

    static final String FETCH_CP_INFO ="select QUEUE_ID,KEY_ID,JOB_ID,INSTANCE_ID,CP_UPDATE_TIME,MSG_SENT_TIME,CP_CREATED,CP_SEQUENCE_NUM,CP_NAME,JOB_PROPERTIES,CP_SPECIFIC_PROPERTIES from " +CP_TABLE_NAME + " where CP_ID = ?";
    /**
     * Same columns as FETCH_CP_INFO, filtered by INSTANCE_ID, which the IDX_XMLP_CP_ISID index
     * covers; it can return many rows.
     */
    static final String FETCH_ALL_CP_INFO ="select QUEUE_ID,KEY_ID,JOB_ID,INSTANCE_ID,CP_UPDATE_TIME,MSG_SENT_TIME,CP_CREATED,CP_SEQUENCE_NUM,CP_NAME,JOB_PROPERTIES,CP_SPECIFIC_PROPERTIES from " +CP_TABLE_NAME + " where INSTANCE_ID=?";
    static final String FETCH_ALL_CP_INFOS ="select QUEUE_ID,KEY_ID,JOB_ID,INSTANCE_ID,CP_UPDATE_TIME,MSG_SENT_TIME,CP_CREATED,CP_SEQUENCE_NUM,CP_NAME,JOB_PROPERTIES,CP_SPECIFIC_PROPERTIES from " +CP_TABLE_NAME;

    static final String DELETE_CP_INFO = "delete from " +CP_TABLE_NAME + " where CP_ID = ?";

    /**
     * CP_CREATED is not in the SET list, so an update keeps the original creation time; CP_ID is
     * bound as the eleventh parameter.
     */
    static final String UPDATE_CP_INFO = "update " +CP_TABLE_NAME + " SET QUEUE_ID = ? ,KEY_ID = ? ,JOB_ID = ? ,INSTANCE_ID = ? ,CP_UPDATE_TIME = ? ,MSG_SENT_TIME = ? ,CP_SEQUENCE_NUM = ? ,CP_NAME = ? ,JOB_PROPERTIES = ? ,CP_SPECIFIC_PROPERTIES = ?  where CP_ID = ?";

    /**
     * Twelve placeholders bound in column-list order, with CP_ID first and CP_CREATED eighth.
     */
    static final String INSERT_CP_INFO = "insert into " +CP_TABLE_NAME + " (CP_ID,QUEUE_ID,KEY_ID,JOB_ID,INSTANCE_ID,CP_UPDATE_TIME,MSG_SENT_TIME ,CP_CREATED,CP_SEQUENCE_NUM,CP_NAME,JOB_PROPERTIES,CP_SPECIFIC_PROPERTIES) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
    /**
     * With the primary key from CP_CREATE_TABLE in place, this count is 0 or 1.
     */
    static final String COUNT_CP_INFO = "select count(*) from " + CP_TABLE_NAME + " where CP_ID = ?";

}
