/*
 * Supplies Ukrainian description texts for the server, report and user event-monitor MXBeans
 * through the standard Java resource-bundle lookup. ResourceBundle.getBundle selects this class
 * for the base name oracle.xdo.jmx.monitor.Messages under a Ukrainian locale. ListResourceBundle
 * then calls getContents and builds its lookup map from the returned key/value pairs. Each key
 * joins a fully qualified MXBean interface name with an attribute or operation name, or with
 * Description for the bean itself. Two further keys sit under ReportAccess and common. The class
 * holds no state beyond the one static table, so callers keep no call order other than the one
 * ResourceBundle imposes.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * The _uk suffix is what ties this class to the Ukrainian locale in ResourceBundle's
 * candidate-name search. Because it extends ListResourceBundle, only getContents must be supplied.
 * A key that is missing here is looked up in the parent bundle if the loader set one. If no bundle
 * in the chain has the key, getString throws MissingResourceException.
 */
public class Messages_uk extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this lazily on the first lookup, not on every getString, and copies
     * the pairs into a hash map. Each row must be a two-element array with a non-null String key
     * and a non-null value, or loading throws. If a key appeared twice, the later row's value
     * would replace the earlier one.
     */
    @Override
    protected Object[][] getContents() 
    {
        // Returns the static array itself rather than a copy, so every instance of this bundle
        // reads the same table.
        return m_messages;
    }

  /**
   * Row order has no effect on lookup, because the rows end up in a map keyed by the first
   * element. Several texts spell out the integer codes an operation takes, and texts that share a
   * code list must stay consistent. ExecutionHistory and CurrentReportExecutions both list 0 to 3,
   * from all through delivery. AccessHistory and ReportAccessHistory both list 0 to 5, from all
   * through republish. ReportEventMonitorRuntimeMXBean.Reset groups its codes by tens. Code 0
   * resets everything, 10 to 15 mirror the access list plus 10, and 20 to 23 mirror the execution
   * list plus 20. For example, 13 corresponds to access code 3, data download.
   * UserEventMonitorRuntimeMXBean.Reset uses its own list, 0 to 2.
   */
  private static final Object[][] m_messages =
  {
    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Монітор подій сервера BI Publisher"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Кількість вільної пам'яті віртуальної машини Java"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Максимальна кількість пам'яті, яку може намагатись використати віртуальна машина Java"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Повертає список звітів, які наразі виконуються на сервері (параметр: 0 - все, 1 - обробка даних, 2 - відтворення, 3 - доставка)"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Загальна кількість пам'яті, яку використовує віртуальна машина Java"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Кількість спроб завантажити дані звіту з моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Кількість спроб завантажити звіт із моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Кількість спроб повторно опублікувати звіт із моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Кількість виконаних онлайн-запитів звітів із моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Кількість онлайн-запитів звітів, які завершились помилкою, з моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Кількість скасованих онлайн-запитів звітів із моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Кількість виконаних запланованих онлайн-запитів звітів із моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Кількість запланованих онлайн-запитів звітів, які завершились помилкою, з моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Кількість скасованих запланованих запитів звітів із моменту запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Вказує, чи запущено диспетчер планування на сервері"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Вказує, чи ввімкнено на сервері моніторинг"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Дата й час запуску сервера"
    },

    {
      "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Кількість виконань звітів"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Монітор подій звітів сервера BI Publisher"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Повертає останню історію доступів користувача до цього звіту (параметр: 0 - все, 1 - онлайн-запит, 2 - запланований запит, 3 - завантаження даних, 4 - завантаження, 5 - повторна публікація)"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Кількість разів, коли було виконано онлайн-запит цього звіту"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Кількість разів, коли онлайн-запит цього звіту завершився помилкою"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Кількість разів, коли онлайн-запит цього звіту було скасовано"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Кількість разів, коли було виконано запланований запит цього звіту"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Кількість разів, коли запланований запит цього звіту завершився помилкою"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Кількість разів, коли запланований запит цього звіту було скасовано"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Кількість разів, коли обробку даних цього звіту було перервано з винятком"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Кількість разів, коли відтворення цього звіту було перервано з винятком"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Кількість разів, коли цей звіт було завантажено"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Статистика часу, що описує обробку даних цього звіту"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Статистика часу, що описує доставку цього звіту"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Кількість разів, коли цей звіт було завантажено"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Повертає останню історію виконань цього звіту (параметр: 0 - все, 1 - обробка даних, 2 - відтворення, 3 - доставка)"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Вказує найбільшу кількість доступів до звіту та історії виконання, збережені для цього звіту"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Статистика часу, що описує відтворення цього звіту"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Повне ім'я цього звіту (разом зі шляхом до папки)"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Кількість разів, коли цей звіт було опубліковано повторно"
    },

    {
      "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Скидає будь-які або всі статистики про цей звіт (параметр: 0 - все, 10 - усі події доступу до звіту, 11 - онлайн-запит, 12 - запланований запит, 13 - завантаження даних, 14 - завантаження, 15 - повторна публікація, 20 - усі події виконання звіту, 21 - обробка даних, 22 - відтворення, 23 - доставка)"
    },

    {
      "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Монітор користувацьких подій сервера BI Publisher"
    },

    {
      "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Вказує найбільшу кількість історії доступів до звіту, збережені для цього користувача"
    },

    {
      "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Кількість разів, коли користувач отримував доступ до звітів"
    },

    {
      "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Повертає останню історію доступів цього користувача до звіту (параметр: 0 - все, 1 - онлайн-запит, 2 - запланований запит, 3 - завантаження даних, 4 - завантаження, 5 - повторна публікація)"
    },

    {
      "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Ім'я користувача"
    },

    {
      "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Скидає будь-які або всі статистики про цього користувача (параметр: 0 - все, 1 - вхід, 2 - вихід)"
    },

    {
      "oracle.xdo.jmx.monitor.ReportAccess.Description", "Доступ до звіту"
    },

    {
      "oracle.xdo.jmx.monitor.common.EventType", "Тип події"
    }
  };
}
