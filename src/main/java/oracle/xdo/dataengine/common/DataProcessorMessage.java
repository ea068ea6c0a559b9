/*
 * Maps message keys to their user-facing texts for the data processor. Each public constant here
 * holds its own name as its value. getMsg uses that name to read the public field of the same name
 * in DataProcessorMessageKey by reflection, and caches each text it finds in a static map so later
 * calls skip reflection. A key with no matching field yields null after a stack trace is printed,
 * so adding a message needs a field of the same name in both classes.
 */
package oracle.xdo.dataengine.common;

import java.util.HashMap;

/**
 * Contains data processor message keys and supporting functions
 */
public final class DataProcessorMessage {
  /**
   * Cache from key to text, filled lazily by getMsg. Only keys whose field lookup succeeded are
   * ever stored, so a failed key is looked up again on every call.
   */
  private static HashMap<String, String> sMsgKeys = new HashMap<String, String>();

  /**
   * Every constant's value equals its name because getMsg passes the value to getField; a value
   * that differs from the field name in DataProcessorMessageKey makes getMsg return null.
   */
  public static final String XDO_SQL_TIMEOUT_EXCEPTION = "XDO_SQL_TIMEOUT_EXCEPTION";
  public static final String XDO_SQL_SYNTAX_EXCEPTION = "XDO_SQL_SYNTAX_EXCEPTION";
  public static final String XDO_BIND_VALUES_EXCEPTION = "XDO_BIND_VALUES_EXCEPTION";
  public static final String XDO_INVALID_DATAMODEL_EXCEPTION =
      "XDO_INVALID_DATAMODEL_EXCEPTION";
  public static final String XDO_DATA_SIZE_LIMIT_EXCEPTION =
      "XDO_DATA_SIZE_LIMIT_EXCEPTION";
  public static final String XDO_WEBSERVICE_TIMEOUT_EXCEPTION =
      "XDO_WEBSERVICE_TIMEOUT_EXCEPTION";
  public static final String XDO_HTTP_TIMEOUT_EXCEPTION =
      "XDO_HTTP_TIMEOUT_EXCEPTION";
  public static final String XDO_SQL_ORA_EXCEPTION = "XDO_SQL_ORA_EXCEPTION";
  public static final String XDO_NULL_POINTER_EXCEPTION =
      "XDO_NULL_POINTER_EXCEPTION";
  public static final String XDO_INVALID_CONNECTION_EXCEPTION =
      "XDO_INVALID_CONNECTION_EXCEPTION";
  public static final String XDO_INVALID_PLSQL_CALL =
      "XDO_INVALID_PLSQL_CALL";
  public static final String XDO_UNEXPECTED_ERROR =
      "XDO_UNEXPECTED_ERROR";
  public static final String XDO_USER_CANCEL_REQUEST =
      "XDO_USER_CANCEL_REQUEST";
  public static final String XDO_SQL_INJECTION =
      "XDO_SQL_INJECTION";
  public static final String XDO_ENCODING_ERROR =
      "XDO_ENCODING_ERROR";
  public static final String XDO_TRIGGER_STATUS_ERROR =
      "XDO_TRIGGER_STATUS_ERROR";
  public static final String XDO_GROUP_FILTER_ERROR =
      "XDO_GROUP_FILTER_ERROR";
  public static final String XDO_FILE_STATUS_ERROR =
      "XDO_FILE_STATUS_ERROR";
  public static final String XDO_PROCESS_TIMEOUT_ERROR =
      "XDO_PROCESS_TIMEOUT_ERROR";
  public static final String XDO_HTTP_PROCESS_ERROR =
      "XDO_HTTP_PROCESS_ERROR";
  public static final String XDO_UNKNOWN_DELIMITER_ERROR =
      "XDO_UNKNOWN_DELIMITER_ERROR";
  public static final String XDO_EXCEL_TBLHDR_ERROR =
      "XDO_EXCEL_TBLHDR_ERROR";
  public static final String XDO_UNKNOWN_FILETYPE_ERROR =
      "XDO_UNKNOWN_FILETYPE_ERROR";
  public static final String XDO_ESSBASE_EXECUTION_ERROR = "XDO_ESSBASE_EXECUTION_ERROR";
  public static final String XDO_SAW_SESSION_ERROR = "XDO_SAW_SESSION_ERROR";
  public static final String XDO_SAW_DECODE_PROMPT_ERROR = "XDO_SAW_DECODE_PROMPT_ERROR";
  public static final String XDO_PLSQL_PARAM_ERROR = "XDO_PLSQL_PARAM_ERROR";
  public static final String XDO_CSV_PARSER_ERROR = "XDO_CSV_PARSER_ERROR";
  public static final String XDO_SAW_PARAM_ERROR= "XDO_SAW_PARAM_ERROR";
  public static final String XDO_PARAM_VALUE_SIZE_ERROR= "XDO_PARAM_VALUE_SIZE_ERROR";
  public static final String XDO_CREATE_BUSVIEW_ERROR= "XDO_CREATE_BUSVIEW_ERROR";
  public static final String XDO_DEFAULT_CONNECTION_EXCEPTION = "XDO_DEFAULT_CONNECTION_EXCEPTION";
  public static final String XDO_INVALID_OUTPUT_EXCEPTION = "XDO_INVALID_OUTPUT_EXCEPTION";
  public static final String XDO_NULL_BUSVIEW_ERROR = "XDO_NULL_BUSVIEW_ERROR";
  public static final String XDO_SERVER_OFFLINE = "XDO_SERVER_OFFLINE";
  public static final String XDO_DMVALIDATION_ERROR = "XDO_DMVALIDATION_ERROR";
  public static final String XDO_DMVALIDATION_STATUS_ERROR = "XDO_DMVALIDATION_STATUS_ERROR";
  public static final String XDO_CSV_ROW_LIMIT_EXCEPTION = "XDO_CSV_ROW_LIMIT_EXCEPTION";
  public static final String XDO_RECOVERABLE_EXCEPTION = "XDO_RECOVERABLE_EXCEPTION";
  public static final String XDO_SEARCH_QUERY_TIMEOUT = "XDO_SEARCH_QUERY_TIMEOUT";
  public static final String XDO_SEARCH_EXCEEDS_LIMIT = "XDO_SEARCH_EXCEEDS_LIMIT";
  public static final String XDO_SEARCH_WILD_CHARS = "XDO_SEARCH_WILD_CHARS";
  public static final String XDO_SEARCH_QUERY_SYNTAX = "XDO_SEARCH_QUERY_SYNTAX";
  public static final String XDO_SEARCH_MIN_CHARS = "XDO_SEARCH_MIN_CHARS";
  public static final String XDO_SEARCH_MISSING_CRITERIA = "XDO_SEARCH_MISSING_CRITERIA";
  public static final String XDO_DM_INVALID_PROPERTY = "XDO_DM_INVALID_PROPERTY";
  public static final String XDO_DV_ROW_LIMIT_EXCEPTION = "XDO_DV_ROW_LIMIT_EXCEPTION";
  public static final String XDO_RDG_ROW_LIMIT_EXCEPTION = "XDO_RDG_ROW_LIMIT_EXCEPTION";

  /**
   * Fetches the message to the corresponding key
   */
  public static String getMsg(String msgkey) {
    // Reflection runs only on the first request for a key; after that the cached text is returned
    // directly.
    if (!sMsgKeys.containsKey(msgkey)) {
        try {
         // getField finds public fields only, and since the field is static the argument to get is
         // ignored, so passing the key there has no effect.
         sMsgKeys.put(msgkey,
                (String)DataProcessorMessageKey.class.getField(msgkey).get(
                 msgkey));
        } catch (Exception ex) {
          // A missing field or a null key lands here; nothing is cached, and the method goes on to
          // return null.
          ex.printStackTrace();
        }
    }
    // Returns null for any key not cached, so getMsg("NO_SUCH_KEY") prints a stack trace and gives
    // null.
    return sMsgKeys.get(msgkey);
  }

    /**
     * Prints the PL/SQL parameter message as a quick check that the reflective lookup resolves.
     */
    public static void main(String[] args) {
      System.out.println(getMsg(XDO_PLSQL_PARAM_ERROR));
    }
}
