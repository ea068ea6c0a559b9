/*
 * Gathers the scheduler's shared names and values in one interface: request parameter and mode
 * names, table column bind keys, image paths, schedule and delivery property keys, job status and
 * notification keys, MIME types and a few numeric defaults. Every field is implicitly public,
 * static and final, so code can implement the interface to use the names unqualified or write
 * Constants.NAME. Each field is initialized with a constant expression, so the compiler copies its
 * value into every class that reads it, and a changed value reaches a dependent class only after
 * that class is recompiled. Several distinct names hold the same string, so an entry written under
 * one is found under the other.
 */
package oracle.xdo.servlet.scheduler;

/**
 * Provides interface for holding commonly used constants
 */
public interface Constants
{
  // logger
  public static final String LOGGER_NAME = "oracle.xdo.servlet.scheduler";

  // Columns
  public static final String COLUMN_JOB_ID = "id";
  /**
   * Holds the same text as REPORT_NAME, so a value keyed by either name lands on the same entry
   * wherever plain string equality decides.
   */
  public static final String COLUMN_REPORT_NAME = "report_name";
  public static final String COLUMN_VIEW_URL = "vurl";
  public static final String COLUMN_GROUP = "group";
  public static final String COLUMN_TYPE = "type";
  public static final String COLUMN_STATUS = "status";
  /**
   * Key for the status image cell of a row; the image paths it can carry are the
   * STATUS_*_ICON_FILE values further down.
   */
  public static final String COLUMN_STATUS_ICON = "st_icon";
  public static final String COLUMN_DESCRIPTION = "desc";

  /**
   * The two row actions each get a URL key and a label key; nothing builds these from an index, so
   * a third action would need its own pair.
   */
  public static final String COLUMN_ACTION1_URL = "url1";
  public static final String COLUMN_ACTION1_LABEL = "label1";
  public static final String COLUMN_ACTION2_URL = "url2";
  public static final String COLUMN_ACTION2_LABEL = "label2";

  /**
   * Same string as USER_NAME ("username"), so the column key and the job property key are
   * interchangeable.
   */
  public static final String COLUMN_USER_NAME = "username";
  /**
   * Same string as USER_JOB_NAME ("ujobname"), so the job-name column and the job-name property
   * resolve to one entry.
   */
  public static final String COLUMN_USER_JOB_NAME = "ujobname";
  /**
   * Unlike the job-name pair, this differs from USER_JOB_DESC ("ujobdesc"), so the description
   * column key and the description property key do not match.
   */
  public static final String COLUMN_USER_DESC = "udesc";

  public static final String COLUMN_OUTPUT_ID = "oid";
  public static final String COLUMN_DATE_CREATED = "dcreated";
  public static final String COLUMN_DATE_UPDATED = "dupdated";
  public static final String COLUMN_MESSAGE = "message";

  public static final String COLUMN_HISTORY_LINK = "hlink";

  public static final String COLUMN_JOB_LINK = "jlink";
  public static final String COLUMN_BUTTON_RENDER_ATTR = "button_render_attr";
  public static final String COLUMN_DELETE_URL = "delete_url";
  /**
   * The enabled-icon key is just "delete", which is also the value of ACTION_DELETE and
   * HISTORY_JOB_ACTION_DELETE; its disabled partner below uses a different pattern, so exact
   * strings must be matched.
   */
  public static final String COLUMN_DELETE_ICON = "delete";
  /**
   * Disabled variants end in "_d" ("delete_icon_d"), while the enabled key above has no "_icon"
   * part; neither is derived from the other.
   */
  public static final String COLUMN_DELETE_ICON_DISABLED = "delete_icon_d";
  public static final String COLUMN_SUSPEND_URL = "suspend_url";
  /**
   * "suspend" is also MONITOR_JOB_ACTION_SUSPEND and MSG_ACTION_SUSPEND, so these three names
   * compare equal.
   */
  public static final String COLUMN_SUSPEND_ICON = "suspend";
  public static final String COLUMN_SUSPEND_ICON_DISABLED = "suspend_icon_d";
  public static final String COLUMN_RESUME_URL = "resume_url";
  /**
   * "resume" is also ACTION_RESUME, MONITOR_JOB_ACTION_RESUME and MSG_ACTION_RESUME.
   */
  public static final String COLUMN_RESUME_ICON = "resume";
  public static final String COLUMN_RESUME_ICON_DISABLED = "resume_icon_d";
  public static final String COLUMN_SELECT_DISABLED = "select_d";

  // Table Identifiers
  public static final String TABLE_HISTORY = "table_history";
  /**
   * Form identifiers are separate from the table identifiers: "f_tab_hist" names the history form,
   * while TABLE_HISTORY is "table_history".
   */
  public static final String FORM_TABLE_HISTORY = "f_tab_hist";
  public static final String FORM_TABLE_JOB = "f_tab_job";

  // Default number of rows for job history table
  public static final int TABLE_HISTORY_NUM_ROWS = 10;
  /**
   * Holds an attribute name, not a count; the default of 10 rows is the int TABLE_HISTORY_NUM_ROWS
   * just above, and the key text matches that constant's own name.
   */
  public static final String ATTR_TABLE_HISTORY_NUM_ROWS =
    "TABLE_HISTORY_NUM_ROWS";

  // Table identifier for monitor (scheduled jobs) table
  public static final String TABLE_MONITOR = "table_monitor";
  /**
   * Monitor and history filters use different keys ("mtf" and "htf"), so the two tables' filter
   * choices don't overwrite each other where they share one store.
   */
  public static final String MONITOR_TABLE_FILTER = "mtf";
  public static final String HIST_TABLE_FILTER = "htf";
  // Default number of rows for job monitor table
  public static final int TABLE_MONITOR_NUM_ROWS = 10;
  // Filter for monitor jobs table
  public static final String TABLE_FILTER_ID = "tfilter";
  /**
   * Values for the "tfilter" key; four are defined (all, my, public, private), all lower case.
   */
  public static final String TABLE_FILTER_ALL = "all";
  public static final String TABLE_FILTER_MINE = "my";
  public static final String TABLE_FILTER_PUBLIC = "public";
  public static final String TABLE_FILTER_PRIVATE = "private";

  /**
   * Differs from TABLE_FILTER_ID only by a trailing "f"; the two are distinct keys.
   */
  public static final String TABLE_FILTER_FORM = "tfilterf";


  /**
   * Attribute name for the monitor row count, default 10; the admin monitor's default of 20 below
   * has no attribute key here.
   */
  public static final String ATTR_TABLE_MONITOR_NUM_ROWS =
    "TABLE_MONITOR_NUM_ROWS";

  // Default number of rows for Admin monitor table
  public static final int TABLE_ADMIN_MONITOR_NUM_ROWS = 20;

