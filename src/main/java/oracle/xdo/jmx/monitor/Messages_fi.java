/*
 * Supplies Finnish descriptions for the attributes, operations and beans of the server, report and
 * user monitoring interfaces, plus a few shared labels. Each key is a fully qualified interface
 * name followed by a member name, or by "Description" for the bean as a whole.
 * ResourceBundle.getBundle chooses this class for a Finnish locale because of the _fi suffix on
 * the base name Messages. Any key missing here is looked up in the parent bundles instead. The
 * only state is one static table, which is built once when the class loads and shared by every
 * instance.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public with a public
 * no-argument constructor. The implicit default constructor meets that need, and adding any other
 * constructor without a no-argument one would stop the bundle from loading. Lookups are exact and
 * case-sensitive, so a key here only takes effect if it matches, character for character, the key
 * the caller builds.
 */
public class Messages_fi extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key-to-value lookup the first time a message is
     * requested. Lookups after that are served from the lookup it built.
     */
    protected Object [][] getContents()
    {
        // The shared static array is handed back as is, without making a copy, so anything that
        // receives it must treat it as read-only. A change to it would be seen by every instance
        // of this bundle.
        return m_messages;
    }

    private static final Object[][] m_messages = new Object[][] {
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "BI Publisher -palvelimen tapahtumien valvonta"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Java-virtuaalikoneen vapaan muistin m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Muistin enimm\u00E4ism\u00E4\u00E4r\u00E4, jonka Java-virtuaalikone voi yritt\u00E4\u00E4 k\u00E4ytt\u00E4\u00E4"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Palauttaa listan palvelimessa parhaillaan k\u00E4ynniss\u00E4 olevista raporteista (parametri: 0 - kaikki, 1 - tietojen prosessi, 2 - muodostus, 3 - toimitus)"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Muistin kokonaism\u00E4\u00E4r\u00E4, jonka Java-virtuaalikone k\u00E4ytt\u00E4\u00E4"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Raporttitietojen latausyritysten m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Raporttien latausyritysten m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Raporttien uudelleenjulkaisuyritysten m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Onnistuneiden online-raporttipyynt\u00F6jen m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Virheeseen p\u00E4\u00E4ttyneiden online-raporttipyynt\u00F6jen m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Peruutettujen online-raporttipyynt\u00F6jen m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Ajoitettujen raporttipyynt\u00F6jen m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Virheeseen p\u00E4\u00E4ttyneiden ajoitettujen raporttipyynt\u00F6jen m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Peruutettujen ajoitettujen raporttipyynt\u00F6jen m\u00E4\u00E4r\u00E4 palvelimen k\u00E4ynnist\u00E4misen j\u00E4lkeen"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Ilmaisee, onko ajoitusohjelma k\u00E4ynniss\u00E4 palvelimessa vai ei"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Ilmaisee, onko valvonta k\u00E4yt\u00F6ss\u00E4 palvelimessa vai ei"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "P\u00E4iv\u00E4m\u00E4\u00E4r\u00E4 ja aika, jolloin palvelin k\u00E4ynnistyi"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Raporttien suoritusten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "BI Publisher -palvelimen raporttitapahtumien valvonta"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Palauttaa t\u00E4m\u00E4n raportin k\u00E4ytt\u00E4j\u00E4n uusimman k\u00E4ytt\u00F6historian (parametri: 0 - kaikki, 1 - online-pyynt\u00F6, 2 - ajoitettu pyynt\u00F6, 3 - tietojen nouto, 4 - nouto, 5 - uudelleenjulkaisu)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "T\u00E4m\u00E4n raportin online-pyynt\u00F6jen onnistumisten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "T\u00E4m\u00E4n raportin online-pyynt\u00F6jen virheeseen p\u00E4\u00E4ttymisten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "T\u00E4m\u00E4n raportin online-pyynt\u00F6jen peruutusten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "T\u00E4m\u00E4n raportin ajoitettujen pyynt\u00F6jen onnistumisten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "T\u00E4m\u00E4n raportin ajoitettujen pyynt\u00F6jen virheeseen p\u00E4\u00E4ttymisten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "T\u00E4m\u00E4n raportin ajoitettujen pyynt\u00F6jen peruutusten m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Niiden kertojen m\u00E4\u00E4r\u00E4, jolloin t\u00E4m\u00E4n raportin tietojen k\u00E4sittely on keskeytetty poikkeuksen takia"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Niiden kertojen m\u00E4\u00E4r\u00E4, jolloin t\u00E4m\u00E4n raportin muodostus on keskeytetty poikkeuksen takia"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "T\u00E4m\u00E4n raportin noutokertojen m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Aikatilasto, joka kuvaa t\u00E4m\u00E4n raportin tietojen k\u00E4sittely\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Aikatilasto, joka kuvaa t\u00E4m\u00E4n raportin toimitusta"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "T\u00E4m\u00E4n raportin noutokertojen m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Palauttaa t\u00E4m\u00E4n raportin uusimman suoritushistorian (parametri: 0 - kaikki, 1 - tietojen k\u00E4sittely, 2 - muodostus, 3 - toimitus)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "M\u00E4\u00E4ritt\u00E4\u00E4 t\u00E4h\u00E4n raporttiin tallennettavien raportin k\u00E4ytt\u00F6- ja suoritushistorioiden enimm\u00E4ism\u00E4\u00E4r\u00E4n"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Aikatilasto, joka kuvaa t\u00E4m\u00E4n raportin muodostusta"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "T\u00E4m\u00E4n raportin koko nimi (mukaan lukien kansiopolku)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "T\u00E4m\u00E4n raportin uudelleenjulkaisukertojen m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Nollaa mink\u00E4 tahansa tai kaikki t\u00E4m\u00E4n raportin tilastotiedot (parametri: 0 - kaikki, 10 - kaikki raportin k\u00E4ytt\u00F6tapahtumat, 11 - online-pyynt\u00F6, 12 - ajoitettu pyynt\u00F6, 13 - tietojen nouto, 14 - nouto, 15 - uudelleenjulkaisu, 20 - kaikki raportin suoritustapahtumat, 21 - tietojen k\u00E4sittely, 22 - muodostus, 23 - toimitus)"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "BI Publisher -palvelimen k\u00E4ytt\u00E4j\u00E4tapahtumien valvonta"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "M\u00E4\u00E4ritt\u00E4\u00E4 t\u00E4m\u00E4n k\u00E4ytt\u00E4j\u00E4n tallennetun raportin k\u00E4ytt\u00F6historian enimm\u00E4ism\u00E4\u00E4r\u00E4n"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "K\u00E4ytt\u00E4j\u00E4n raporttien k\u00E4ytt\u00F6kertojen m\u00E4\u00E4r\u00E4"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Palauttaa t\u00E4m\u00E4n k\u00E4ytt\u00E4j\u00E4n uusimman raportin k\u00E4ytt\u00F6historian (parametri: 0 - kaikki, 1 - online-pyynt\u00F6, 2 - ajoitettu pyynt\u00F6, 3 - tietojen nouto, 4 - nouto, 5 - uudelleenjulkaisu)"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "K\u00E4ytt\u00E4j\u00E4n nimi"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Nollaa mink\u00E4 tahansa tai kaikki t\u00E4t\u00E4 k\u00E4ytt\u00E4j\u00E4\u00E4 koskevat tilastotiedot (parametri: 0 - kaikki, 1 - sis\u00E4\u00E4nkirjaus, 2 - uloskirjaus)"},
        {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Raportin k\u00E4ytt\u00F6oikeus"},
        {"oracle.xdo.jmx.monitor.common.EventType", "Tapahtuman tyyppi"},
    };
}
