// Stand-in for the engine class oracle.xdo.template.OnlineReportProcessor (SKELETON).
package oracle.xdo.template;

public class OnlineReportProcessor {
}
