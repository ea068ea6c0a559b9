/*
 * Supplies Brazilian Portuguese texts for monitoring beans, as a resource bundle that maps fixed
 * string keys to descriptions. Each key is the qualified name of a monitoring bean interface
 * followed by a dot and either an attribute or operation name or the word Description, plus one
 * entry each for report access and a common event type key. A caller asks for a text by key, and
 * the bundle machinery reads the table from the single content method the first time any key is
 * looked up.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Java's resource bundle lookup finds this class by suffix: for a base name ending in Messages and
 * the locale pt_BR it tries this class. Because it extends ListResourceBundle, the only thing it
 * has to provide is the key and value table; the parent class does all lookup, key listing and
 * parent fallback. A key absent from the table is passed on to the parent bundle, if getBundle has
 * set one, and a missing key with no parent raises MissingResourceException.
 */
public class Messages_pt_BR extends ListResourceBundle
{

  /**
   * Must stay public and take no arguments, since the default bundle loading creates the class by
   * reflection through this constructor and fails if it cannot call it. Nothing needs to be set up
   * here, because the table is a static constant that the parent class reads later.
   */
  public Messages_pt_BR()
  {
  }

  /**
   * ListResourceBundle calls this at most once per instance, on the first lookup, and copies the
   * pairs into a hash map. Each inner array must hold exactly two elements, a String key at index
   * 0 and a value at index 1. A null key or value makes that load throw NullPointerException. If a
   * key appears twice, the later pair overwrites the earlier one in the map.
   */
  protected Object[][] getContents() {
    // Returns the shared static table. Lookups match keys as exact, case-sensitive strings, so a
    // key here must match the caller's string character for character. For example, getString on
    // the key ending in UserEventMonitorRuntimeMXBean.UserName returns O nome do usuário. The
    // parameter codes inside some values, such as 0 to 3 for execution history or 0, 10 to 15 and
    // 20 to 23 for the report Reset, are only display text and play no part in the lookup.
    return m_messages;
  }

  /**
   * Array of (code, description) tuples.
   */
  private static final Object[][] m_messages =
  {
    /*
     * ServerEventMonitorRuntime
     */
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Monitor de eventos do servidor do BI Publisher"},
    
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "A quantidade de memória livre na máquina virtual Java"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "A quantidade máxima de memória que a máquina virtual Java pode tentar usar"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Retorna a lista de relatórios em execução no momento no servidor (parâmetro: 0 - todos, 1 - processo de dados, 2 - renderização, 3 - entrega)"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "A quantidade total de memória que a máquina virtual Java está usando"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "A lista de usuários conectados ao servidor no momento"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "O número de log-ins bem-sucedidos desde que o servidor foi iniciado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "O número de tentativas de log-in com falha desde que o servidor foi iniciado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "O número de tentativas de download de dados de relatório desde que o servidor foi iniciado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "O número de tentativas de download de relatórios desde que o servidor foi iniciado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "O número de tentativas de republicação do relatório desde que o servidor foi iniciado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "O número de solicitações de relatório on-line concluídas com sucesso desde que o servidor foi inicializado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "O número de solicitações de relatório on-line finalizadas com erro desde que o servidor foi inicializado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "O número de solicitações de relatório on-line canceladas desde que o servidor foi inicializado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "O número de solicitações programadas de relatório concluídas com sucesso desde que o servidor foi inicializado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "O número de solicitações programadas de relatório finalizadas com erro desde que o servidor foi inicializado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "O número de solicitações programadas de relatório canceladas desde que o servidor foi inicializado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Indica se o scheduler está em execução no servidor ou não"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Indica se o monitoramento está ativado no servidor ou não"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Data/Horário em que o servidor foi iniciado"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "O número de sessões do usuário ativas"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "O número de execuções de relatórios"},
    
    /*
     * ReportEventMonitorRuntime
     */
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Monitor de eventos de relatórios do servidor do BI Publisher"},

    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Retorna o mais recente histórico de acesso do usuário deste relatório (parâmetro: 0 - todos, 1 - solicitação on-line, 2 - solicitação programada, 3 - download de dados, 4 - download, 5 - republicação)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "O número de vezes que a solicitação on-line deste relatório foi concluída com sucesso"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "O número de vezes que a solicitação on-line deste relatório foi finalizada com erro"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "O número de vezes que a solicitação on-line deste relatório foi cancelada"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "O número de vezes que a solicitação programada deste relatório foi concluída com sucesso"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "O número de vezes que a solicitação programada deste relatório foi finalizada com erro"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "O número de vezes que a solicitação programada deste relatório foi cancelada"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "O número de vezes que o processamento de dados deste relatório foi abortado com exceção"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "O número de vezes que a renderização deste relatório foi abortada com exceção"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "O número de vezes que este relatório foi submetido a download"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "A estatística de tempo que descreve o processamento de dados deste relatório"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "A estatística de tempo que descreve a entrega deste relatório"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "O número de vezes que este relatório foi submetido a download"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Retorna o histórico de execução mais recente deste relatório (parâmetro: 0 - todos, 1 - processamento de dados, 2 - renderização, 3 - entrega)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Especifica o número máximo de históricos de acesso e execução do relatório salvos para este relatório"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "A estatística de tempo que descreve a renderização deste relatório"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "O nome completo deste relatório (incluindo o caminho da pasta)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "O número de vezes que este relatório foi republicado"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Redefine todas ou quaisquer estatísticas sobre este relatório (parâmetro: 0 - todos, 10 - todos os eventos de acesso do relatório, 11 - solicitação on-line, 12 - solicitação programada, 13 - download de dados, 14 - download, 15 - republicação, 20 - todos os eventos de execução do relatório, 21 - processamento de dados, 22 - renderização, 23 - entrega)"},

    /*
     * UserEventMonitorRuntime
     */
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Monitor de eventos do usuário do servidor do BI Publisher"},

    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "O número de sessões ativas que este usuário está utilizando"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Especifica o número máximo de históricos de acesso de relatórios salvos para este usuário"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "Data/Horário em que este usuário se conectou com sucesso pela última vez"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "O número de log-ins bem-sucedidos que este usuário efetuou"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "O número de erros de log-on que este usuário cometeu"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "O número de vezes que o usuário acessou relatórios"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Retorna o histórico mais recente de acesso de relatórios por este usuário (parâmetro: 0 - todos, 1 - solicitação on-line, 2 - solicitação programada, 3 - download de dados, 4 - download, 5 - republicação)"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "O nome do usuário"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Redefine todas ou quaisquer estatísticas sobre este usuário (parâmetro: 0 - todos, 1 - log-in, 2 - log-out)"},

    /*
     * ReportAccess
     */
    { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Acesso ao relatório" },
    
    /*
     * common
     */
    { "oracle.xdo.jmx.monitor.common.EventType", "O tipo do evento" },
  };
}
