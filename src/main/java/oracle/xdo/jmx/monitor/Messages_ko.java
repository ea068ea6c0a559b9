/*
 * Supplies Korean description texts for the JMX monitoring beans of this package, as a
 * ListResourceBundle that maps string keys to string values. Each key is a fully qualified bean
 * interface name, a dot, and either an attribute or operation name or the word Description for the
 * bean itself. The standard ResourceBundle loader picks this class for a Korean locale from its
 * _ko suffix, creates it through the no-argument constructor, and then reads getContents to build
 * its lookup table. A key not found here is looked up in the parent bundle, if the loader chained
 * one.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * The package and class name must keep the base name of the bundle plus the _ko suffix, because
 * ResourceBundle finds locale variants only by building that exact class name from the base name
 * and the locale.
 */
public class Messages_ko
  extends ListResourceBundle
{

  /**
   * ResourceBundle creates bundle classes reflectively through a public no-argument constructor,
   * so removing this constructor or narrowing its access would stop the Korean bundle from
   * loading, and lookups would fall back to another locale.
   */
  public Messages_ko()
  {
  }


  /**
   * ListResourceBundle calls this when the first key is requested and copies the pairs into its
   * own map. Every row must therefore hold exactly two elements: a String key first and a value
   * second. A null key or value makes that load throw instead of skipping the row.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static table itself rather than a copy, so every instance and every call share
    // one array.
    return m_messages;
  }


  /**
   * Each key is a concatenation of string literals, so Java folds it into a single constant at
   * compile time. For example, the report bean's reset entry is found under
   * "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset". A new attribute or operation
   * needs a row whose text after the last dot matches that name exactly, including case; otherwise
   * the lookup misses this bundle. The numeric codes written inside some texts, such as 0 to 3 for
   * the server's current executions or the report reset codes grouped as 0 for all, 10 to 15 for
   * access events and 20 to 23 for execution events, are plain text; this class does not parse or
   * check them against any code. The last key, under the common prefix, does not follow the
   * bean-name pattern, so it is shared by name rather than tied to one bean. The comma after the
   * final row is allowed by Java's array initializer syntax and adds no empty row.
   */
  private static final Object[][] m_messages =
    { 
      
      //=====================================
      // ServerEventMonitorRuntimeMXBean -
      //=====================================

      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
        "BI Publisher 서버 이벤트 모니터입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "CurrentFreeMemory",
        "Java Virtual Machine의 사용 가능한 메모리 양입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                          "CurrentMaxMemory",
        "Java Virtual Machine이 사용하려고 시도할 수 " + 
        "있는 최대 메모리 양입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "CurrentReportExecutions",
        "서버에서 현재 실행 중인 보고서 목록을 반환합니다(매개변수: " +
        "0 - 모두, 1 - 데이터 처리, 2 - 렌더링, 3 - 전달)." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "CurrentTotalMemory",
        "Java Virtual Machine이 사용 중인 총 메모리 양입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "LoggedOnUsers",
        "서버에 현재 로그온한 사용자 목록입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "LogonSuccessCount",
        "서버가 시작된 이후 성공한 로그온 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "LogonErrorCount",
        "서버가 시작된 이후 실패한 로그온 시도 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportDataDownloadCount",
        "서버가 시작된 이후 보고서 데이터 다운로드 시도 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportDownloadCount",
        "서버가 시작된 이후 보고서 다운로드 시도 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportRepublishCount",
        "서버가 시작된 이후 보고서 재게시 시도 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportRequestSuccessCount",
        "서버가 시작된 이후 성공적으로 완료된 온라인 보고서 요청 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportRequestErrorCount",
        "서버가 시작된 이후 오류가 있는 상태로 종료된 온라인 보고서 요청 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportRequestCanceledCount",
        "서버가 시작된 이후 취소된 온라인 보고서 요청 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ScheduledReportRequestSuccessCount",
        "서버가 시작된 이후 성공적으로 완료된 일정이 잡힌 보고서 요청 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ScheduledReportRequestErrorCount",
        "서버가 시작된 이후 오류가 있는 상태로 종료된 일정이 잡힌 보고서 요청 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ScheduledReportRequestCanceledCount",
        "서버가 시작된 이후 취소된 일정이 잡힌 보고서 요청 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "SchedulerConfigured",
        "Scheduler가 서버에서 실행 중인지 여부를 나타냅니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "MonitoringEnabled",
        "모니터링이 서버에서 사용으로 설정되었는지 여부를 나타냅니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ServerStartDate",
        "서버가 시작된 날짜 시간입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "UserSessionCount",
        "활성 사용자 세션 수입니다." },
      { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean." +
                           "ReportExecutionCount",
        "보고서 실행 횟수입니다." },

      //======================================
      // ReportEventMonitorRuntimeMXBean -
      //======================================

      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
        "BI Publisher 서버 보고서 이벤트 모니터입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "AccessHistory",
        "이 보고서의 가장 최근 사용자 액세스 내역을 반환합니다(매개변수: " +
        "0 - 모두, 1 - 온라인 요청, 2 - 일정이 잡힌 요청, 3 - 데이터 " + 
        "다운로드, 4 - 다운로드, 5 - 재게시)." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ReportRequestSuccessCount",
        "이 보고서의 온라인 요청이 성공적으로 완료된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ReportRequestErrorCount",
        "이 보고서의 온라인 요청이 오류가 있는 상태로 종료된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ReportRequestCanceledCount",
        "이 보고서의 온라인 요청이 취소된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ScheduledReportRequestSuccessCount",
        "이 보고서의 일정이 잡힌 요청이 성공적으로 완료된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ScheduledReportRequestErrorCount",
        "이 보고서의 일정이 잡힌 요청이 오류가 있는 상태로 종료된 " + 
        "횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ScheduledReportRequestCanceledCount",
        "이 보고서의 일정이 잡힌 요청이 취소된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "DataProcessAbortCount",
        "이 보고서의 데이터 처리가 예외사항으로 인해 중단된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "RenderingAbortCount",
        "이 보고서의 렌더링이 예외사항으로 인해 중단된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "DataDownloadCount",
        "이 보고서가 다운로드된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "DataProcessTime",
        "이 보고서의 데이터 처리를 설명하는 시간 통계입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "DeliveryTime",
        "이 보고서의 전달을 설명하는 시간 통계입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "DownloadCount",
        "이 보고서가 다운로드된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ExecutionHistory",
        "이 보고서의 가장 최근 실행 내역을 반환합니다(매개변수: 0 - " +
        "모두, 1 - 데이터 처리, 2 - 렌더링, 3 - 전달)." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "HistorySize",
        "이 보고서에 대해 저장된 최대 보고서 액세스 및 실행 내역 수를 지정합니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "RenderingTime",
        "이 보고서의 렌더링을 설명하는 시간 통계입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "ReportName",
        "이 보고서의 전체 이름(폴더 경로 포함)입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "RepublishCount",
        "이 보고서가 재게시된 횟수입니다." },
      { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean." +
                           "Reset",
        "이 보고서에 대한 통계 중 하나 또는 모두를 재설정합니다(매개변수: " +
        "0 - 모두, 10 - 모든 보고서 액세스 이벤트, 11 - 온라인 요청, " +
        "12 - 일정이 잡힌 요청, 13 - 데이터 다운로드, " +
        "14 - 다운로드, 15 - 재게시, 20 - 모든 보고서 실행 이벤트, " +
        "21 - 데이터 처리, 22 - 렌더링, 23 - 전달)." },  

      //=====================================
      // UserEventMonitorRuntimeMXBean -
      //=====================================

      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
        "BI Publisher 서버 사용자 이벤트 모니터입니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "ActiveSessionCount",
        "이 사용자가 사용 중인 활성 세션 수입니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "HistorySize",
        "이 사용자에 대해 저장된 최대 보고서 액세스 내역 수를 지정합니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "LastLogonDate",
        "이 사용자가 마지막으로 성공적으로 로그인한 날짜 시간입니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "LogonSuccessCount",
        "이 사용자가 성공적으로 완료한 로그온 수입니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "LogonErrorCount",
        "이 사용자가 생성한 로그온 오류 수입니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "ReportAccessCount",
        "사용자가 보고서에 액세스한 횟수입니다." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "ReportAccessHistory",
        "이 사용자에 의한 가장 최근 보고서 액세스 내역을 반환합니다(매개변수: " +
        "0 - 모두, 1 - 온라인 요청, 2 - 일정이 잡힌 요청, 3 - 데이터 " + 
        "다운로드, 4 - 다운로드, 5 - 재게시)." },
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "UserName",
        "사용자의 이름입니다." }, 
      { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean." +
                           "Reset",
        "이 사용자에 대한 통계 중 하나 또는 모두를 반환합니다(매개변수: " +
        "0 - 모두, 1 - 로그온, 2 - 로그아웃)." }, 

      //=====================================
      // ReportAccess -
      //=====================================

      { "oracle.xdo.jmx.monitor.ReportAccess.Description",
        "보고서 액세스입니다." },

      //==========================
      // Attributes -
      //==========================

      { "oracle.xdo.jmx.monitor.common.EventType", 
        "이벤트의 유형입니다." },

      };
}