  // job history/monitor columns
  public static final String COLUMN_DOWNLOAD_DATA_URL = "data_url";
  /**
   * Each downloadable item follows one pattern: a URL key, a label key, an enabled icon key and a
   * disabled icon key ending in "_d".
   */
  public static final String COLUMN_DOWNLOAD_DATA_LABEL = "data_label";
  public static final String COLUMN_DOWNLOAD_DATA_ICON = "data_icon";
  public static final String COLUMN_DOWNLOAD_DATA_ICON_DISABLED =
    "data_icon_d";
  /**
   * Analyze columns repeat the download pattern with an "analyze_" stem.
   */
  public static final String COLUMN_ANALYZE_DATA_URL = "analyze_url";
  public static final String COLUMN_ANALYZE_DATA_LABEL = "analyze_label";
  public static final String COLUMN_ANALYZE_DATA_ICON = "analyze_icon";
  public static final String COLUMN_ANALYZE_DATA_ICON_DISABLED =
    "analyze_icon_d";
  /**
   * The doc disabled key is "doc_icon_d", built the same way as "data_icon_d" for data.
   */
  public static final String COLUMN_DOWNLOAD_DOC_URL = "doc_url";
  public static final String COLUMN_DOWNLOAD_DOC_LABEL = "doc_label";
  public static final String COLUMN_DOWNLOAD_DOC_ICON = "doc_icon";
  public static final String COLUMN_DOWNLOAD_DOC_ICON_DISABLED = "doc_icon_d";
  /**
   * Republish keys are shortened to "rep_".
   */
  public static final String COLUMN_REPUBLISH_URL = "rep_url";
  public static final String COLUMN_REPUBLISH_LABEL = "rep_label";
  public static final String COLUMN_REPUBLISH_ICON = "rep_icon";
  public static final String COLUMN_REPUBLISH_ICON_DISABLED = "rep_icon_d";
  /**
   * Shared state is shown with an icon key plus an alt-text key for the same cell.
   */
  public static final String COLUMN_SHARED_ICON = "shared_icon";
  public static final String COLUMN_SHARED_ALT_TEXT = "shared_atxt";
  /**
   * Generic bind keys; "sortable" and "text" carry no "column" prefix in their values although the
   * names do.
   */
  public static final String COLUMN_BIND_KEY_SORTABLE = "sortable";
  public static final String COLUMN_BIND_KEY_TEXT = "text";

  // paths of image resources (in the repository)
  public static final String DOWNLOAD_ENABLED_ICON_FILE =
    "/xdo/images/export_enabled.gif";
  /**
   * Download icons come as an enabled and a disabled file under /xdo/images; ANALYZE_*_ICON_FILE
   * below points at these same two paths.
   */
  public static final String DOWNLOAD_DISABLED_ICON_FILE =
    "/xdo/images/export_disabled.gif";
  /**
   * Seven status icon paths are defined, for in-progress, completed, suspended, success, warning,
   * failed and unknown states.
   */
  public static final String STATUS_INPROGRESS_ICON_FILE =
    "/xdo/images/inprogressind_status.gif";
  public static final String STATUS_COMPLETED_ICON_FILE =
    "/xdo/images/completeind_status.gif";
  /**
   * The suspended state reuses the on-hold image rather than a suspend-named file.
   */
  public static final String STATUS_SUSPENDED_ICON_FILE =
    "/xdo/images/onholdind_active.gif";
  public static final String STATUS_SUCCESS_ICON_FILE =
    "/xdo/images/okind_status.gif";
  public static final String STATUS_WARNING_ICON_FILE =
    "/xdo/images/warningind_status.gif";
  public static final String STATUS_FAILED_ICON_FILE =
    "/xdo/images/criticalind_status.gif";
  public static final String STATUS_UNKNOWN_ICON_FILE =
    "/xdo/images/unknownind_status.gif";
  public static final String DETAIL_ENABLED_ICON_FILE =
    "/xdo/images/detailsicon_enabled.gif";
  public static final String DETAIL_DISABLED_ICON_FILE =
    "/xdo/images/detailsicon_disabled.gif";

  /**
   * Repeating schedules get this image; non-repeating ones get the separate dummy image below
   * instead of an empty value.
   */
  public static final String REPEATING_ICON_FILE =
    "/xdo/images/repeating_status.gif";
  public static final String REPEATING_NO_ICON_FILE = "/xdo/images/dummy.gif";
  /**
   * The disabled shared state uses the locked image and the enabled state the unlocked one.
   */
  public static final String SHARED_DISABLED_ICON_FILE =
    "/xdo/images/locked_status.gif";
  public static final String SHARED_ENABLED_ICON_FILE =
    "/xdo/images/unlocked_status.gif";
  public static final String DELETE_ENABLED_ICON_FILE =
    "/xdo/images/deleteicon_enabled.gif";
  public static final String DELETE_DISABLED_ICON_FILE =
    "/xdo/images/deleteicon_disabled.gif";

  public static final String SUSPEND_ENABLED_ICON_FILE =
    "/xdo/images/suspend_enabled.gif";
  public static final String SUSPEND_DISABLED_ICON_FILE =
    "/xdo/images/suspend_disabled.gif";
  public static final String RESUME_ENABLED_ICON_FILE =
    "/xdo/images/resume_enabled.gif";
  public static final String RESUME_DISABLED_ICON_FILE =
    "/xdo/images/resume_disabled.gif";
  public static final String PUBLISH_ENABLED_ICON_FILE =
    "/xdo/images/publish_enabled.gif";
  public static final String PUBLISH_DISABLED_ICON_FILE =
    "/xdo/images/publish_disabled.gif";
  /**
   * Refresh has only an enabled variant; there is no disabled refresh path here.
   */
  public static final String REFRESH_ICON_FILE =
    "/xdo/images/refresh_enabled.gif";

  /**
   * The one image here under /cabo/images rather than /xdo/images.
   */
  public static final String BLANK_IMAGE_FILE = "/cabo/images/t.gif";

  /**
   * Same file paths as the download icons, held as separate literals, so changing one pair leaves
   * the other unchanged.
   */
  public static final String ANALYZE_ENABLED_ICON_FILE =
    "/xdo/images/export_enabled.gif";
  public static final String ANALYZE_DISABLED_ICON_FILE =
    "/xdo/images/export_disabled.gif";

  // new icons
  public static final String COLUMN_DETAIL_URL = "durl";
  /**
   * "durl" and "dicon" key the detail link and its image in a row.
   */
  public static final String COLUMN_DETAIL_ICON = "dicon";

  public static final String COLUMN_REPEATING_ICON = "rpt_icon";
  /**
   * The repeating column has an icon key and a separate display key.
   */
  public static final String COLUMN_REPEATING_DISPLAY = "rpt_disp";

  public static final String COLUMN_SCHEDULE_DESCRIPTION = "schedule_desc";

  // misc constants for presentation
  public static final String UI_FIELD_TEXT_CLASS = "OraFieldText";
  /**
   * Presentation class names are plain strings with no prefix or path and are passed through
   * as-is.
   */
  public static final String UI_DATA_TEXT_CLASS = "OraDataText";
  public static final String UI_HEADER_SUB_SUB_CLASS = "OraHeaderSubSub";
  public static final String UI_REQUIRED_ICON_CLASS = "OraRequiredIcon";

  public static final String UI_TIP_TEXT_CLASS = "OraInlineInfoText";
  public static final String UI_TABLE_CELL_TEXT_CLASS = "OraTableCellText";

