/*
 * Supplies the Hebrew descriptions that the monitoring MXBeans show for their attributes and
 * operations, as a ListResourceBundle for the locale suffix "iw". ResourceBundle.getBundle finds
 * this class by its base name plus that suffix and then reads its pairs through getContents. Each
 * key is the fully qualified name of an MXBean interface, or another monitor name, followed by a
 * dot and an attribute, operation or "Description" name. A key that is missing here falls back to
 * the parent bundle in the lookup chain. The class holds no state beyond one static table, so a
 * single shared instance can serve every lookup.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * The base class turns the key-value rows into a lookup map the first time a key is requested.
 * Callers then use getString or getObject rather than reading the table directly.
 */
public class Messages_iw
  extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the bundle by reflection, so this public no-argument
     * constructor must stay public and take no parameters.
     */
    public Messages_iw() {
    }

    /**
     * This hands back the shared static array itself, not a copy. The base class reads it once
     * while building its lookup, so every row must be a two-element pair with a String key.
     */
    @Override
    protected Object[][] getContents() {
        return m_messages;
    }

    /**
     * Every row is one {key, value} pair. The key must match, character for character, the name
     * the MXBean code asks for, or the lookup falls back to the parent bundle. Spaces inside a
     * value, including trailing ones, belong to the text that is returned. Several descriptions
     * list the integer codes an operation accepts. CurrentReportExecutions and ExecutionHistory
     * take 0 for all, 1 for data processing, 2 for rendering and 3 for delivery. AccessHistory and
     * ReportAccessHistory take 0 to 5, from all through republish. The report Reset uses two-digit
     * groups: 10 to 15 for access events and 20 to 23 for execution events, with 0 for everything.
     * Changing a code in the code that uses it means changing it here too. The comma after the
     * last row is allowed by Java array initializers, and new rows can go anywhere in the table
     * because order does not affect lookup.
     */
    private static final Object[][] m_messages =
    {

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "מוניטור אירועי שרת BI Publisher "}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "כמות הזיכרון הפנוי במחשב הווירטואלי Java"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "כמות הזיכרון המרבית שהמחשב הווירטואלי Java יכול לנסות להשתמש בה"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "מחזיר את הרשימה של דוחות שרצים כרגע בשרת (פרמטר: 0 - הכל, 1 - עיבוד נתונים, 2 - עיבוד תמונה, 3 - מסירה)"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "כמות הזיכרון הכוללת שהמחשב הווירטואלי Java משתמש בה"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "מספר נסיונות הורדת נתונים של דוחות מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "מספר נסיונות הורדת דוחות מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "מספר נסיונות פרסום מחדש של דוחות מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "מספר הבקשות לדוחות מקוונים שהושלמו בהצלחה מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "מספר הבקשות לדוחות מקוונים שהסתיימו בשגיאה מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "מספר הבקשות לדוחות מקוונים שבוטלו מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "מספר הבקשות לדוחות מתוזמנים שהושלמו בהצלחה מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "מספר הבקשות לדוחות מתוזמנים שהסתיימו בשגיאה מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "מספר הבקשות לדוחות מתוזמנים שבוטלו מאז הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "מציין אם המתזמן רץ בשרת או לא"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "מצין אם ניטור אפשרי בשרת או לא"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "התאריך והשעה של הפעלת השרת"}
    ,

    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "מספר ביצועי הדוחות"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "מוניטור אירועי דוח שרת BI Publisher "}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "מחזיר את ההיסטוריה האחרונה של גישת משתמש לדוח זה (פרמטר: 0 - הכל, 1 - בקשה מקוונת, 2 - בקשה מתוזמנת, 3 - הורדת נתונים, 4 - הורדה, 5 - פרסום מחדש)"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "מספר הפעמים שבקשה מקוונת של דוח זה הושלמה בהצלחה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "מספר הפעמים שבקשה מקוונת של דוח זה הסתיימה בשגיאה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "מספר הפעמים שבקשה מקוונת של דוח זה בוטלה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "מספר הפעמים שבקשה מתוזמנת של דוח זה הושלמה בהצלחה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "מספר הפעמים שבקשה מתוזמנת של דוח זה הסתיימה בשגיאה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "מספר הפעמים שבקשה מתוזמנת של דוח זה בוטלה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "מספר הפעמים שעיבוד נתונים של דוח זה ננטש עם חריג"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "מספר הפעמים שהצגת  דוח זה ננטשה עם חריג"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "מספר הפעמים שדוח זה הורד"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "סטטיסטיקת הזמן שמתארת את עיבוד הנתונים של דוח זה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "סטטיסטיקת הזמן שמתארת את המסירה של דוח זה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "מספר הפעמים שדוח זה הורד"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "מחזיר את היסטוריית הביצוע האחרונה של דוח זה (פרמטר: 0 - הכל, 1 - עיבוד נתונים, 2 - הצגה, 3 - מסירה)"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "מציין את המספר המרבי של גישות לדוח והיסטוריית ביצוע שנשמרו לדוח זה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "סטטיסטיקת הזמן שמתארת את ההצגה של דוח זה"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "השם המלא של דוח זה (כולל נתיב תיקייה)"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "מספר הפעמים שדוח זה פורסם מחדש"}
    ,

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "מאפס חלק מהנתונים הסטטיסטיים או את כולם לגבי דוח זה (פרמטר: 0 - הכל, 10 - כל אירועי הגישה לדוח, 11 - בקשה מקוונת, 12 - בקשה מתוזמנת, 13 - הורדת נתונים, 14 - הורדה, 15 - פרסום מחדש, 20 - כל אירועי ביצוע הדוח, 21 - עיבוד נתונים, 22 - הצגה, 23 - מסירה)"}
    ,

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "מוניטור אירועי משתמש שרת BI Publisher "}
    ,

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "מציין את המספר המרבי של היסטוריית גישה לדוח שנשמרה לדוח זה"}
    ,

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "מספר הפעמים שבהן המשתמש ניגש לדוחות"}
    ,

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "מחזיר את ההיסטוריה האחרונה של גישה לדוח זה (פרמטר: 0 - הכל, 1 - בקשה מקוונת, 2 - בקשה מתוזמנת, 3 - הורדת נתונים, 4 - הורדה, 5 - פרסום מחדש)"}
    ,

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "שם המשתמש"}
    ,

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "מאפס חלק מהנתונים הסטטיסטיים או את כולם לגבי משתמש זה (פרמטר: 0 - הכל, 1 - התחברות, 2 - התנתקות)"}
    ,

    {"oracle.xdo.jmx.monitor.ReportAccess.Description", "גישה לדוח"}
    ,

    {"oracle.xdo.jmx.monitor.common.EventType", "סוג האירוע"}
    ,

  };
}
