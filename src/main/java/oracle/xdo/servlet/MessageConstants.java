/*
 * Fixed English message texts for exceptions about data set access and keys, data types, illegal
 * classes, and database, BIEE and LDAP connections. The class holds only public string constants
 * and no behaviour.
 */
package oracle.xdo.servlet;

public class MessageConstants
{
  public static final String EXCEPTION_DATASET_ACCESS_ERROR = "Data does not exist in the data set.";
  public static final String EXCEPTION_DATASET_INDEX_OUTOFBOUND = "Data set index out of bound" ;
  public static final String EXCEPTION_DATATYPE_UNSUPPORTED = "Unsupported data type";
  public static final String EXCEPTION_DATABASE_CONNECTION_FAILED = "Can not establish database connection";
  public static final String EXCEPTION_CLASS_ERROR = "Illegal class";
  public static final String EXCEPTION_DATATYPE_UNSPECIFIED = "Unspecified data type";
  public static final String EXCEPTION_DATASET_KEY_INVALID = "Invalid data set key";
  /**
   * Separate from the invalid-key text; this one is for a key that is null.
   */
  public static final String EXCEPTION_DATASET_KEY_NULL = "NULL data set key";
  public static final String EXCEPTION_DATATYPE_MISMATCH = "Requested data type does not match with existing data type";
  public static final String EXCEPTION_DATA_UNDEFINED = "Data not defined";
  // BIEE datasource related
  public static final String EXCEPTION_SAW_CONNECTION_FAILED = "Unable login to BIEE server";
  public static final String EXCEPTION_LDAP_CONNECTION_FAILED = "Can not establish LDAP connection";
}
