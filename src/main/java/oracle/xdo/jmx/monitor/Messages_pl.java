/*
 * Supplies Polish descriptions for the server, report and user monitoring MXBeans, their
 * attributes and operations, plus a report-access item and an event-type label. Each key is the
 * bean interface's fully qualified name, a dot, and then either a member name or "Description".
 * ResourceBundle.getBundle picks this class when the requested locale's language is "pl".
 * ListResourceBundle then reads the pairs once through getContents and answers later getString or
 * getObject calls from them. The only state is the static table, built when the class is loaded,
 * which every instance shares.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * A lookup for a key missing from this table goes on to the parent bundle that getBundle links in
 * for a more general locale, so an omitted key gives the parent's text. MissingResourceException
 * is thrown only when no bundle in that chain has the key. The class must stay public with its
 * implicit no-argument constructor so that getBundle can create it by reflection.
 */
public class Messages_pl extends ListResourceBundle {
    /**
     * ListResourceBundle calls this on the first key lookup and copies each pair into an internal
     * map. A null key or a null text in the table therefore fails there with a
     * NullPointerException. If two rows share a key, the later row replaces the earlier one.
     */
    protected Object[][] getContents() {
        // Returns the static array itself, so every instance of this bundle reads the same rows.
        // After the first load, ListResourceBundle answers from its own map, so a change made to
        // the array later would not reach a bundle that has already loaded.
        return m_messages;
    }
    
    /**
     * Each row is a two-element pair: element 0 is the String key and element 1 is the Polish
     * text. Keys are matched exactly, including case, so a key spelled differently from the one
     * used in a lookup is never found here. Some texts embed the integer parameter codes of an
     * operation: 0 means all, 1 to 3 cover data processing, rendering and delivery, and for Reset,
     * 10 to 15 cover access events and 20 to 23 execution events. Those digits are part of the
     * displayed text and match the codes in the Portuguese table.
     */
    private static final Object[][] m_messages = {
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Monitor zdarzeń serwera BI Publisher"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Ilość wolnej pamięci w wirtualnej maszynie Javy"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Maksymalna ilość pamięci, której może próbować użyć wirtualna maszyna Javy."},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Zwraca wykaz raportów obecnie wykonywanych na serwerze (parametr: 0 - wszystkie, 1 - przetwarzanie danych, 2 - renderowanie, 3 - dostarczanie)"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Łączna ilość pamięci używanej przez wirtualną maszynę Javy."},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Liczba prób pobrania danych dla raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Liczba prób pobrania raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Liczba prób ponownego opublikowania raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Liczba pomyślnie ukończonych żądań online dot. raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Liczba żądań online dot. raportu zakończonych błędem, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Liczba anulowanych żądań online dot. raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Liczba pomyślnie ukończonych zaplanowanych żądań dot. raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Liczba zaplanowanych żądań dot. raportu zakończonych błędem, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Liczba anulowanych zaplanowanych żądań dot. raportu, liczona od chwili uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Sygnalizuje, czy usługa Scheduler działa czy nie działa na serwerze"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Sygnalizuje, czy monitorowanie jest czy nie jest włączone na serwerze"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Data i godzina uruchomienia serwera"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Liczba wykonań raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Monitor zdarzeń związanych z raportami z serwera BI Publisher"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Zwraca najnowszą historię dostępu użytkowników do tego raportu (parametr: 0 - wszystkie, 1 - żądanie online, 2 - żądanie zaplanowane, 3 - pobieranie danych, 4 - pobieranie, 5 - ponowne publikowanie)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Liczba pomyślnie ukończonych żądań online dot. tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Liczba żądań online dot. tego raportu zakończonych błędem"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Liczba anulowanych żądań online dot. tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Liczba pomyślnie ukończonych zaplanowanych żądań dot. tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Liczba zaplanowanych żądań dot. tego raportu zakończonych błędem"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Liczba anulowanych zaplanowanych żądań dot. tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Liczba przerwanych przetwarzań danych dla tego raportu ze zgłoszonym wyjątkiem"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Liczba przerwanych renderowań tego raportu ze zgłoszonym wyjątkiem"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Liczba pobrań tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Statystyki czasowe opisujące przetwarzanie danych dla tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Statystyki czasowe opisujące dostarczanie tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Liczba pobrań tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Zwraca najnowszą historię wykonywania tego raportu  (parametr: 0 - wszystkie, 1 - przetwarzanie danych, 2 - renderowanie, 3 - dostarczanie)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Określa maksymalną liczbę wpisów historii dostępu do tego raportu i jego wykonywania"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Statystyki czasowe opisujące renderowanie tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Pełna nazwa tego raportu (ze ścieżką folderu)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Liczba ponownych opublikowań tego raportu"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Resetuje dowolne lub wszystkie statystyki tego raportu (parametr: 0 - wszystkie, 10 - wszystkie zdarzenia dostępu do raportu, 11 - żądania online, 12 - żądania zaplanowane, 13 - pobieranie danych, 14 - pobieranie, 15 - ponowne publikowanie, 20 - wszystkie zdarzenia wykonywania raportu, 21 - przetwarzanie danych, 22 - renderowanie, 23 - dostarczanie)"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Monitor zdarzeń związanych z użytkownikiem serwera BI Publisher"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Określa maksymalną liczbę wpisów historii dostępu do tego raportu zapisanych dla tego użytkownika"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Liczba uzyskań dostępu do raportów przez tego użytkownika"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Zwraca najnowszą historię dostępu do tego raportu przez tego użytkownika (parametr: 0 - wszystkie, 1 - żądanie online, 2 - żądanie zaplanowane, 3 - pobieranie danych, 4 - pobieranie, 5 - ponowne publikowanie)"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Nazwa użytkownika"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Resetuje wszystkie lub dowolne statystyki tego użytkownika (parametr: 0 - wszystkie, 1 - zalogowanie, 2 - wylogowanie)"},
        {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Dostęp do raportu"},
        {"oracle.xdo.jmx.monitor.common.EventType", "Typ zdarzenia"}
      };
  }
