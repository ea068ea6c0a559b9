/*
 * Supplies Italian descriptions for JMX monitoring attributes and operations through Java's
 * ResourceBundle mechanism, which picks this bundle for Italian locales because of the _it suffix
 * on the Messages base name. Each row pairs a key with its Italian text. The key is a qualified
 * type-name prefix, a dot, and an attribute or operation name. The rows fall into server-wide,
 * per-report and per-user groups, followed by a report access description and a shared event type
 * label. ResourceBundle calls getContents, which hands back one static table, so no instance holds
 * state of its own.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle places this class in a candidate chain with parent bundles. A key
 * missing here is then looked up in those parents. A key found nowhere in the chain makes
 * getString throw MissingResourceException instead of returning text.
 */
public class Messages_it extends ListResourceBundle {

    /**
     * ListResourceBundle calls this method when it first needs a lookup and loads the returned
     * pairs into its own map. Each inner array must therefore hold exactly two elements: a String
     * key at index 0 and its value at index 1. Because every value here is a String, getString can
     * return it without a ClassCastException.
     */
    protected Object[][] getContents() {
        // Hands back the single static table itself rather than a copy, so every instance of this
        // bundle sees the same rows.
        return m_messages;
    }

    /**
     * Lookups match keys exactly, including case. A key in this table must therefore equal,
     * character for character, the prefix-dot-name string a lookup builds. With a misspelling,
     * that description falls back to a parent bundle or fails. For example, the key
     * oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName yields "Il nome dell'utente".
     * Several descriptions spell out the numeric codes their operation parameters take. In the
     * report Reset text, 0 means all statistics, 10 means every access event, and 11 to 15 select
     * online request, scheduled request, data download, download and republish. Also in that text,
     * 20 means every execution event, and 21 to 23 select data processing, rendering and delivery.
     * These numbers exist only as text here.
     */
    private static final Object[][] m_messages = {
        //server 
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Controllo degli eventi del server BI Publisher" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "La quantità di memoria libera nella Java Virtual Machine" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "La quantità massima di memoria che la Java Virtual Machine può tentare di usare" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Restituisce la lista dei report attualmente in esecuzione sul server (parametri: 0 - tutto, 1 - elaborazione dati, 2 - visualizzazione, 3 - consegna)" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "La quantità totale di memoria usata dalla Java Virtual Machine" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "La lista degli utenti attualmente collegati al server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "Il numero dei collegamenti riusciti dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "Il numero dei tentativi di collegamento non riusciti dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Il numero dei tentativi di download dei dati di report effettuati dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Il numero dei tentativi di download dei report effettuati dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Il numero di tentativi di nuova pubblicazione dei report effettuati dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Il numero delle richieste di report in linea completate e riuscite dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Il numero delle richieste di report in linea terminate con un errore dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Il numero delle richieste di report in linea annullate dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Il numero delle richieste di report pianificate completate e riuscite dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Il numero delle richieste di report pianificate terminate con un errore dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Il numero delle richieste di report pianificate annullate dall'avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Indica se il pianificatore è in esecuzione o meno sul server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Indica se la funzione di controllo è abilitata o meno sul server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "La data e l'ora di avvio del server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "Il numero di sessioni utente attive" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Il numero di esecuzioni dei report" },
        //report
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Controllo degli eventi report del server BI Publisher" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Restituisce la cronologia degli accessi utente più recenti a questo report (parametri: 0 - tutto, 1 - richiesta in linea, 2 - richiesta pianificazione, 3 - download dati, 4 - download, 5 - nuova pubblicazione)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Il numero di volte in cui la richiesta in linea di questo report è stata completata ed è riuscita" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Il numero di volte in cui la richiesta in linea di questo report è terminata con un errore" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Il numero di volte in cui la richiesta in linea di questo report è stata annullata" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Il numero di volte in cui la richiesta pianificata di questo report è stata completata ed è riuscita" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Il numero di volte in cui la richiesta pianificata di questo report è terminata con un errore" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Il numero di volte in cui la richiesta pianificata di questo report è stata annullata" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Il numero di volte in cui l'elaborazione dei dati di questo report è stata interrotta con un'eccezione" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Il numero di volte in cui la visualizzazione di questo report è stata interrotta con un'eccezione" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Il numero di volte in cui questo report è stato scaricato" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "La statistica temporale che descrive l'elaborazione dei dati di questo report" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "La statistica temporale che descrive la consegna di questo report" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Il numero di volte in cui questo report è stato scaricato" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Restituisce la cronologia delle esecuzioni più recenti di questo report (parametri: 0 - tutto, 1 - elaborazione dati, 2 - visualizzazione, 3 - consegna)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Specifica il numero massimo di cronologie di accesso ed esecuzione salvate per questo report" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "La statistica temporale che descrive la visualizzazione di questo report" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Il nome completo di questo report (include il percorso della cartella)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Il numero di volte in cui questo report è stato ripubblicato" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Reimposta tutte o parte delle statistiche relative a questo report (parametro: 0 - tutto, 10 - tutti gli eventi di accesso al report, 11 - richiesta in linea, 12 - richiesta pianificazione, 13 - download dati, 14 - download, 15 - nuova pubblicazione, 20 - tutti gli eventi di esecuzione report, 21 - elaborazione dati, 22 - visualizzazione, 23 - consegna)" },
        //user
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Controllo degli eventi utente del server BI Publisher" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "Il numero di sessioni attive usate da questo utente" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Specifica il numero massimo di cronologie di accesso ai report salvate per questo utente" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "La data e l'ora dell'ultimo collegamento riuscito da parte di questo utente" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "Il numero di collegamenti riusciti eseguiti da questo utente" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "Il numero di errori di logon commessi da questo utente" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Il numero di volte in cui l'utente ha avuto accesso ai report" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Restituisce la cronologia degli accessi più recenti al report da parte di questo utente (parametri: 0 - tutto, 1 - richiesta in linea, 2 - richiesta pianificazione, 3 - download dati, 4 - download, 5 - nuova pubblicazione)" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Il nome dell'utente" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Reimposta tutte o parte delle statistiche relative a questo utente (parametro: 0 - tutto, 1 - collegamento, 2 - logout)" },
        { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Accesso al report" },
        { "oracle.xdo.jmx.monitor.common.EventType", "Il tipo dell'evento" },
    };
}
