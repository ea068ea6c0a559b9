/*
 * Supplies Canadian French text for the JMX monitoring beans as a Java resource bundle.
 * ResourceBundle.getBundle picks this class by its locale suffix when the requested locale is
 * fr_CA. It then calls getContents once and holds the key/value pairs in a lookup table. Keys
 * missing here are looked up in the parent bundles for fr and then the base name, if such bundles
 * exist. Each key is built from a monitored bean's qualified name plus an attribute or operation
 * name, or ".Description" for the bean itself. Each value is the sentence a JMX console would show
 * for it.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * The class name carries the locale; ResourceBundle finds it by appending "_fr_CA" to the base
 * name "oracle.xdo.jmx.monitor.Messages". Renaming the class or moving it to another package
 * breaks that lookup without any compile error, and callers then get the parent bundle's text or a
 * MissingResourceException. It must keep a public no-argument constructor, here the implicit one,
 * because ResourceBundle creates it by reflection. Its lookup methods, handleGetObject and
 * handleKeySet, are inherited from ListResourceBundle, so this class only has to supply the pairs.
 */
public class Messages_fr_CA extends ListResourceBundle {

  /**
   * Returns the shared static array itself, not a copy, so every call sees the same rows.
   * ListResourceBundle reads it once, loading each row's first element as a String key and its
   * second as the value. A key that is not a String fails when the bundle first loads, not when
   * the class compiles. Since the array is not cloned, a caller that writes into it would change
   * the rows seen by any later reader of this array.
   */
  protected Object[][] getContents()
  {
    return m_messages;
  }
  
  private static final Object[][] m_messages = {

    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Surveillance des \u00E9v\u00E9nements du serveur BI Publisher" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Quantit\u00E9 de m\u00E9moire disponible dans la machine virtuelle Java" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Quantit\u00E9 maximale de m\u00E9moire que la machine virtuelle Java peut essayer d'utiliser" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Retourne la liste des rapports en cours d'ex\u00E9cution sur le serveur (param\u00E8tre : 0 - tous, 1 - traitement de donn\u00E9es, 2 - rendu, 3 - livraison)" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Quantit\u00E9 totale de m\u00E9moire que la machine virtuelle Java utilise" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Nombre de tentatives de t\u00E9l\u00E9chargement de donn\u00E9es de rapport depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Nombre de tentatives de t\u00E9l\u00E9chargement de rapports depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Nombre de tentatives de nouvelle publication de rapports depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Nombre de demandes de rapport en ligne ayant abouti depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Nombre de demandes de rapport en ligne termin\u00E9es avec des erreurs depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Nombre de demandes de rapport en ligne annul\u00E9es depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Nombre de demandes de rapport programm\u00E9es ayant abouti depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Nombre de demandes de rapport programm\u00E9es termin\u00E9es avec des erreurs depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Nombre de demandes de rapport programm\u00E9es annul\u00E9es depuis le d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Indique si le programmateur est ou non en cours d'ex\u00E9cution sur le serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Indique si la surveillance est ou non activ\u00E9e sur le serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Date et heure de d\u00E9marrage du serveur" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Nombre d'ex\u00E9cutions de rapport" },

    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Surveillance des \u00E9v\u00E9nements de rapport du serveur BI Publisher" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Retourne l'historique des acc\u00E8s d'utilisateur les plus r\u00E9cents \u00E0 ce rapport (param\u00E8tre : 0 - tous, 1 - demande en ligne, 2 - demande programm\u00E9e, 3 - t\u00E9l\u00E9chargement de donn\u00E9es, 4 - t\u00E9l\u00E9chargement, 5 - nouvelle publication)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Nombre de demandes en ligne de ce rapport ayant abouti" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Nombre de demandes en ligne de ce rapport s'\u00E9tant termin\u00E9es avec des erreurs" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Nombre de demandes en ligne de ce rapport ayant \u00E9t\u00E9 annul\u00E9es" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Nombre de demandes programm\u00E9es de ce rapport ayant abouti" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Nombre de demandes programm\u00E9es de ce rapport s'\u00E9tant termin\u00E9es avec des erreurs" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Nombre de demandes programm\u00E9es de ce rapport ayant \u00E9t\u00E9 annul\u00E9es" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Nombre de traitements des donn\u00E9es de ce rapport ayant \u00E9t\u00E9 abandonn\u00E9s avec des exceptions" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Nombre de rendus de ce rapport ayant \u00E9t\u00E9 abandonn\u00E9s avec des exceptions" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Nombre de t\u00E9l\u00E9chargements de ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Statistique temporelle d\u00E9crivant le traitement des donn\u00E9es de ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Statistique temporelle d\u00E9crivant la livraison de ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Nombre de t\u00E9l\u00E9chargements de ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Retourne l'historique des ex\u00E9cutions les plus r\u00E9centes de ce rapport (param\u00E8tre : 0 - tous, 1 - traitement de donn\u00E9es, 2 - rendu, 3 - livraison)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Sp\u00E9cifie le nombre maximal d'historiques des acc\u00E8s et ex\u00E9cutions enregistr\u00E9s pour ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Statistique temporelle d\u00E9crivant le rendu de ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Nom complet de ce rapport (chemin d'acc\u00E8s au dossier compris)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Nombre de nouvelles publications de ce rapport" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "R\u00E9initialise en totalit\u00E9 ou en partie les statistiques relatives \u00E0 ce rapport (param\u00E8tre : 0 - tous, 10 - tous les \u00E9v\u00E9nements d'acc\u00E8s au rapport, 11 - demande en ligne, 12 - demande programm\u00E9e, 13 - t\u00E9l\u00E9chargement de donn\u00E9es, 14 - t\u00E9l\u00E9chargement, 15 - nouvelle publication, 20 - tous les \u00E9v\u00E9nements d'ex\u00E9cution du rapport, 21 - traitement de donn\u00E9es, 22 - rendu, 23 - livraison)" },

    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Surveillance des \u00E9v\u00E9nements d'utilisateur du serveur BI Publisher" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Sp\u00E9cifie le nombre maximal d'historiques des acc\u00E8s aux rapports enregistr\u00E9s pour cet utilisateur" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Nombre d'acc\u00E8s aux rapports par cet utilisateur" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Retourne l'historique des acc\u00E8s aux rapports les plus r\u00E9cents par cet utilisateur (param\u00E8tre : 0 - tous, 1 - demande en ligne, 2 - demande programm\u00E9e, 3 - t\u00E9l\u00E9chargement de donn\u00E9es, 4 - t\u00E9l\u00E9chargement, 5 - nouvelle publication)" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Nom de l'utilisateur" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "R\u00E9initialise en totalit\u00E9 ou en partie les statistiques relatives \u00E0 cet utilisateur (param\u00E8tre : 0 - tous, 1 - connexion, 2 - d\u00E9connexion)" },

    { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Acc\u00E8s aux rapports" },

    { "oracle.xdo.jmx.monitor.common.EventType", "Type de l'\u00E9v\u00E9nement" }
  };
}
