/*
 * Supplies Hungarian display texts for JMX monitoring beans that describe a reporting server,
 * individual reports and individual users. Each key is a bean interface's fully qualified name,
 * then a dot, then an attribute or operation name, or "Description" for the bean itself. The class
 * is a ListResourceBundle. Java's ResourceBundle machinery reads the static table through
 * getContents, turns it into a key-to-value map and answers getString or getObject calls for a
 * Hungarian locale from that map. A key missing here is looked up in the bundle's parent chain, as
 * ResourceBundle does for every locale variant.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * The "_hu" suffix on the class name is what lets ResourceBundle.getBundle pick this class for a
 * locale whose language is Hungarian. Renaming the class or moving it to another package would
 * make that lookup skip it. The implicit public no-argument constructor is needed because
 * getBundle creates the instance reflectively.
 */
public class Messages_hu extends ListResourceBundle {
    /**
     * ListResourceBundle calls this lazily on the first key lookup and caches the map it builds,
     * so the table is read once per bundle instance. Every row must be a two-element pair of a
     * String key and a value. A null key or value makes that first load throw
     * NullPointerException. If two rows shared a key, the later row would win, because rows are
     * put into the map in array order.
     */
    protected Object[][] getContents() {
        return m_messages;
    }

    private static final Object[][] m_messages =
            { 
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "A BI Publisher kiszolgáló eseményfigyelője" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "A szabad memóriaterület mérete a Java virtuális gépen" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Az a maximális memóriaterület, amit a Java virtuális gép megkísérelhet használni" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "A kiszolgálón éppen futó kimutatások listáját adja vissza (paraméter: 0 - mind, 1 - adatfeldolgozás, 2 - megjelenítés, 3 - kézbesítés)" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "A Java virtuális gép által használt összes memóriaterület" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "A kimutatási adatok letöltésére tett kísérletek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "A kimutatás letöltésére tett kísérletek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "A kimutatás újbóli közzétételére tett kísérletek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "A sikeresen teljesített online kimutatáskérelmek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "A hibásan befejeződött online kimutatáskérelmek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "A megszakított online kimutatáskérelmek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "A sikeresen teljesített ütemezett kimutatáskérelmek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "A hibásan befejeződött ütemezett kimutatáskérelmek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "A megszakított ütemezett kimutatáskérelmek száma a kiszolgáló elindítása óta" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Azt jelzi, hogy fut-e az ütemező a kiszolgálón vagy sem" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Azt jelzi, hogy engedélyezve van-e a figyelés a kiszolgálón vagy sem" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "A kiszolgáló elindításának dátuma és időpontja" },
                { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "A kimutatás-végrehajtások száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "A BI Publisher kiszolgáló kimutatásiesemény-figyelője" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "A kimutatásra vonatkozó legutóbbi felhasználói hozzáférés előzményeit adja vissza (paraméter: 0 - mind, 1 - online kérelem, 2 - ütemezett kérelem, 3 - adatletöltés, 4 - letöltés, 5 - újbóli közzététel)" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "A kimutatásra vonatkozó online kérelem sikeres teljesítéseinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "A kimutatásra vonatkozó online kérelem hibás befejezéseinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "A kimutatásra vonatkozó online kérelem megszakításainak száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "A kimutatásra vonatkozó ütemezett kérelem sikeres teljesítéseinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "A kimutatásra vonatkozó ütemezett kérelem hibás befejezéseinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "A kimutatásra vonatkozó ütemezett kérelem megszakításainak száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "A kimutatásra vonatkozó adatfeldolgozás kivétellel történt megszakításainak száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "A kimutatás megjelenítésének kivétellel történt megszakításainak száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "A kimutatás letöltéseinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "A kimutatás adatfeldolgozását mutató időstatisztika" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "A kimutatás kézbesítését mutató időstatisztika" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "A kimutatás letöltéseinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "A kimutatás legutóbbi végrehajtásának előzményeit adja vissza (paraméter: 0 - mind, 1 - adatfeldolgozás, 2 - megjelenítés, 3 - kézbesítés)" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "A kimutatáshoz elmentett, a kimutatás hozzáférési és végrehajtási előzményeinek maximális számát adja meg" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "A kimutatás megjelenítését mutató időstatisztika" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "A kimutatás teljes neve (elérési útvonallal együtt)" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "A kimutatás újbóli közzétételeinek száma" },
                { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Alaphelyzetbe állítja a kimutatásról szóló bármelyik vagy összes statisztikát (paraméter: 0 - mind, 10 - minden kimutatás-hozzáférési esemény, 11 - online kérelem, 12 - ütemezett kérelem, 13 - adatletöltés, 14 - letöltés, 15 - újbóli közzététel, 20 - minden kimutatás-végrehajtási esemény, 21 - adatfeldolgozás, 22 - megjelenítés, 23 - kézbesítés)" },
                { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "A BI Publisher kiszolgáló felhasználóiesemény-figyelője" },
                { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "A felhasználóhoz elmentett, a kimutatás hozzáférési előzményeinek maximális számát adja meg" },
                { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Azon alkalmak száma, ahányszor a felhasználó hozzáfért a kimutatásokhoz" },
                { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "A felhasználó legutóbbi kimutatás-hozzáférési előzményeit adja vissza (paraméter: 0 - mind, 1 - online kérelem, 2 - ütemezett kérelem, 3 - adatletöltés, 4 - letöltés, 5 - újbóli közzététel)" },
                { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "A felhasználó neve" },
                { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Alaphelyzetbe állítja a felhasználóról szóló bármelyik vagy összes statisztikát (paraméter: 0 - mind, 1 - bejelentkezés, 2 - kijelentkezés)" },
                { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Kimutatás-hozzáférés" },
                { "oracle.xdo.jmx.monitor.common.EventType", "Az esemény típusa" }
            };
}
