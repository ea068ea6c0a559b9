/*
 * Supplies the Czech descriptions for the JMX report monitoring beans as one fixed table of key
 * and text pairs, which Java's ResourceBundle machinery picks by locale. The single method hands
 * that table to ListResourceBundle, which turns it into its lookup map on first use. Nothing in
 * the class reads or changes the table afterwards. Each key is a monitor class name followed by
 * one of its attributes or operations. The Description key of each class labels the monitor
 * itself. The last two keys label the report access type and the common event type field.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _cs suffix against a Czech locale, so the class name must
 * stay the base name Messages plus that suffix. The class must also keep the public no-argument
 * constructor it gets by default. A key absent here is looked up along the parent bundle chain and
 * may resolve to another language's text. Only when no bundle in the chain has the key does
 * getString throw MissingResourceException.
 */
public class Messages_cs extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this itself, not the monitoring code, when it builds its key map on
     * the first getObject or getKeys call. The map is then cached inside that bundle instance, so
     * edited entries only appear after a fresh bundle load. In each inner array, index 0 must be a
     * String key and index 1 a non-null value. A null key or value makes the map build throw
     * NullPointerException. If a key appeared twice, the later pair would replace the earlier one
     * in the map.
     */
    protected Object[][] getContents()
    {
      // Returns the one static array shared by every instance, not a copy of it. Several texts
      // spell out numeric parameter codes for the matching bean operations. For example,
      // CurrentReportExecutions and ExecutionHistory list 0 for all, 1 for data processing, 2 for
      // rendering and 3 for delivery. The report Reset text lists 0 for all, 10 to 15 for access
      // events and 20 to 23 for execution events. These codes exist only as text here, so any
      // change to the codes an operation accepts means editing this string in each localized
      // bundle.
      return m_messages;
    }
    
    //STRING_SEC[oracle.xdo.jmx.monitor.MessagesBundle]
    private static final Object[][] m_messages = {{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Monitor událostí serveru BI Publisher"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Množství volné paměti ve virtuálním stroji Java"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Maximální množství paměti, které virtuální stroj Java smí zkusit alokovat"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Vrátí seznam aktuálně spuštěných sestav na serveru (parametr: 0 - vše, 1 - zpracování dat, 2 - vykreslování, 3 - doručení)"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Celkové množství paměti, které virtuální stroj Java používá"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Počet pokusů o stažení dat sestav od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Počet pokusů o stažení sestav od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Počet pokusů o opětovné zveřejnění sestav od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Počet úspěšně dokončených požadavků na online sestavu od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Počet požadavků na online sestavu ukončených chybou od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Počet zrušených požadavků na online sestavu od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Počet úspěšně dokončených požadavků na plánovanou sestavu od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Počet požadavků na plánovanou sestavu ukončených chybou od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Počet zrušených požadavků na plánovanou sestavu od spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Ukazuje, zda je na serveru spuštěn plánovač nebo ne"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Ukazuje, zda je na serveru aktivováno sledování nebo ne"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Datum a čas spuštění serveru"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Počet výjimek sestav"},
                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Monitor událostí sestav serveru BI Publisher"},        
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Vrátí nejnovější historii přístupu uživatele této sestavy (parametr: 0 - vše, 1 - online požadavek, 2 - plánovaný požadavek, 3 - stažení dat, 4 - stažení, 5 - opětovné zveřejnění)"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Počet úspěšně dokončených online požadavků na tuto sestavu"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Počet online požadavků na tuto sestavu ukončených chybou"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Počet zrušených online požadavků na tuto sestavu"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Počet úspěšně dokončených plánovaných požadavků na tuto sestavu"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Počet plánovaných požadavků na tuto sestavu ukončených chybou"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Počet zrušených plánovaných požadavků na tuto sestavu"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Počet zpracování dat této sestavy, které byly zrušeny kvůli výjimce"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Počet vykreslení této sestavy, která byla zrušena kvůli výjimce"},        
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Počet stažení této sestavy"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Časová statistika, která popisuje zpracování dat této sestavy"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Časová statistika, která popisuje doručení této sestavy"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Počet stažení této sestavy"},        
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Vrátí nejnovější historii provádění této sestavy (parametr: 0 - vše, 1 - zpracování dat, 2 - vykreslování, 3 - doručení)"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Určuje maximální počet přístupů k sestavě a historií provádění uložených pro tuto sestavu"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Časová statistika, která popisuje vykreslení této sestavy"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Úplný název této sestavy (včetně cesty ke složce)"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Počet opětovných zveřejnění této sestavy"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Resetuje některou nebo všechny statistiky o této sestavě (parametr: 0 - vše, 10 - všechny události přístupu k sestavě, 11 - online požadavek, 12 - plánovaný požadavek, 13 - stažení dat, 14 - stažení, 15 - opětovné zveřejnění, 20 - všechny události provádění sestavy, 21 - zpracování dat, 22 - vykreslování, 23 - doručení)"},                
                
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Monitor událostí uživatelů serveru BI Publisher"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Určuje maximální počet historií přístupů k sestavě uložených pro tohoto uživatele"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Počet přístupů uživatele k sestavám"},                
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Vrátí nejnovější historii přístupu tohoto uživatele k sestavám (parametr: 0 - vše, 1 - online požadavek, 2 - plánovaný požadavek, 3 - stažení dat, 4 - stažení, 5 - opětovné zveřejnění)"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Jméno uživatele"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Resetuje některou nebo všechny statistiky o tomto uživateli (parametr: 0 - vše, 1 - přihlášení, 2 - odhlášení)"},        
                
                {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Přístup k sestavě"},                              
                {"oracle.xdo.jmx.monitor.common.EventType", "Typ události"},
                //NLS_STRING_END
                
    };
    
}
