/*
 * Supplies the Russian display text for the server, report and user monitoring beans as a table of
 * key and value pairs read by the standard resource-bundle machinery. The single method hands that
 * static table to ListResourceBundle, which loads it into an internal map the first time it needs
 * one and then answers getString and getObject calls by key. ResourceBundle.getBundle picks this
 * class for a Russian locale because of the _ru suffix on the base name Messages in this package.
 * A caller's key must match a key here exactly, or the lookup moves on to any parent bundle and
 * finally throws MissingResourceException.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * This class is used for Russian localization.
 */
public class Messages_ru extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first builds its lookup map rather than on every lookup.
   * Each inner array must be a pair whose first element is a String key and whose second is the
   * value, here always a String. A null key or null value in any pair makes that load throw
   * NullPointerException. Pairs are stored in array order, so if two rows share a key, the later
   * one replaces the earlier.
   */
  protected Object []  [] getContents()
  {
    // Returns the shared static table itself rather than building a new array, so the rows are
    // created once, when the class is initialised, and every call sees the same pairs.
    return m_messages;
  }
  
  /**
   * Each key is the fully qualified name of a monitoring interface or type, a dot, and the
   * attribute or operation it labels. Description is used for the text of the bean itself. For
   * example, ServerEventMonitorRuntimeMXBean.CurrentFreeMemory maps to the Russian label for that
   * attribute. The EventType row breaks the pattern by using the bare type name as its key.
   * Several values list the integer codes an operation accepts, such as 0 for all and 1 to 3 for
   * phases, or 0, 10 to 15 and 20 to 23 for report Reset. These codes exist only as text, so
   * nothing here checks them.
   */
  private static final Object  [] [] m_messages = 
    {
      //RUSSIAN
      
      //for oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
       "Монитор событий сервера BI Publisher"},

      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory",
       "Объем свободной памяти в виртуальной машине Java"},

      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory",
       "Максимальный объем памяти, доступный для использования виртуальной машиной Java"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions",
       "Возвращает список текущих выполняемых отчетов на сервере (параметр: 0 - все, 1 - обработка данных, 2 - визуализация, 3 - доставка)"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory",
       "Общий объем памяти, используемый виртуальной машиной Java"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount",
       "Число попыток выгрузки данных отчета с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount",
       "Число попыток выгрузки отчета с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount",
       "Число попыток повторной публикации отчетов с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
       "Число выполненных интерактивных запросов отчетов с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount",
       "Число интерактивных запросов отчетов, вызвавших ошибку, с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
       "Число отмененных интерактивных запросов отчетов с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
       "Число выполненных плановых запросов отчетов с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
       "Число плановых запросов отчетов, вызвавших ошибку, с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
       "Число отмененных плановых запросов отчетов с момента запуска сервера"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured",
       "Указывает, запущен ли планировщик на сервере"},
        
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled",
       "Указывает, включен ли мониторинг на сервере"},

      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate",
       "Дата и время запуска сервера"},
       
      {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount",
       "Число выполнений отчетов"},
       
      //for oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
       "Монитор событий отчетов сервера BI Publisher"},
        
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory",
       "Возвращает последнюю версию истории доступа пользователя к отчету (параметр: 0 - все, 1 - интерактивный запрос, 2 - плановый запрос, 3 - выгрузка данных, 4 - выгрузка, 5 - повторная публикация)"},

      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
       "Число выполненных интерактивных запросов этого отчета"},
        
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount",
       "Число интерактивных запросов этого отчета, вызвавших ошибку"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
       "Число отмененных интерактивных запросов этого отчета"},
        
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
       "Число выполненных плановых запросов этого отчета"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
       "Число плановых запросов этого отчета, вызвавших ошибку"},
       
     {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
       "Число отмененных плановых запросов этого отчета"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount",
       "Число прерванных с исключением операций обработки данных этого отчета"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount",
       "Число прерванных с исключением операций визуализации этого отчета"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount",
       "Число операций выгрузки этого отчета"},

      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime",
       "Временная статистика по обработке данных этого отчета"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime",
       "Временная статистика по доставке этого отчета"},
        
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount",
       "Число операций выгрузки этого отчета"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory",
       "Возвращает последнюю версию истории выполнения этого отчета (параметр: 0 - все, 1 - обработка данных, 2 - визуализация, 3 - доставка)"},
       
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize",
       "Указывает максимальное число просмотров отчета и историю выполнения, сохраненные для этого отчета"},

      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime",
       "Временная статистика по визуализации этого отчета"},

      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName",
       "Полное имя этого отчета (включая путь к папке)"},
        
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount",
       "Число повторных публикаций этого отчета"},
        
      {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset",
       "Сброс определенной или всей статистики по этому отчету (параметр: 0 - все, 10 - все события доступа к отчету, 11 - интерактивный запрос, 12 - плановый запрос, 13 - выгрузка данных, 14 - выгрузка, 15 - повторная публикация, 20 - все события выполнения отчета, 21 - обработка данных, 22 - визуализация, 23 - доставка)"},
        
      //for oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean
      {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
       "Монитор пользовательских событий сервера BI Publisher"},
        
      {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize",
       "Указывает максимальное число просмотров отчета, сохраненных для этого пользователя"},
        
      {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount",
       "Число просмотров отчетов пользователем"},
        
      {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory",
       "Возвращает последнюю версию истории доступа этого пользователя к отчету (параметр: 0 - все, 1 - интерактивный запрос, 2 - плановый запрос, 3 - выгрузка данных, 4 - выгрузка, 5 - повторная публикация)"},

      {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName",
       "Имя пользователя"},
        
      {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset",
       "Сброс определенной или всей статистики по этому пользователю (параметр: 0 - все, 1 - вход, 2 - выход)"},
       
      //oracle.xdo.jmx.monitor.ReportAccess
      {"oracle.xdo.jmx.monitor.ReportAccess.Description",
       "Доступ к отчету"},
        
      //oracle.xdo.jmx.monitor.common.EventType
      {"oracle.xdo.jmx.monitor.common.EventType",
       "Тип события"},
        
    };
}
