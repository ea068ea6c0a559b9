/*
 * Supplies the Romanian texts for the JMX monitor's descriptions as a Java resource bundle. A
 * fixed table maps each dotted key to one translated string. ResourceBundle loads this class when
 * a lookup for the base name oracle.xdo.jmx.monitor.Messages resolves to the "ro" locale. Each key
 * joins the package, a type name and a member name with dots, so every described attribute or
 * operation has exactly one row. Nothing changes after class loading, and the only way in is
 * getContents, which hands the whole table to ListResourceBundle.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the lookup work. On the first getObject or getString it calls
 * getContents once and copies the pairs into its own map, then answers every later lookup from
 * that map. A key missing here falls through to the parent bundle if one is set, and otherwise
 * ends in a MissingResourceException. The "_ro" suffix on the class name is what lets
 * ResourceBundle.getBundle choose it for a Romanian locale, so renaming the class breaks that
 * selection.
 */
public class Messages_ro extends ListResourceBundle {

  /**
   * Required override. The base class reads each inner array as a pair whose element 0 is the
   * String key and element 1 is the value. While building its map it throws a NullPointerException
   * if either element is null.
   */
  @Override
  protected Object[][] getContents() {
    // Returns the static array itself, not a copy. Anything that writes into the returned rows
    // would alter the texts seen by every bundle later built from this class. Returning a field
    // declared further down is sound because static initializers run during class initialization,
    // before any instance can call this method.
    return m_messages;
  }

  private static final Object[][] m_messages = {

      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
           "Monitorizare evenimente server BI Publisher"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory",
           "Cantitatea de memorie liberă din ma\u015fina virtuală Java"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory",
           "Cantitatea maximă de memorie pe care poate încerca s-o utilizeze ma\u015fina virtuală Java"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions",
           "Returnează lista rapoartelor care rulează momentan pe server (parametru: 0 - toate, 1 - procesare date, 2 - randare, 3 - trimitere)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory",
           "Cantitatea totală de memorie pe care o utilizează ma\u015fina virtuală Java"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount",
           "Numărul de încercări de descărcări de date pt. rapoarte de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount",
           "Numărul de încercări de descărcări de rapoarte de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount",
           "Numărul de încercări de republicare a rapoartelor de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
           "Numărul de cereri de rapoarte online finalizate cu succes de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount",
           "Numărul de cereri de rapoarte online finalizate cu eroare de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
           "Numărul de cereri de rapoarte online anulate de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
           "Numărul de cereri de rapoarte programate finalizate cu succes de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
           "Numărul de cereri de rapoarte programate finalizate cu eroare de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
           "Numărul de cereri de rapoarte programate anulate de la pornirea serverului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured",
           "Indică dacă programatorul rulează pe server sau nu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled",
           "Indică dacă monitorizarea este activată pe server sau nu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate",
           "Data/Ora la care a fost pornit serverul"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount",
           "Numărul de execu\u0163ii de rapoarte"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
           "Monitorizare evenimente de raportare pe serverul BI Publisher"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory",
           "Returnează istoricul de accesare cel mai recent al utilizatorilor pt. acest raport (parametru: 0 - toate, 1 - cerere online, 2 - cerere programată, 3 - descărcare date, 4 - descărcare, 5 - republicare)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
           "De câte ori a fost finalizată cu succes cererea online a acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount",
           "De câte ori a fost finalizată cu eroare cererea online a acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
           "De câte ori a fost anulată cererea online a acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
           "De câte ori a fost finalizată cu succes cererea programată a acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
           "De câte ori a fost finalizată cu eroare cererea programată a acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
           "De câte ori a fost anulată cererea programată a acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount",
           "De câte ori a fost abandonată cu excep\u0163ie procesarea datelor acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount",
           "De câte ori a fost abandonată cu excep\u0163ie randarea acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount",
           "De câte ori a fost descărcat acest raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime",
           "Statistica temporală ce descrie procesarea datelor acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime",
           "Statistica temporală ce descrie livrarea acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount",
           "De câte ori a fost descărcat acest raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory",
           "Returnează istoricul celei mai recente execu\u0163ii al acestui raport (parametru: 0 - toate, 1 - procesare date, 2 - randare, 3 - livrare)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize",
           "Specifică numărul maxim de istoricuri de accesare \u015fi execu\u0163ie a raportului, salvate pt. acest raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime",
           "Statistica temporală ce descrie randarea acestui raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName",
           "Numele complet al acestui raport (inclusiv calea folderului)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount",
           "De câte ori a fost republicat acest raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset",
           "Resetează o parte sau toate statisticile despre acest raport (parametru: 0 - toate, 10 - toate evenimentele de accesare a raportului, 11 - cerere online, 12 - cerere programată, 13 - descărcare date, 14 - descărcare, 15 - republicare, 20 - toate evenimentele de execu\u0163ie a raportului, 21 - procesare date, 22 - randare, 23 - livrare)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
           "Monitorizare evenimente utilizatori server BI Publisher"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize",
           "Specifică numărul maxim de istoricuri de accesare a raportului, salvate pt. acest utilizator"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount",
           "De câte ori a accesat utilizatorul rapoartele"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory",
           "Returnează istoricul de accesare cel mai recent al raportului pt. acest utilizator (parametru: 0 - toate, 1 - cerere online, 2 - cerere programată, 3 - descărcare date, 4 - descărcare, 5 - republicare)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName",
           "Numele utilizatorului"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset",
           "Resetează o parte sau toate statisticile despre acest utilizator (parametru: 0 - toate, 1 - conectare, 2 - deconectare)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportAccess.Description",
            "Accesare raport"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.common.EventType",
            "Tipul evenimentului"
      }

  };

}
