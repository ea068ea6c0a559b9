/*
 * Key names for the options Properties given to Scheduler.schedule. They cover job flags, locale,
 * time zone and calendar, plus email and HTTP notification rules.
 */
package oracle.xdo.server;

public interface ScheduleProperties
{
    public static final String PUBLIC_OPTION  = "is_public";
    public static final String BURSTING_OPTION  = "is_bursting";
    public static final String USE_UTF8_OPTION  = "use_utf8";
    public static final String SAVE_DATA_OPTION = "save_data";
    public static final String SAVE_OUTPUT_OPTION  = "save_output";
		/**
		 * Keys use lower-case underscore names, except ujobname, which holds the user's job name.
		 */
		public static final String COMPRESS_DELIVERY_OUTPUT = "compress_delivery_output";
		public static final String USER_JOB_NAME = "ujobname";
    public static final String JOB_LOCALE      = "job_locale";
    public static final String JOB_TZ       = "job_tz";
    public static final String JOB_CALENDAR    = "job_cal";

    /**
     * There is one key per outcome (success, warning, failure or skip), and NOTIFICATION_TO is the
     * key for the recipients.
     */
    public static final String NOTIFICATION_WHEN_SUCCESS = "notify_when_success";
    public static final String NOTIFICATION_WHEN_WARNING = "notify_when_warning";
    public static final String NOTIFICATION_WHEN_FAILED = "notify_when_failed";
    public static final String NOTIFICATION_WHEN_SKIPPED = "notify_when_skipped";
    public static final String NOTIFICATION_TO      = "notify_to";

    /**
     * The same four outcomes again for HTTP notification, which uses HTTP_NOTIFICATION_SERVER in
     * place of a recipient key.
     */
    public static final String NOTIFICATION_HTTP_WHEN_SUCCESS = "notify_http_when_success";
    public static final String NOTIFICATION_HTTP_WHEN_WARNING = "notify_http_when_warning";
    public static final String NOTIFICATION_HTTP_WHEN_FAILED = "notify_http_when_failed";
    public static final String NOTIFICATION_HTTP_WHEN_SKIPPED = "notify_http_when_skipped";
    public static final String HTTP_NOTIFICATION_SERVER = "http_notification_server";
    
    /**
     * Credential keys paired with the notification settings above.
     */
    public static final String NOTIFICATION_USERNAME="notification_username";
    public static final String NOTIFICATION_PASSWORD="notification_password";
}
