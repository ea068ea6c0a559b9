/*
 * Holds Portuguese descriptions for the server, report and user monitor MXBeans and for the
 * report-access and event-type items, served through the standard ResourceBundle machinery.
 * getBundle selects this class for a locale whose language is "pt". On the first lookup,
 * ListResourceBundle pulls the rows through getContents into a map and afterwards answers
 * getString from that map. The key set is the same as the Polish table's in this package, so a
 * given key resolves to the matching sentence in either language.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * No constructor is declared, so getBundle instantiates the class through the implicit public
 * no-argument constructor. Keys not present here are looked up in the parent bundle chosen for the
 * broader locale, and MissingResourceException is raised only when the whole chain lacks the key.
 */
public class Messages_pt extends ListResourceBundle {
    /**
     * This protected override is what ListResourceBundle requires. Its result is read once per
     * bundle instance while the lookup map is built lazily. During that build, a duplicate key
     * keeps the value from the last row holding it, and a null element throws
     * NullPointerException.
     */
    protected Object[][] getContents() {
        // Returns the shared static array without copying it, so every instance reads the same
        // rows. Once the map exists, lookups no longer consult this array.
        return m_messages;
    }
    
    /**
     * Rows are pairs of key and text, for example
     * "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset" mapped to its Portuguese
     * sentence. The last two rows use ReportAccess and common in place of a bean interface name.
     * The parenthesised parameter lists carry the same numeric codes as the Polish table, with
     * only the surrounding words translated. These include 0 to 5 for AccessHistory and
     * ReportAccessHistory, 0 to 3 for ExecutionHistory and CurrentReportExecutions, and 0, 10 to
     * 15 and 20 to 23 for the report Reset. A key that differs in any character, including case,
     * does not match here.
     */
    private static final Object[][] m_messages = {
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Monitor de eventos do servidor BI Publisher"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "A memória livre na máquina virtual Java"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "A quantidade máxima de memória que a máquina virtual Java pode tentar utilizar"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Devolve a lista de relatórios atualmente em execução no servidor (parâmetro: 0 - tudo, 1 - processamento de dados, 2 - renderização, 3 - entrega)"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "A quantidade total de memória que a máquina virtual Java está a utilizar"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "O número de tentativas de exportação de dados do relatório desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "O número de tentativas de exportação do relatório desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "O número de tentativas de republicação do relatório desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "O número de pedidos do relatório online concluídos com êxito desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "O número de pedidos do relatório online terminados com erro desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "O número de pedidos do relatório online cancelados desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "O número de pedidos do relatório agendado concluídos com êxito desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "O número de pedidos do relatório agendado terminados com erro desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "O número de pedidos do relatório agendado cancelados desde a inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Indica se o gestor da agenda está a executar no servidor ou não"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Indica se a monitorização está ativada no servidor ou não"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "A data/hora da inicialização do servidor"},
        {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "O número de execuções do relatório"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Monitor de eventos do relatório do servidor BI Publisher"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Devolve o histórico de acessos mais recentes do utilizador a este relatório (parâmetro: 0 - tudo, 1 - pedido online, 2 - pedido agendado, 3 - exportação de dados, 4 - exportação, 5 - republicação)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "O número de vezes que o pedido online deste relatório concluiu com êxito"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "O número de vezes que o pedido online deste relatório terminou com erro"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "O número de vezes que o pedido online deste relatório foi cancelado"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "O número de vezes que o pedido agendado deste relatório concluiu com êxito"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "O número de vezes que o pedido agendado deste relatório terminou com erro"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "O número de vezes que o pedido agendado deste relatório foi cancelado"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "O número de vezes que o processamento de dados deste relatório foi abortado com exceção"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "O número de vezes que a renderização deste relatório foi abortada com exceção"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "O número de vezes que este relatório foi exportado"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "A estatística de tempo que descreve o processamento de dados deste relatório"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "A estatística de tempo que descreve a entrega deste relatório"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "O número de vezes que este relatório foi exportado"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Devolve o histórico de execuções mais recentes deste relatório (parâmetro: 0 - tudo, 1 - processamento de dados, 2 - renderização, 3 - entrega)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Especifica o número máximo de históricos de acessos e execuções do relatório gravados para este relatório"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "A estatística de tempo que descreve a renderização deste relatório"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "O nome completo deste relatório (incluindo o percurso da pasta)"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "O número de vezes que este relatório foi republicado"},
        {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Redefine qualquer ou todas as estatísticas sobre este relatório (parâmetro: 0 - tudo, 10 - todos os eventos de acesso ao relatório, 11 - pedido online, 12 - pedido agendado, 13 - exportação de dados, 14 - exportação, 15 - republicação, 20 - todos os eventos de execução do relatório, 21 - processamento de dados, 22 - renderização, 23 - entrega)"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Monitor de eventos do utilizador do servidor BI Publisher"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Especifica o número máximo de históricos de acessos ao relatório gravados para este utilizador"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "O número de vezes que o utilizador acedeu a relatórios"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Devolve o histórico de acessos mais recentes ao relatório por este utilizador (parâmetro: 0 - tudo, 1 - pedido online, 2 - pedido agendado, 3 - exportação de dados, 4 - exportação, 5 - republicação)"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "O nome do utilizador"},
        {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Redefine qualquer ou todas as estatísticas sobre este utilizador (parâmetro: 0 - tudo, 1 - entrada em sessão, 2 - saída de sessão)"},
        {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Acesso ao relatório"},
        {"oracle.xdo.jmx.monitor.common.EventType", "O tipo de evento"}
      };
  }
