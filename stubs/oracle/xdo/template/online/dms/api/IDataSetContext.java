// Stand-in for the engine class oracle.xdo.template.online.dms.api.IDataSetContext (SKELETON).
package oracle.xdo.template.online.dms.api;

public interface IDataSetContext {
}
