/*
 * Names of the CATALOG system table and its columns. MBaseImpl builds its table definition from
 * these constants, and the string values are the names it stores.
 */
package oracle.xdo.servlet.resources.mbase;

public interface MBaseMetaData {
  // System stored tables
  public static final String TABLE_CATALOG = "CATALOG";



  // constants for CATALOG
  public static final String CATALOG_UID = "UID";
  /**
   * The constant name and the stored column name differ: this column is stored as REAL_PATH.
   */
  public static final String CATALOG_ABS_PATH = "REAL_PATH";
  public static final String CATALOG_PATH = "PATH";
  public static final String CATALOG_DISPLAY_NAME = "DISPLAY_NAME";
  public static final String CATALOG_OBJ_TYPE = "OBJ_TYPE";
  public static final String CATALOG_SUB_TYPE = "SUB_TYPE";
  public static final String CATALOG_AUTHOR = "AUTHOR";
  public static final String CATALOG_OWNER = "OWNER";
  public static final String CATALOG_DESCRIPTION = "DESCRIPTION";
  public static final String CATALOG_LOCALE = "LOCALE";
  public static final String CATALOG_TAG = "TAG";

  public static final String CATALOG_FLOAT = "FLOAT";
  /**
   * MBaseImpl types this column INTEGER.
   */
  public static final String CATALOG_ACCESS_COUNT = "ACCESS_COUNT";

  /**
   * MBaseImpl types MODIFIED, CREATED, VALID_START and VALID_END as DATE.
   */
  public static final String CATALOG_MODIFIED = "MODIFIED";
  public static final String CATALOG_CREATED = "CREATED";
  public static final String CATALOG_VALID_START = "VALID_START";
  public static final String CATALOG_VALID_END = "VALID_END";

  /**
   * MBaseImpl types this column BOOLEAN.
   */
  public static final String CATALOG_IS_ONLINE = "IS_ONLINE";
  public static final String CATALOG_CONTENT_HASHCODE = "CONTENT_HASHCODE";

  /**
   * These two are ordinary CATALOG columns, typed TEXT.
   */
  public static final String ESS_PACKAGE_NAME = "ESS_JOB_PKG_NAME";
  public static final String ESS_JOB_DEF_NAME = "ESS_JOB_DEF_NAME";
}