  // Interface mode for presentation
  public static final String MODE = "mode";
  /**
   * Values taken by the "mode" key: schedule, monitor, manage, history, dl and detail.
   */
  public static final String MODE_SCHEDULE_JOB = "schedule";
  public static final String MODE_MONITOR_JOBS = "monitor";
  public static final String MODE_MANAGE_JOBS = "manage";
  public static final String MODE_SHOW_HISTORY = "history";
  public static final String MODE_DOWNLOAD = "dl";
  /**
   * "detail" is also ACTION_VIEW_DETAIL, so a mode value and an action value can be the same text.
   */
  public static final String MODE_DETAIL = "detail";

  // mode for currently admin manage page
  public static final String MODE_ADMIN_MANAGE_JOBS = "admin_manage";
  /**
   * Flag name for a confirmation page, placed with the admin manage mode.
   */
  public static final String SHOW_CONFIRMATION_PAGE = "show_conf_page";

  // Download target interface
  public static final String MODE_DOWNLOAD_TARGET = "dl_target";
  /**
   * Values taken by the "dl_target" key: job data as XML or the generated document.
   */
  public static final String MODE_DOWNLOAD_TARGET_DATAXML = "dataxml";
  public static final String MODE_DOWNLOAD_TARGET_DOCUMENT = "doc";

  /**
   * "monitor_action" carries one of the three values below: cancel, suspend or resume.
   */
  public static final String MONITOR_JOB_ACTION = "monitor_action";
  public static final String MONITOR_JOB_ACTION_CANCEL = "cancel";
  public static final String MONITOR_JOB_ACTION_SUSPEND = "suspend";
  public static final String MONITOR_JOB_ACTION_RESUME = "resume";

  /**
   * History actions have one value, "delete".
   */
  public static final String HISTORY_JOB_ACTION = "history_action";
  public static final String HISTORY_JOB_ACTION_DELETE = "delete";

  /**
   * The generic "action" key takes nine values, from delete through new.
   */
  public static final String ACTION = "action";
  public static final String ACTION_DELETE = "delete";
  public static final String ACTION_REDELIVER = "redeliver";
  public static final String ACTION_VIEW_DETAIL = "detail";
  /**
   * The generic set says "pause", while the monitor and message sets say "suspend"; these strings
   * differ, so the two sets are not interchangeable.
   */
  public static final String ACTION_PAUSE = "pause";
  public static final String ACTION_RESUME = "resume";
  public static final String ACTION_CANCEL = "cancel";
  public static final String ACTION_PURGE = "purge";
  public static final String ACTION_UPDATE = "update";
  public static final String ACTION_NEW = "new";

  // common
  public static final String SUBMITTED = "submitted";
  /**
   * Booleans kept as lower-case text, for places where a flag travels as a string rather than as a
   * boolean.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  // schedule parameters prefix and parameter names

  public static final String SCHEDULE_CHANGED = "schedule_changed";
  /**
   * Every SCHEDULE_* name below is built from this prefix by compile-time concatenation, so
   * changing it changes all of them at once.
   */
  public static final String SCHEDULE_PREFIX = "sched_";

  /**
   * Concatenation gives "sched_" + "stype" = "sched_stype"; the value is still a compile-time
   * constant because both parts are.
   */
  public static final String SCHEDULE_TYPE = SCHEDULE_PREFIX + "stype";

  /**
   * Simple schedule types: immediate, a delay in seconds, or a fixed run time.
   */
  public static final String SCHEDULE_TYPE_SIMPLE_IMMEDIATE =
    SCHEDULE_PREFIX + "simple_immediate";
  public static final String SCHEDULE_TYPE_SIMPLE_DELTA_SEC =
    SCHEDULE_PREFIX + "simple_delta_sec";
  /**
   * Resolves to "sched_simple_run_at".
   */
  public static final String SCHEDULE_TYPE_SIMPLE_RUNAT =
    SCHEDULE_PREFIX + "simple_run_at";
  /**
   * Repeating types cover interval, hourly, minute, daily, weekly, monthly and annual runs, each
   * "sched_repeating_" plus the period.
   */
  public static final String SCHEDULE_TYPE_REPEATING_INTERVAL =
    SCHEDULE_PREFIX + "repeating_interval";
  public static final String SCHEDULE_TYPE_REPEATING_HOURLY =
    SCHEDULE_PREFIX + "repeating_hourly";
  public static final String SCHEDULE_TYPE_REPEATING_MINUTE =
    SCHEDULE_PREFIX + "repeating_minute";
  public static final String SCHEDULE_TYPE_REPEATING_DAILY =
    SCHEDULE_PREFIX + "repeating_daily";
  public static final String SCHEDULE_TYPE_REPEATING_WEEKLY =
    SCHEDULE_PREFIX + "repeating_weekly";
  public static final String SCHEDULE_TYPE_REPEATING_MONTHLY =
    SCHEDULE_PREFIX + "repeating_monthly";
  public static final String SCHEDULE_TYPE_REPEATING_ANNUALLY =
    SCHEDULE_PREFIX + "repeating_annually";
  public static final String SCHEDULE_TYPE_CUSTOM_DATE =
    SCHEDULE_PREFIX + "custom_date";
  /**
   * Resolves to "sched_single"; its run-at variants below extend the same stem.
   */
  public static final String SCHEDULE_TYPE_SINGLE = SCHEDULE_PREFIX + "single";
  public static final String SCHEDULE_TYPE_SINGLE_RUN_AT =
    SCHEDULE_PREFIX + "single_run_at";
  public static final String SCHEDULE_TYPE_SINGLE_RUN_AT_IMMEDIATELY =
    SCHEDULE_PREFIX + "single_run_immediately";
  /**
   * Resolves to "sched_single_run_at_time".
   */
  public static final String SCHEDULE_TYPE_SINGLE_RUN_AT_TIME =
           SCHEDULE_PREFIX + "single_run_at_time";
  /**
   * Resolves to "sched_locale".
   */
  public static final String SCHEDULE_LOCALE = SCHEDULE_PREFIX + "locale";

  // Schedule dates and intervals
  public static final String SCHEDULE_PARAMETERS =
    "SCHEDULE_PARAMETERS";

  /**
   * "customDate" is camel case, while CUSTOM_DATES is "custom_dates"; they differ in more than the
   * plural.
   */
  public static final String CUSTOM_DATE = "customDate";
  public static final String DELTA_SEC = "delta_sec";
  public static final String RUN_AT = "run_at";
  public static final String START_DATE = "start_date";
  public static final String CUSTOM_DATES = "custom_dates";
  /**
   * Upper-case value that matches the constant's name, unlike the lower-case keys around it.
   */
  public static final String RECURRENCE_EXPRESSION = "RECURRENCE_EXPRESSION";
  public static final String END_DATE = "end_date";
  /**
   * "start_datetime" is a key separate from START_DATE ("start_date").
   */
  public static final String START_DATE_TIME =
    "start_datetime";
  public static final String END_DATE_TIME = "end_datetime";
  /**
   * Repeat count and repeat interval are separate keys.
   */
  public static final String REPEAT_COUNT = "repeat_count";

  public static final String REPEAT_INTERVAL =
    "repeat_interval";

  public static final String INCREMENTS = "increments";
  public static final String RECURRENCE = "recurrence";

