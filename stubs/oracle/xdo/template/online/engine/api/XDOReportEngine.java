// Stand-in for the engine class oracle.xdo.template.online.engine.api.XDOReportEngine (SKELETON).
package oracle.xdo.template.online.engine.api;

public interface XDOReportEngine {
}
