/*
 * Supplies French text for the JMX monitoring beans by handing java.util.ResourceBundle a fixed
 * table of key and text pairs. ResourceBundle.getBundle picks this class when asked for the base
 * name oracle.xdo.jmx.monitor.Messages with a French locale. On the first lookup it calls
 * getContents and indexes the pairs into a map, and a key missing here falls through to the parent
 * bundle in the locale chain. Each key joins the package name, the simple name of a monitored bean
 * type and the attribute or operation it labels, so a caller forms the key from those parts. The
 * class keeps no state beyond its static table.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; key lookup, key
 * enumeration and parent fallback come from the base class. The _fr suffix on the class name is
 * what ties this table to French locales during bundle lookup.
 */
public class Messages_fr extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once per bundle instance, on the first key lookup, and copies
   * every row into its own map. A null key or null text in any row makes that load throw
   * NullPointerException. If a key appears twice, the row listed later wins, because it overwrites
   * the earlier entry in that map.
   */
  @Override
    protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance of this bundle reads
    // the same rows.
    return m_messages;
  }


  /**
   * Each row is a two-element array holding the key, then the French text. Rows are grouped by
   * bean type: server-wide counters, memory figures and start time; per-report counters, timing
   * statistics and history; per-user logon and access figures. Last come a ReportAccess
   * description and a common EventType label tied to no single bean. Several texts spell out
   * integer arguments, such as 0 for all events or a small code for one event kind. The report
   * Reset text groups codes by tens: 10 to 15 for access events, 20 to 23 for execution events.
   * Editing these numbers changes only the displayed wording.
   */
  private static final Object[][] m_messages = {
    //ServerEventMonitorRuntimeMXBean
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Surveillance d'événements du serveur BI Publisher"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Quantité de mémoire libre dans la JVM"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Quantité maximale de mémoire que la JVM peut tenter d'utiliser"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Renvoie la liste des rapports en cours d'exécution sur le serveur (paramètre : 0 - tous, 1 - traitement des données, 2 - affichage, 3 - distribution)"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Quantité totale de mémoire utilisée par la JVM"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "Liste des utilisateurs actuellement connectés sur le serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "Nombre de connexions établies depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "Nombre de tentatives de connexion ayant échoué depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Nombre de tentatives de téléchargement de données de rapport depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Nombre de tentatives de téléchargement de rapport depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Nombre de tentatives de republication de rapport depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Nombre de demandes de rapport en ligne effectuées depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Nombre de demandes de rapport en ligne ayant pris fin avec une erreur depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Nombre de demandes de rapport en ligne annulées depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Nombre de demandes de rapport planifié effectuées depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Nombre de demandes de rapport planifié ayant pris fin avec une erreur depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Nombre de demandes de rapport planifié annulées depuis le démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Indique si le planificateur est en cours d'exécution sur le serveur ou non"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Indique si la surveillance est activée sur le serveur ou non"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Date/heure de démarrage du serveur"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "Nombre de sessions utilisateur actives"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Nombre d'exécutions de rapport"},

    //ReportEventMonitorRuntimeMXBean
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Surveillance d'événements de rapport du serveur BI Publisher"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Renvoie l'historique des accès utilisateur les plus récents de ce rapport (paramètre : 0 - tous, 1 - demande en ligne, 2 - demande programmée, 3 - téléchargement de données, 4 - téléchargement, 5 - republication)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Nombre de fois où la demande en ligne de ce rapport a été effectuée"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Nombre de fois où la demande en ligne de ce rapport a pris fin avec une erreur"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Nombre de fois où la demande en ligne de ce rapport a été annulée"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Nombre de fois où la demande planifiée de ce rapport a été effectuée"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Nombre de fois où la demande planifiée de ce rapport a pris fin avec une erreur"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Nombre de fois où la demande planifiée de ce rapport a été annulée"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Nombre de fois où le traitement des données de ce rapport a été abandonné avec une exception"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Nombre de fois où l'affichage de ce rapport a été abandonné avec une exception"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Nombre de téléchargements de ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Statistiques temporelles relatives au traitement des données de ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Statistiques temporelles relatives à la distribution de ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Nombre de téléchargements de ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Renvoie l'historique des exécutions les plus récentes de ce rapport (paramètre : 0 - tous, 1 - traitement des données, 2 - affichage, 3 - distribution)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Indique le nombre maximal d'historiques d'accès et d'exécutions enregistrés pour ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Statistiques temporelles relatives à l'affichage de ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Nom complet de ce rapport (chemin du dossier inclus)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Nombre de republications de ce rapport"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Réinitialise certaines ou la totalité des statistiques concernant ce rapport (paramètre : 0 - tous, 10 - tous les événements d'accès au rapport, 11 - demande en ligne, 12 - demande programmée, 13 - téléchargement de données, 14 - téléchargement, 15 - republication, 20 - tous les événements d'exécution de rapport, 21 - traitement des données, 22 - affichage, 23 - distribution)"},

    //UserEventMonitorRuntimeMXBean
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Surveillance d'événements utilisateur du serveur BI Publisher"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "Nombre de sessions actives employées par cet utilisateur"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Indique le nombre maximal d'historiques d'accès au rapport enregistrés pour cet utilisateur"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "Date/heure de dernière connexion de cet utilisateur"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "Nombre de connexions effectuées par cet utilisateur"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "Nombre d'erreurs de connexion effectuées par cet utilisateur"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Nombre d'accès de l'utilisateur aux rapports"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Renvoie l'historique d'accès aux rapports les plus récents par cet utilisateur (paramètre : 0 - tous, 1 - demande en ligne, 2 - demande programmée, 3 - téléchargement de données, 4 - téléchargement, 5 - republication)"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Nom de l'utilisateur"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Réinitialise certaines ou la totalité des statistiques concernant cet utilisateur (paramètre : 0 - tous, 1 - connexion, 2 - déconnexion)"},

    //ReportAccess
    {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Accès au rapport"},

    //common
    {"oracle.xdo.jmx.monitor.common.EventType", "Type d'événement"}
  };
}