  /**
   * Key for how many custom dates were supplied, separate from CUSTOM_DATES, which keys the dates
   * themselves.
   */
  public static final String NUM_OF_CUSTOM_DATES = "num_of_custom_dates";

  /**
   * Start and end time-zone keys share the "_tz_ess" suffix.
   */
  public static final String START_TZ_ESS = "start_tz_ess";
  public static final String END_TZ_ESS = "end_tz_ess";

  public static final String DAY = "day";
  public static final String DAY_CONDITION =
    "day_condition";
  /**
   * "on" equals PROP_ON and "last" equals LAST, so these condition values compare equal to those
   * constants.
   */
  public static final String DAY_CONDITION_ON = "on";
  public static final String DAY_CONDITION_LAST = "last";

  /* Sub conditions for Recurrence Repeating daily, weekly, monthly, annual */
  public static final String MINUTE_CONDITION_ON =
    "minute_condition_on";
  /**
   * Hour and month sub-conditions follow the "_condition_on" pattern of the minute key.
   */
  public static final String HOUR_CONDITION_ON =
    "hour_condition_on";
  public static final String MONTH_CONDITION_ON =
    "month_condition_on";
  /**
   * Same text as DAY_OF_THE_WEEK; the day-of-month and week-of-month values below likewise repeat
   * keys defined elsewhere.
   */
  public static final String MONTH_CONDITION_ON_DAY_OF_THE_WEEK =
    "day_of_the_week";
  public static final String MONTH_CONDITION_ON_DAY_OF_THE_MONTH =
    "day_of_the_month";
  public static final String MONTH_CONDITION_ON_WEEK_OF_THE_MONTH =
    "week_of_the_month";

  /* Common strings */
  public static final String PROP_ON = "on";

  // Additional strings
  public static final String DAY_ORDER = "day_order";
  /**
   * Ordinals used with DAY_ORDER: first through fourth, plus last.
   */
  public static final String FIRST = "first";
  public static final String SECOND = "second";
  public static final String THIRD = "third";
  public static final String FOURTH = "fourth";
  /**
   * "last" is also DAY_CONDITION_LAST.
   */
  public static final String LAST = "last";

  /**
   * Time-part keys: hour, min, sec, date, month and time, all lower case.
   */
  public static final String HOUR = "hour";
  public static final String MIN = "min";
  public static final String SEC = "sec";
  public static final String DATE = "date";
  public static final String MONTH = "month";
  public static final String TIME = "time";

  /**
   * Seven upper-case three-letter day values, SUN through SAT.
   */
  public static final String SUN = "SUN";
  public static final String MON = "MON";
  public static final String TUE = "TUE";
  public static final String WED = "WED";
  public static final String THU = "THU";
  public static final String FRI = "FRI";
  public static final String SAT = "SAT";
  /**
   * Lower-case "weekday", unlike the upper-case day codes above it.
   */
  public static final String WEEKDAY = "weekday";

  /**
   * Twelve upper-case three-letter month values, JAN through DEC.
   */
  public static final String JAN = "JAN";
  public static final String FEB = "FEB";
  public static final String MAR = "MAR";
  public static final String APR = "APR";
  public static final String MAY = "MAY";
  public static final String JUN = "JUN";
  public static final String JUL = "JUL";
  public static final String AUG = "AUG";
  public static final String SEP = "SEP";
  public static final String OCT = "OCT";
  public static final String NOV = "NOV";
  public static final String DEC = "DEC";

  /**
   * DAY_OF_THE_WEEK and DAY_OF_THE_MONTH repeat the MONTH_CONDITION_ON_* values.
   */
  public static final String WEEK = "week";
  public static final String DAY_OF_THE_WEEK =
    "day_of_the_week";
  public static final String DAY_OF_THE_MONTH =
    "day_of_the_month";

  // delivery parameters
  public static final String DELIVERY_PARAM = "del_parameter";
  /**
   * Numbered siblings of "del_parameter", 1 through 10; appending an index to the base gives the
   * same text, for example "del_parameter" + 3 = "del_parameter3".
   */
  public static final String DELIVERY_PARAM1 = "del_parameter1";
  public static final String DELIVERY_PARAM2 = "del_parameter2";
  public static final String DELIVERY_PARAM3 = "del_parameter3";
  public static final String DELIVERY_PARAM4 = "del_parameter4";
  public static final String DELIVERY_PARAM5 = "del_parameter5";
  public static final String DELIVERY_PARAM6 = "del_parameter6";
  public static final String DELIVERY_PARAM7 = "del_parameter7";
  public static final String DELIVERY_PARAM8 = "del_parameter8";
  public static final String DELIVERY_PARAM9 = "del_parameter9";
  public static final String DELIVERY_PARAM10 = "del_parameter10";
  /**
   * Camel case, with no "d_" or "del_" prefix.
   */
  public static final String DELIVERY_DESTINATION_COUNT = "destinationCount";
  public static final String DELIVERY_PROPERTIES = "dprops";
  public static final String DELIVERY_METHOD = "d_method";
  public static final String DELIVERY_METHOD_AREA = "d_method_area";
  public static final String DELIVERY_DESTINATION = "d_dest";

  /**
   * Delivery method values all start "d_"; ODCS below is one more.
   */
  public static final String DELIVERY_METHOD_EMAIL = "d_email";
  public static final String DELIVERY_METHOD_FAX = "d_fax";
  public static final String DELIVERY_METHOD_WEBDAV = "d_webdav";
  public static final String DELIVERY_METHOD_PRINTER = "d_printer";
  public static final String DELIVERY_METHOD_FTP = "d_ftp";
  public static final String DELIVERY_METHOD_NONE = "d_none";
  public static final String DELIVERY_METHOD_LOCAL = "d_local";
  public static final String DELIVERY_METHOD_FILE = "d_file";
  public static final String DELIVERY_METHOD_WCC = "d_wcc";
  //container device and odcs
  public static final String DELIVERY_METHOD_ODCS = "d_odcs";
  
  /**
   * ODCS keys share the "d_odcsd_" stem; XDO_TOP at the end of the group does not.
   */
  public static final String ODCS_DEFAULT_FOLDER      = "d_odcsd_default_dir";
  public static final String ODCS_FILE_NAME           = "d_odcsd_file_name";
  public static final String ODCS_FOLDER_NAME         = "d_odcsd_folder_name";
  public static final String ODCS_FOLDER_PATH         = "d_odcsd_folder_path";
  public static final String XDO_TOP                  = "xdotop";

  /**
   * "d_" keys for the delivery config file and for adding, deleting and heading delivery entries.
   */
  public static final String DELIVERY_CONFIG_FILE = "d_cfg_file";
  public static final String DELIVERY_ADD = "d_add";

  public static final String DELIVERY_DELETE = "d_delete";
  public static final String DELIVERY_HEADER = "d_header";
  public static final String DELIVERY_ADD_BUTTON = "d_add_button";

