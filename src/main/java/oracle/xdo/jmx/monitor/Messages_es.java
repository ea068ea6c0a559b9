/*
 * Supplies Spanish text for the descriptions of the JMX monitoring beans, through the standard
 * ListResourceBundle mechanism. The keys cover the server-wide, per-report and per-user event
 * monitor beans, plus a report-access type and a shared event-type label. A caller gets these
 * strings with ResourceBundle.getBundle on the base name and a Spanish locale, then calls
 * getString with a key. The class holds no per-instance state; its one static table is the only
 * data, and getContents hands that table to the library.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only by its name, which is the base name plus the
 * "_es" suffix, and creates it reflectively. The class must therefore stay public and keep its
 * implicit public no-argument constructor. Renaming it or adding a constructor that takes
 * arguments would make Spanish lookups fall back to another bundle in the candidate chain.
 */
public class Messages_es extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on the first lookup and copies every pair into its own map. Each
   * row must therefore have exactly two elements: a String key and a non-null value. A null key or
   * value makes that load throw a NullPointerException. If a key appears twice, the row that comes
   * later in the table wins.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static table itself rather than building a new array. Each bundle instance reads
    // it only once, when its lookup map is first built.
    return m_messages;
  }

  private static final Object[][] m_messages =
  {
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Monitor de eventos del servidor de BI Publisher"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Cantidad de memoria libre en Java Virtual Machine"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Cantidad máxima de memoria que Java Virtual Machine puede intentar utilizar"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Devuelve la lista de informes en ejecución en el servidor (parámetro: 0 - todo, 1 - proceso de datos, 2 - presentación, 3 - entrega)."},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Cantidad total de memoria utilizada en Java Virtual Machine"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "Lista de usuarios conectados actualmente al servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "Número de conexiones correctas desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "Número de intentos de conexión fallidos desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Número de intentos de descarga de datos de informe desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Número de intentos de descarga de informes desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Número de intentos de nuevas publicaciones de informes desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Número de solicitudes de informe en línea realizadas correctamente desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Número de solicitudes de informe en línea terminadas con errores desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Número de solicitudes de informe en línea canceladas desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Número de solicitudes de informe programadas realizadas correctamente desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Número de solicitudes de informe programadas terminadas con errores desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Número de solicitudes de informe programadas canceladas desde el inicio del servidor"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Indica si el programador se está ejecutando en el servidor o no."},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Indica si la supervisión está activada en el servidor o no."},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Fecha y hora en la que se inició el servidor."},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "Número de Sesiones de Usuario Activas"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Número de Ejecuciones de Informe"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Supervisión de eventos de informes del servidor de BI Publisher"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Devuelve el historial de acceso de usuario más reciente de este informe (parámetro: 0 - todo, 1 - solicitud en línea, 2 - solicitud programada, 3 - descarga de datos, 4 - descarga, 5 - volver a publicar)."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Número de veces que la solicitud en línea de este informe se ha realizado correctamente"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Número de veces que la solicitud en línea de este informe ha terminado con errores"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Número de veces que la solicitud en línea de este informe se ha cancelado"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Número de veces que la solicitud programada de este informe se ha realizado correctamente"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Número de veces que la solicitud programada de este informe ha terminado con errores"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Número de veces que la solicitud programada de este informe se ha cancelado"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Número de veces que el procesamiento de datos de este informe se ha abortado con excepciones"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Número de veces que la representación de este informe se ha abortado con excepciones"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Número de veces que se ha descargado este informe"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Estadísticas de tiempo que describen el procesamiento de datos de este informe."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Estadísticas de tiempo que describen la entrega de este informe."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Número de veces que se ha descargado este informe"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Devuelve el historial de ejecuciones más reciente de este informe (parámetro: 0 - todo, 1 - proceso de datos, 2 - presentación, 3 - entrega)."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Especifica el número máximo de historiales de ejecuciones y accesos de informe guardados para este informe."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Estadísticas de tiempo que describen la presentación de este informe."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Nombre completo de este informe (incluida la ruta de acceso de la carpeta)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Número de veces que se ha vuelto a publicar este informe."},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Restablece alguna o todas las estadísticas de este informe (parámetro: 0 - todo, 10 - todos los eventos de acceso de informe, 11 - solicitud en línea, 12 - solicitud programada, 13 - descarga de datos, 14 - descarga, 15 - volver a publicar, 20 - todos los eventos de ejecución de informes, 21 - proceso de datos, 22 - presentación, 23 - entrega)."},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Supervisión de eventos de usuario del servidor de BI Publisher"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "Número de sesiones activas que utiliza este usuario"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Especifica el número máximo de historiales de acceso de informe guardados para este usuario"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "Fecha y hora en la que este usuario se conectó correctamente por última vez."},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "Número de conexiones correctas que ha realizado este usuario"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "Número de errores de conexiones que ha realizado este usuario"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Número de veces que el usuario ha accedido a informes."},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Devuelve el historial de accesos de informe más reciente de este usuario (parámetro: 0 - todo, 1 - solicitud en línea, 2 - solicitud programada, 3 - descarga de datos, 4 - descarga, 5 - volver a publicar)."},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Nombre del usuario"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Restablece alguna o todas las estadísticas de este usuario (parámetro: 0 - todo, 1 - conectar, 2 - desconectar)"},
    {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Acceso al informe"},
    {"oracle.xdo.jmx.monitor.common.EventType", "Tipo de evento"}
  };
}
