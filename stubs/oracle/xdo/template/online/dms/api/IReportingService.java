// Stand-in for the engine class oracle.xdo.template.online.dms.api.IReportingService (SKELETON).
package oracle.xdo.template.online.dms.api;

public interface IReportingService {
}