  /**
   * "bnote" has no "d_" prefix, though it sits with the delivery keys.
   */
  public static final String BURSTING_NOTE = "bnote";
  /**
   * Email fields, each a "d_" key: from, to, cc, bcc, reply-to, subject and body.
   */
  public static final String DELIVERY_FROM = "d_from";
  public static final String DELIVERY_TO = "d_to";
  public static final String DELIVERY_CC = "d_cc";
  public static final String DELIVERY_BCC = "d_bcc";
  public static final String DELIVERY_REPLY_TO = "d_replyto";
  public static final String DELIVERY_SUBJECT = "d_subject";
  public static final String DELIVERY_BODY = "d_body";
  public static final String DELIVERY_STATUS_NOTIFICATION =
    "d_status_notification";
  /**
   * Read receipt and status notification are separate email flags.
   */
  public static final String DELIVERY_READ_RECEIPT = "d_read_receipt";

  public static final String DELIVERY_SERVER = "d_server";

  /**
   * Distinct from COMPRESS_DELIVERY_OUTPUT ("compress_delivery_output"), so the two compression
   * keys don't match.
   */
  public static final String DELIVERY_COMPRESS_OUTPUT = "d_compress_output";

  public static final String DELIVERY_NUMBER = "d_number";
  /**
   * Copy count uses "d_copy", separate from DELIVERY_NUMBER ("d_number").
   */
  public static final String DELIVERY_NUMBER_OF_COPY = "d_copy";
  public static final String DELIVERY_SIDE = "d_side";
  /**
   * Side values: single sided, and double sided on the long edge ("_l") or the short edge ("_s").
   */
  public static final String DELIVERY_SIDE_SINGLE_SIDED = "d_single_sided";
  public static final String DELIVERY_SIDE_DOUBLE_SIDED_LONG_EDGE =
    "d_double_sided_l";
  public static final String DELIVERY_SIDE_DOUBLE_SIDED_SHORT_EDGE =
    "d_double_sided_s";

  public static final String DELIVERY_TRAY = "d_tray";
  /**
   * Tray values: "default" or t1 to t3.
   */
  public static final String DELIVERY_TRAY_DEFAULT = "default";
  public static final String DELIVERY_TRAY_1 = "t1";
  public static final String DELIVERY_TRAY_2 = "t2";
  public static final String DELIVERY_TRAY_3 = "t3";


  public static final String DELIVERY_PRINT_RANGES = "d_pranges";

  /**
   * "d_use_utf8" differs from USE_UTF8_OPTION ("use_utf8").
   */
  public static final String DELIVERY_USE_UTF8 = "d_use_utf8";

  /**
   * "sftp" lacks the "d_" prefix.
   */
  public static final String DELIVERY_SFTP_OPTION = "sftp";

  // For Printer Directives
  public static final String DELIVERY_PRINTER_ATTRS = "pattr";

  public static final String DELIVERY_LOCAL_DIRECTORY = "d_local_dir";
  public static final String DELIVERY_LOCAL_FILE_NAME = "d_local_file_name";
  public static final String DELIVERY_SECURITY_GROUP = "d_security_group";
  public static final String DELIVERY_USER = "d_user";
  public static final String DELIVERY_ACCOUNT = "d_account";
  public static final String DELIVERY_DOC_TYPE = "d_doc_type";
  public static final String DELIVERY_PROFILE = "d_profile";
  public static final String DELIVERY_CONTENT_TYPE = "d_content_type";
  /**
   * Names of password fields only; the values hold no password, and WCC and ODCS each have their
   * own key.
   */
  public static final String DELIVERY_PASSWORD_WCC = "d_password_wcc";
  public static final String DELIVERY_PASSWORD_ODCS = "d_password_odcs";
  public static final String DELIVERY_AUTHOR = "d_author";
  /**
   * A value rather than a "d_" key: the default author name.
   */
  public static final String DELIVERY_AUTHOR_NAME = "Administrator";
  public static final String DELIVERY_TITLE = "d_title";
  public static final String DELIVERY_FILENAME = "d_filename";
  public static final String DELIVERY_FOLDER_PATH = "d_folder_path";
  public static final String DELIVERY_COMMENTS = "d_comments";
  public static final String DELIVERY_CUSTOM_METADATA = "d_custom_metadata";
  public static final String DELIVERY_CONTENT_ID = "d_contentid";
  public static final String DELIVERY_CONTENT_URL = "d_docurl";
  public static final String DELIVERY_RULES = "d_rules";
  public static final String DELIVERY_META_DATA = "d_meta_data";
  /**
   * Metadata keys are numbered 1 to 6 after the base "d_meta_data".
   */
  public static final String DELIVERY_META_DATA1 = "d_meta_data1";
  public static final String DELIVERY_META_DATA2 = "d_meta_data2";
  public static final String DELIVERY_META_DATA3 = "d_meta_data3";
  public static final String DELIVERY_META_DATA4 = "d_meta_data4";
  public static final String DELIVERY_META_DATA5 = "d_meta_data5";
  public static final String DELIVERY_META_DATA6 = "d_meta_data6";
  /**
   * Marks that custom metadata has changed, separate from DELIVERY_CUSTOM_METADATA.
   */
  public static final String DELIVERY_CUSTOM_METADATA_UPDATED =
    "d_custom_metadata_updated";

  /**
   * The "d_auth" key takes "basic" or "digest".
   */
  public static final String DELIVERY_AUTHTYPE = "d_auth";
  public static final String DELIVERY_AUTHTYPE_BASIC = "basic";
  public static final String DELIVERY_AUTHTYPE_DIGEST = "digest";
  /**
   * "d_username" is separate from DELIVERY_USER ("d_user").
   */
  public static final String DELIVERY_USER_NAME = "d_username";
  public static final String DELIVERY_PASSWORD = "d_password";
  public static final String DELIVERY_REMOTE_DIRECTORY = "d_remote_dir";
  public static final String DELIVERY_REMOTE_FILE_NAME = "d_remote_file";
  /**
   * "d_default_dir" is separate from ODCS_DEFAULT_FOLDER ("d_odcsd_default_dir").
   */
  public static final String DELIVERY_CLOUD_DIRECTORY = "d_default_dir";
  public static final String DELIVERY_CLOUD_NODE_PATH = "d_odcs_node_path";
  /**
   * Three file-name keys exist side by side: "d_file_name" here, "d_filename" and
   * "d_local_file_name"; none is an alias of another.
   */
  public static final String DELIVERY_FILE_NAME = "d_file_name";

  public static final String DELIVERY_PRINTER_GROUP_NAME = "d_p_gname";
  public static final String DELIVERY_PRINTER_NAME = "d_p_name";
  /**
   * Value "direct" for the printer name key.
   */
  public static final String DELIVERY_PRINTER_NAME_DIRECT = "direct";


  /**
   * Generic name and URI keys.
   */
  public static final String NAME = "name";
  public static final String URI = "uri";


  // Schedule messaging parameters

  public static final String MSG_SCHEDULE_TYPE = "msg_schedule_type";
  /**
   * Message keys start "msg_".
   */
  public static final String MSG_JOB_ID = "msg_job_id";
  /**
   * Named for a user name, but the key text is "msg_user_id".
   */
  public static final String MSG_USER_NAME = "msg_user_id";
  public static final String MSG_SCHEDULE = "msg_schedule";
  public static final String MSG_SCHEDULE_START_DATE =
    "msg_schedule_start_date";
  public static final String MSG_SCHEDULE_END_DATE = "msg_schedule_end_date";
  public static final String MSG_ACTION = "msg_action";
  /**
   * Message action values; deleting history is shortened to "dhist".
   */
  public static final String MSG_ACTION_CREATE = "create";
  public static final String MSG_ACTION_CANCEL = "cancel";
  public static final String MSG_ACTION_RESUME = "resume";
  public static final String MSG_ACTION_SUSPEND = "suspend";
  public static final String MSG_ACTION_DELETE_HISTORY = "dhist";

