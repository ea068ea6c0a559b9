// Stand-in for the engine class oracle.xdo.template.online.model.api.XDOReportContext (SKELETON).
package oracle.xdo.template.online.model.api;

public interface XDOReportContext {
}
