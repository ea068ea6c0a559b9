/*
 * Supplies the Traditional Chinese (zh_TW) descriptions for the monitoring MXBean attributes and
 * operations, as a ListResourceBundle that ResourceBundle.getBundle can pick for that locale. Each
 * key is a fully qualified package.Type.Member name, with Description as the member for the bean
 * or type text itself. A lookup goes through getContents to the static table, and a key absent
 * here falls back to any parent bundle in the lookup chain. If no bundle has the key, the lookup
 * throws MissingResourceException.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the locale suffix to the base name, so
 * the class name and package must stay as they are for zh_TW lookups to reach it.
 */
public class Messages_zh_TW  extends ListResourceBundle {
    /**
     * ResourceBundle instantiates bundle classes by reflection, so this constructor must stay
     * public and take no arguments.
     */
    public Messages_zh_TW() {
    }

    /**
     * ListResourceBundle builds its key lookup from the array returned here, so every key and
     * value in the table becomes visible through getString and getObject. The method returns the
     * shared static array itself rather than a copy.
     */
    protected Object[][] getContents() {
        return m_messages;
    }

    /**
     * Each row is a two-element pair, key first and localized text second; a row with another
     * shape would break the bundle's loading of its contents. The parenthesised number lists
     * inside some texts only describe the integer arguments of the matching operations. For
     * example, the report Reset text lists 0 for all, 10 to 15 for access-event groups and 20 to
     * 23 for execution-event groups. The table itself maps none of these numbers, so the texts
     * must be edited by hand if the accepted codes change. Keys outside the three MXBeans, such as
     * ReportAccess.Description and common.EventType, use the same naming scheme for the open-type
     * records.
     */
    private final static Object[][] m_messages = {
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "BI Publisher 伺服器事件監督器" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Java 虛擬機器的可用記憶體大小" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Java 虛擬機器可以嘗試使用的記憶體大小上限" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "傳回伺服器上目前執行中的報表清單 (參數: 0 - 全部, 1 - 資料處理作業, 2 - 轉換, 3 - 傳遞)" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Java 虛擬機器目前使用的總共記憶體大小" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "伺服器上目前登入的使用者清單" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "自伺服器啟動後的成功登入次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "自伺服器啟動後的失敗登入嘗試次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "自伺服器啟動後的報表資料下載嘗試次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "自伺服器啟動後的報表下載嘗試次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "自伺服器啟動後的報表重新發佈嘗試次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "自伺服器啟動後的線上報表要求順利完成次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "自伺服器啟動後線上報表要求因發生錯誤而結束的次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "自伺服器啟動後的線上報表要求取消次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "自伺服器啟動後的排定報表要求順利完成次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "自伺服器啟動後排定報表要求因發生錯誤而結束的次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "自伺服器啟動後的排定報表要求取消次數" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "代表伺服器上是否有執行中的排程器" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "代表伺服器上是否啟用監督功能" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "伺服器的啟動日期與時間" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "作用中使用者工作階段數目" },
{ "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "報表執行次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "BI Publisher 伺服器報表事件監督器" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "傳回使用者最近存取這份報表的歷史記錄 (參數: 0 - 全部, 1 - 線上要求, 2 - 排定的要求, 3 - 資料下載, 4 - 下載, 5 - 重新發佈)" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "此報表之線上要求的順利完成次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "此報表之線上要求因發生錯誤而結束的次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "此報表之線上要求的取消次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "此報表之排定要求的順利完成次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "此報表之排定要求因發生錯誤而結束的次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "此報表之排定要求的取消次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "此報表之資料處理作業因發生異常狀況而中止的次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "此報表之轉換作業因發生異常狀況而中止的次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "這份報表的下載次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "描述這份報表之資料處理的時間統計資料" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "描述這份報表之傳遞的時間統計資料" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "這份報表的下載次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "傳回這份報表的最近執行歷史記錄 (參數: 0 - 全部, 1 - 資料處理作業, 2 - 轉換, 3 - 傳遞)" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "指定針對這份報表儲存的報表存取與執行歷史記錄數目上限" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "描述這份報表之轉換的時間統計資料" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "這份報表的完整名稱 (包括資料夾路徑)" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "這份報表的重新發佈次數" },
{ "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "重設這份報表的任一部分或所有的統計資料 (參數: 0 - 全部, 10 - 所有報表存取事件, 11 - 線上要求, 12 - 排定的要求, 13 - 資料下載, 14 - 下載, 15 - 重新發佈, 20 - 所有報表執行事件, 21 - 資料處理作業, 22 - 轉換, 23 - 傳遞)" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "BI Publisher 伺服器使用者事件監督器" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "此使用者目前使用的作用中工作階段數目" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "指定針對此使用者儲存的報表存取歷史記錄數目上限" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "此使用者上次順利登入的日期與時間" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "此使用者的成功登入次數" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "此使用者的錯誤登入次數" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "使用者存取報表的次數" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "傳回此使用者最近的報表存取歷史記錄 (參數: 0 - 全部, 1 - 線上要求, 2 - 排定的要求, 3 - 資料下載, 4 - 下載, 5 - 重新發佈)" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "使用者的名稱" },
{ "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "重設此使用者的任一部分或所有的統計資料 (參數: 0 - 全部, 1 - 登入, 2 - 登出)" },
{ "oracle.xdo.jmx.monitor.ReportAccess.Description", "報表存取" },
{ "oracle.xdo.jmx.monitor.common.EventType", "事件類型" },
    };
}