  // Scheduler Servlet URL
  public static final String MSG_XSCHURL = "_xschurl";

  // Scheduler status message parameters
  public static final String MSG_EXEC_STATUS = "estatus";
  /**
   * Status message keys: execution, process and delivery, each delivery status with a detail
   * variant.
   */
  public static final String MSG_PROCESS_STATUS = "pstatus";
  public static final String MSG_PROCESS_DETAIL_STATUS = "pdstatus";
  public static final String MSG_DELIVERY_STATUS = "dstatus";
  public static final String MSG_DELIVERY_DETAIL_STATUS = "ddstatus";
  public static final String MSG_DELIVERY_STATUS_MESSAGE = "dstmsg";
  public static final String MSG_DELIVERY = "del";
  /**
   * "dest" has no "msg_" prefix.
   */
  public static final String DESTINATION = "dest";

  public static final String MSG_PROCESS = "process";
  /**
   * Error detail and process keys for status messages.
   */
  public static final String MSG_ERROR_DETAIL = "errdetail";


  /**
   * Bursting delivery key and type.
   */
  public static final String MSG_BURSTING_DELIVERY_KEY = "bdkey";
  public static final String MSG_BURSTING_DELIVERY_TYPE = "bdtype";

  /**
   * Status values; "not started" is shortened to "nstarted".
   */
  public static final String NOT_STARTED = "nstarted";
  public static final String RUNNING = "running";
  public static final String SUCCESS = "success";
  public static final String FAILED = "failed";
  public static final String CANCELED = "canceled";

  // job identifiers
  public static final String JOB_ID = "jobid";
  /**
   * Job id keys: plain, instance, parent and ESS.
   */
  public static final String INSTANCE_JOB_ID = "instance_job_id";
  public static final String PARENT_JOB_ID = "parent_jobid";
  public static final String ESS_JOB_ID = "ess_job_id";

  public static final String INSTANCE_ID = "instance_id";

  /**
   * Attribute names for the two job id kinds.
   */
  public static final String ATTR_XDOJOBID = "xdojobid";
  public static final String ATTR_ESSJOBID = "essjobid";
  public static final String JOB_NAME = "jobname";
  public static final String JOB_GROUP = "jobgroup";

  // job properties
  public static final String USER_NAME = "username";
  /**
   * Same text as COLUMN_REPORT_NAME.
   */
  public static final String REPORT_NAME = "report_name";
  public static final String REPORT_URL = "report_url";

  public static final String OUTPUT_ID = "outputid";

  /**
   * A key whose value is a MIME type, unlike the CONTENT_TYPE_* constants, which are the MIME
   * types themselves.
   */
  public static final String CONTENT_TYPE = "content_type";

  public static final String DATAMODEL = "datamodel";
  public static final String LAYOUT_STRING = "layout_string";
  public static final String LAYOUT_NAME = "layout_name";
  /**
   * Key for the output's original name.
   */
  public static final String ORIG_OUTPUT_NAME = "orig_output_name";

  // cannot add chunking deliveries when a new record is added
  // some of its delivery information is missing. Will add chunking
  // deliveries when [re]delivery takes place
  public static final String CHUNKING_DEL_AVAILABLE =
    "chunking_del_available";

  /**
   * Job locale, time zone and calendar keys.
   */
  public static final String JOB_LOCALE = "job_locale";
  public static final String JOB_TZ = "job_tz";
  public static final String JOB_CALENDAR = "job_cal";

  /**
   * Same text as COLUMN_USER_JOB_NAME; the description key differs from COLUMN_USER_DESC.
   */
  public static final String USER_JOB_NAME = "ujobname";
  public static final String USER_JOB_DESC = "ujobdesc";

  /**
   * Upper-case notification keys, unlike the lower-case "notify_" keys below.
   */
  public static final String NOTIFICATION = "NOTIFICATION";
  public static final String NOTIFY = "NOTIFY";
  public static final String NOTIFICATION_TYPE = "NOTIFY_TYPE";
  public static final String NOTIFICATION_DESTINATION = "NOTIFY_DEST";

  public static final String NOTIFICATION_TO = "notify_to";

  /**
   * Notification flags cover four outcomes (success, warning, failed, skipped) in three families,
   * plain, email and HTTP, giving twelve keys.
   */
  public static final String NOTIFICATION_WHEN_SUCCESS = "notify_when_success";
  public static final String NOTIFICATION_WHEN_WARNING = "notify_when_warning";
  public static final String NOTIFICATION_WHEN_FAILED = "notify_when_failed";
  public static final String NOTIFICATION_WHEN_SKIPPED = "notify_when_skipped";
  /**
   * Email family: "notify_email_when_" plus the outcome.
   */
  public static final String NOTIFICATION_EMAIL_WHEN_SUCCESS =
    "notify_email_when_success";
  public static final String NOTIFICATION_EMAIL_WHEN_WARNING =
    "notify_email_when_warning";
  public static final String NOTIFICATION_EMAIL_WHEN_FAILED =
    "notify_email_when_failed";
  public static final String NOTIFICATION_EMAIL_WHEN_SKIPPED =
    "notify_email_when_skipped";
  /**
   * HTTP family: "notify_http_when_" plus the outcome.
   */
  public static final String NOTIFICATION_HTTP_WHEN_SUCCESS =
    "notify_http_when_success";
  public static final String NOTIFICATION_HTTP_WHEN_WARNING =
    "notify_http_when_warning";
  public static final String NOTIFICATION_HTTP_WHEN_FAILED =
    "notify_http_when_failed";
  public static final String NOTIFICATION_HTTP_WHEN_SKIPPED =
    "notify_http_when_skipped";


  // Parameters
  public static final String SEND_MODE = "sendmode";
  /**
   * Option keys mostly use an "is_" prefix; pruning is "is_sql_pruning".
   */
  public static final String PRUNING_OPTION = "is_sql_pruning";
  public static final String BURSTING_OPTION = "is_bursting";
  public static final String CHUNKING_OPTION = "is_chunking";
  public static final String PUBLIC_OPTION = "is_public";
  public static final String SAVE_OUTPUT_OPTION = "save_output";
  public static final String CONSOLIDATED_OUTPUT =
    "is_consolidated_output";
  /**
   * UI variant of the save-output option, with a key separate from SAVE_OUTPUT_OPTION.
   */
  public static final String SAVE_OUTPUT_OPTION_UI = "save_output_ui";
  public static final String SAVE_DATA_OPTION = "save_data";
  public static final String USE_UTF8_OPTION = "use_utf8";
  /**
   * Debug and explain-plan flags are upper-case "XDO_" names, unlike the other option keys.
   */
  public static final String GEN_EXPLAIN_PLAN = "XDO_GEN_SQL_EXPLAIN_PLAN";
  public static final String GEN_DM_DEBUG = "XDO_DM_DEBUG_FLAG";
  public static final String GEN_REPORT_DEBUG = "XDO_REPORT_DEBUG_FLAG";
  public static final String GEN_ALL_DEBUG = "XDO_ALL_DEBUG_FLAG";


