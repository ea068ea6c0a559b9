/*
 * Supplies Japanese display text for the server, report and user monitoring beans as a fixed table
 * of key and string pairs, which the standard resource bundle machinery reads through getContents
 * when a Japanese locale is requested. Each key joins a bean interface's fully qualified name with
 * an attribute or operation name, such as Description or LogonSuccessCount, so a lookup is an
 * exact string match. The class keeps no state beyond the static table.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _ja suffix to the base bundle name,
 * so the class name and package must stay in step with that base name. A key not found here is
 * looked up in the parent bundle if one is set; otherwise getString throws
 * MissingResourceException.
 */
public class Messages_ja extends ListResourceBundle {
    /**
     * ListResourceBundle calls this once, when it first builds its internal lookup map, not on
     * every getString call. Each row must be a two-element array whose first element is a String
     * key. A null key or value causes a NullPointerException at that first load rather than at the
     * later lookup of the faulty entry.
     */
    protected Object[][] getContents() {
        return m_messages;
    }

    /**
     * Rows are grouped by bean: server-wide counters and memory figures come first, then
     * per-report statistics, then per-user statistics, then two shared labels used outside those
     * beans. Several operation descriptions spell out the numeric codes a caller passes. For
     * example, the report Reset text lists 0 for everything, 10 to 15 for single access events and
     * 20 to 23 for execution events. That wording is only display text, so if the codes the
     * operations accept change, these strings have to be edited to match. Each key must equal the
     * lookup string exactly, including case and the package prefix. If a key appeared twice, the
     * map built from this table would keep the later row. The trailing comma after the last row is
     * legal in a Java array initializer.
     */
    static final private Object[][] m_messages = { {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "BI Publisherサーバー・イベント・モニター"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Java仮想マシン内の空きメモリー量"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Java仮想マシンが使用を試みることができる最大メモリー量"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "サーバーで現在実行中のレポートのリストを返します(パラメータ: 0 - すべて、1 - データ処理、2 - レンダリング、3 - 配信)"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Java仮想マシンが使用している総メモリー量"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "サーバーで現在ログオンしているユーザーのリスト"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "サーバーが起動してから成功したログオン数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "サーバーが起動してから試行されて失敗したログオン数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "サーバーが起動してから試行されたレポート・データのダウンロード数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "サーバーが起動してから試行されたレポートのダウンロード数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "サーバーが起動してから試行されたレポートの再公開数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "サーバーが起動してから正常に完了したオンライン・レポート・リクエスト数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "サーバーが起動してからエラーで終了したオンライン・レポート・リクエスト数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "サーバーが起動してから取り消されたオンライン・レポート・リクエスト数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "サーバーが起動してから正常に完了したスケジュール・レポート・リクエスト数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "サーバーが起動してからエラーで終了したスケジュール・レポート・リクエスト数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "サーバーが起動してから取り消されたスケジュール・レポート・リクエスト数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "サーバーでスケジューラを実行中かどうかを示します"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "サーバーでモニタリングが有効であるかどうかを示します"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "サーバーが起動した日時"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "アクティブ・ユーザー・セッション数"},
            {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "レポートの実行数"},
            
    
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "BI Publisherサーバー・レポート・イベント・モニター"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "このレポートの最新のユーザー・アクセス履歴を返します(パラメータ: 0 - すべて、1 - オンライン・リクエスト、2 - スケジュール・リクエスト、3 - データ・ダウンロード、4 - ダウンロード、5 - 再公開)"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "このレポートのオンライン・リクエストが正常に完了した回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "このレポートのオンライン・リクエストがエラーで終了した回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "このレポートのオンライン・リクエストが取り消された回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "このレポートのスケジュール・リクエストが正常に完了した回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "このレポートのスケジュール・リクエストがエラーで終了した回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "このレポートのスケジュール・リクエストが取り消された回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "このレポートのデータ処理が例外で中断した回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "このレポートのレンダリングが例外で中断した回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "このレポートがダウンロードされた回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "このレポートのデータ処理について説明する時間統計"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "このレポートの配信について説明する時間統計"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "このレポートがダウンロードされた回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "このレポートの最新の実行履歴を返します(パラメータ: 0 - すべて、1 - データ処理、2 - レンダリング、3 - 配信)"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "このレポートに保存されたレポートのアクセスおよび実行履歴の最大数を指定します"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "このレポートのレンダリングについて説明する時間統計"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "このレポートのフルネーム(フォルダ・パスを含む)"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "このレポートが再公開された回数"},
            {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "このレポートに関するいずれかまたはすべての統計をリセットします(パラメータ: 0 - すべて、10 - すべてのレポート・アクセス・イベント、11 - オンライン・リクエスト、12 - スケジュール・リクエスト、13 - データ・ダウンロード、14 - ダウンロード、15 - 再公開、20 - すべてのレポート実行イベント、21 - データ処理、22 - レンダリング、23 - 配信)"},
    
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "BI Publisherサーバー・ユーザー・イベント・モニター"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "このユーザーが使用しているアクティブ・セッション数"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "このユーザーに保存されるレポート・アクセス履歴の最大数を指定します"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "このユーザーが前回ログインに成功した日時"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "このユーザーによるログオンの成功数"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "このユーザーによるログオン・エラーの回数"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "ユーザーがレポートにアクセスした回数"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "このユーザーによる最新のレポート・アクセス履歴を返します(パラメータ: 0 - すべて、1 - オンライン・リクエスト、2 - スケジュール・リクエスト、3 - データ・ダウンロード、4 - ダウンロード、5 - 再公開)"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "ユーザーの名前"},
            {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "このユーザーに関する統計のいずれかまたはすべてをリセットします(パラメータ: 0 - すべて、1 - ログオン、 2 - ログアウト)"},
    
            {"oracle.xdo.jmx.monitor.ReportAccess.Description", "レポート・アクセス"},
            {"oracle.xdo.jmx.monitor.common.EventType", "イベントのタイプ"},
    };
}