  // The BI Publisher add on delivery properties in ESS
  public static final String COMPRESS_DELIVERY_OUTPUT =
    "compress_delivery_output";

  // Scheduler servlet URL for generating links for job history and job schedule
  public static final String XSCHURL = "_xschurl";

  // XMLP Viewer for viewing results
  public static final String DM_LINK = "_xdm";

  public static final String DUMMY_PDF_FILE = "dummy_pdf";
  /**
   * "schurl" differs from XSCHURL ("_xschurl"); the two are not interchangeable.
   */
  public static final String SCHEDULER_SERVLET_URL = "schurl";

  // Supported Output Formats
  public static final String OUTPUT_FORMAT = "output_formats";

  // Parameters
  public static final String REPORT_PARAMETERS = "report_params";
  /**
   * Report parameter values and their display forms use separate keys.
   */
  public static final String REPORT_PARAMETER_DISPLAYS =
    "report_param_displays";

  // Trigger parameter names
  public static final String TRIGGER_PREFIX = "trigger_";
  /**
   * Trigger keys start with "trigger_", matching TRIGGER_PREFIX.
   */
  public static final String TRIGGER_PARAMETERS = "trigger_params";
  public static final String TRIGGER_PARAMETER_DISPLAYS =
    "trigger_param_displays";
  public static final String TRIGGER_NAME = "trigger_name";
  public static final String TRIGGER_SOURCE = "trigger_source";
  /**
   * Trigger sources are coded as the strings "1" for a report and "2" for a data model, not as
   * numbers.
   */
  public static final String TRIGGER_SOURCE_REPORT = "1";
  public static final String TRIGGER_SOURCE_DATA_MODEL = "2";
  public static final String TRIGGER_DM_LINK = "trigger_dm_link";
  public static final String TRIGGER_ALLOWED = "trigger_allowed";
  public static final String TRIGGER_RUNS = "trigger_runs";

  /**
   * Wait key for a trigger.
   */
  public static final String TRIGGER_WAIT = "trigger_wait";

  public static final String DESTINATION_STR = "destination_string";
  /**
   * Timestamp keys for when a job was queued and when it started running.
   */
  public static final String JOB_QUEUED_TIMESTAMP = "job_queued_timestamp";
  public static final String JOB_EXECUTION_START_TIMESTAMP =
    "job_execution_start_timestamp";
  /**
   * Timing keys for data and trigger fetches.
   */
  public static final String DATA_FETCH_TIME = "data_fetch_time";
  public static final String TRIGGER_FETCH_TIME = "trigger_fetch_time";
  /**
   * Recovery keys: an in-progress flag and a count of times.
   */
  public static final String RECOVERY_IN_PROGRESS = "recovery_in_progress";
  public static final String RECOVERY_TIMES = "recovery_times";

  // ess job reset support
  public static final String START_INDEX = "start_index";
  /**
   * Paired with START_INDEX for a fetch window.
   */
  public static final String FETCH_SIZE = "fetch_size";


  /**
   * Sort column index and direction keys.
   */
  public static final String SORT_INDEX = "sort_index";
  public static final String SORT_ORDER = "sort_order";

  /**
   * History table keys start with "h" and monitor keys with "m", so the two tables keep separate
   * index, sort and id values.
   */
  public static final String SESSION_HISTORY_INDEX = "hidx";
  public static final String SESSION_HISTORY_SORT_INDEX = "hsidx";
  public static final String SESSION_HISTORY_SORT_STATUS = "hsst";
  public static final String SESSION_HISTORY_OUTPUT_ID = "hoid";

  public static final String SESSION_MONITOR_INDEX = "midx";
  public static final String SESSION_MONITOR_SORT_INDEX = "msidx";
  public static final String SESSION_MONITOR_SORT_STATUS = "msst";
  /**
   * Monitor keys add job id and group, where history has an output id.
   */
  public static final String SESSION_MONITOR_JOB_ID = "mid";
  public static final String SESSION_MONITOR_JOB_GROUP = "mgr";

  public static final String REFERRER = "referrer";

  /**
   * An int count of 5, separate from the ten numbered DELIVERY_PARAM keys.
   */
  public static final int NUM_DELIVERY_DEST = 5;

  // Content Types
  public static final String CONTENT_TYPE_CSV = "application/csv";
  /**
   * MIME type strings in standard type/subtype form.
   */
  public static final String CONTENT_TYPE_PDF = "application/pdf";

  public static final String CONTENT_TYPE_RTF = "application/rtf";
  public static final String CONTENT_TYPE_HTML = "text/html";
  public static final String CONTENT_TYPE_MHTML = "text/mhtml";
  public static final String CONTENT_TYPE_XML = "text/xml";
  /**
   * Excel is "application/vnd.ms-excel" and PowerPoint "application/vnd.ms-powerpoint".
   */
  public static final String CONTENT_TYPE_EXCEL = "application/vnd.ms-excel";
  public static final String CONTENT_TYPE_TEXT = "text/plain";
  public static final String CONTENT_TYPE_BINARY =
    "application/octet-stream";
  public static final String CONTENT_TYPE_ZIP = "application/zip";
  public static final String CONTENT_TYPE_FLASH =
    "application/x-shockwave-flash";
  public static final String CONTENT_TYPE_PPT =
    "application/vnd.ms-powerpoint";

  /**
   * 8 × 1024 = 8192.
   */
  public static final int BUFFER_SIZE = 8192;

  /**
   * Default sender for report mail, separate from the notification sender below.
   */
  public static final String EMAIL_DEFAULT_FROM_ADDRESS =
    "report-sender@mail.example";
  public static final String NOTIFICATION_DEFAULT_FROM_ADDRESS =
    "notification-sender@mail.example";

  /**
   * Widths kept as text with the percent sign included, not as numbers.
   */
  public static final String DETAIL_PAGE_TABLE_LEFT_PANE_WIDTH = "25%";
  public static final String DETAIL_PAGE_TABLE_LAYOUT_WIDTH = "100%";


  // Job Notification Default Values in Web Localized Resources
  public static final String NOTIFICATION_SUCCESS_SUBJECT =
    "n_success_s";
  /**
   * Resource keys for notification subjects and bodies, one per outcome, ending "_s" for subject
   * and "_b" for body.
   */
  public static final String NOTIFICATION_FAILED_SUBJECT =
    "n_failed_s";
  public static final String NOTIFICATION_WARNING_SUBJECT =
    "n_warning_s";
  public static final String NOTIFICATION_SKIPPED_SUBJECT =
    "n_skipped_s";
  public static final String NOTIFICATION_SUCCESS_BODY =
    "n_success_b";
  public static final String NOTIFICATION_FAILED_BODY =
    "n_failed_b";
  public static final String NOTIFICATION_WARNING_BODY =
    "n_warning_b";
  public static final String NOTIFICATION_SKIPPED_BODY =
    "n_skipped_b";

  /**
   * Further notification resource keys with the "n_" prefix.
   */
  public static final String NOTIFICATION_JOB_NAME = "n_jobname";
  public static final String NOTIFICATION_XMLP_NOTIFICATION = "n_xmlp_n";
  public static final String NOTIFICATION_SUCCESS = "n_success";
  /**
   * Uses a "d_" prefix ("d_url") though it is a notification key.
   */
  public static final String NOTIFICATION_DOCUMENT_URL = "d_url";
  public static final String NOTIFICATION_FAILED = "n_failed";
  public static final String NOTIFICATION_SKIPPED = "n_skipped";
  public static final String NOTIFICATION_WARNING = "n_warning";
  public static final String NOTIFICATION_JOB_EXECUTED_DATE = "n_execdate";


  /**
   * HTTP and email notification keys, with server, user and password field names for HTTP.
   */
  public static final String HTTP_NOTIFICATION = "http_notification";
  public static final String EMAIL_NOTIFICATION = "email_notification";
  public static final String HTTP_NOTIFICATION_SERVER = "http_notification_server";
  public static final String NOTIFICATION_USER_NAME = "notification_username";
  public static final String NOTIFICATION_PASSWORD = "notification_password";

  // physical path of the temp directory for storing the images for
  // report preview
  public static final String PHYSICAL_IMAGE_TEMP_DIR = "p_image_tmp_dir";
  // logical path of the temp directory for storing the images for
  // report preview
  public static final String LOGICAL_IMAGE_TEMP_DIR =
    "/xmlpserver/xdo/tmp/";

  // if user selects to remember his input, either save it to the
  // session or to the cookie
  public static final boolean KEEP_USERS_INPUT_IN_THE_COOKIE_MODE = true;

  // file name where TopLink session descriptor is stored in the repository
  public static final String TOPLINK_SESSION_FILE_IN_REPOSITORY =
    "Scheduler/database-config.xml";

  /**
   * Repository paths relative to a "Scheduler/" folder, like the TopLink file above.
   */
  public static final String QUARTZ_CONFIG_FILE_IN_REPOSITORY =
    "Scheduler/quartz-config.properties";

  public static final String JMS_CONFIG_FILE_IN_REPOSITORY =
    "Scheduler/jms_config.properties";

  /**
   * Names inside zipped HTML output: the original page and a generated index.html.
   */
  public static final String ZIPPED_OUTPUT_ORIGINAL_HTML_FILENAME =
    "original.html";
  public static final String ZIPPED_OUTPUT_GENERATED_HTML_FILENAME =
    "index.html";

  // file base name (without extension) for job data when downloading
  public static final String DOWNLOAD_DATA_FILENAME = "data";

  public static final String DOWNLOAD_OUTPUT_FILENAME = "report";

  // request header name
  public static final String REQUIRE_HEADER = "rqhdr";

  // used for converting String to StringArray
  public static final char REPORT_PARAM_SEPARATOR = '|';

  // unlimited debug mode flag
  public static final String UNLIMITED_DEBUG_MODE =
    "UNLIMITED_DEBUG_MODE";


  // filter related
  public static final String FILTER_NONE = "None";
  /**
   * Filter names with spaces, in display form rather than key form.
   */
  public static final String FILTER_PDF2PS = "PDF to PostScript";
  public static final String FILTER_PDF2PCL = "PDF to PCL";
  public static final String FILTER_LIST = "FilterList";
  public static final String FILTER_CUSTOM = "Custom Filter";
  public static final String FILTER_CUSTOM_COMMAND = "filter_command";
  /**
   * Fully qualified class names held as plain strings, so the compiler won't catch a rename of
   * those classes.
   */
  public static final String DEFAULT_FILTER_COMMAND =
    "oracle.xdo.delivery.filter.PDF2PSFilterImpl";

  public static final String PCL_FILTER_COMMAND =
    "oracle.xdo.delivery.filter.PDF2PCLFilterImpl";
  /**
   * Id of the filter input element.
   */
  public static final String FILTER_INPUT_DIV = "FilterFieldDiv";

  // Report set section
  public static final String PARENT_RS_JOB_ID = "parent_rs_job_id";
  /**
   * Report set keys.
   */
  public static final String REPORT_SET = "report_set";
  public static final String IS_SHARED = "isShared";
  public static final String REPORT_SET_MERGE_OUTPUT = "merge_output";
  public static final String REPORT_SET_BOOK_BINDING = "book_binding";
  /**
   * Includes the leading dot.
   */
  public static final String REPORT_SET_EXTENSION = ".set";
  public static final String REPORT_SET_PARAMETER_SEPERATOR = "_xrs=rs"; // in URL
  // for merged output
  public static final String MERGE_OUTPUT_OPTION = "is_mergeoutput";
  //for book binding output
  public static final String BOOK_BINDING_OUTPUT_OPTION = "is_bookBinder";

  // secure connection types
  public static final String SECURE_CONN_NONE = "none";
  public static final String SECURE_CONN_SSL = "ssl";

  /**
   * @deprecated  replaced by {@link #SECURE_CONN_STARTTLS}
   */
  @Deprecated
  public static final String SECURE_CONN_TLS = "tls";
  /**
   * Replacement for the deprecated "tls" value; the two strings differ, so stored "tls" values
   * don't equal this.
   */
  public static final String SECURE_CONN_STARTTLS = "starttls";

  /**
   * @deprecated  replaced by {@link #SECURE_CONN_STARTTLS_REQUIRED}
   */
  @Deprecated
  public static final String SECURE_CONN_TLS_REQUIRED = "tls_required";
  /**
   * Replacement for the deprecated "tls_required" value.
   */
  public static final String SECURE_CONN_STARTTLS_REQUIRED = "starttls_required";

  /**
   * Keys with a leading underscore, for debug and the user's request time zone.
   */
  public static final String JSP_DEBUG = "_debug";
  public static final String USER_REQUEST_TZ = "_requestTz";

  // Manage Jobs page attributes
  public static final String BIP_FORMAT_LANGUAGE = "FormatLanguage";
  /**
   * Manage Jobs page keys for format language, territory, role and org.
   */
  public static final String BIP_FORMAT_TERRITORY = "FormatTerritory";
  public static final String ROLE_NAME = "roleName";
  public static final String ORG_ID = "orgId";


  //Data model constant is shared between report delivery and report util.
  public static final String IS_CSV_FROM_DM = "isCSVFromDM";

  /**
   * 300 × 1024 × 1024 = 314,572,800 bytes, computed in int at compile time; 2048 MB or more would
   * overflow int and wrap to a negative value.
   */
  public static final int CHUNK_DEFAULT_SPLIT_SIZE = 300*1024*1024; //300 MB;
  /**
   * Chunking keys: the split element, in upper case, and hyphenated size and page-number-position
   * keys.
   */
  public static final String CHUNK_SPLIT_ELM = "CHUNK_SPLIT_ELEM";
  public static final String CHUNK_SPLIT_SIZE = "chunking-split-size";
  public static final String CHUNK_PAGENUM_POS = "chunking-pagenum-pos";

  /**
   * Upper-case key whose text matches its name.
   */
  public static final String LAYOUT_TYPE = "LAYOUT_TYPE";
}
