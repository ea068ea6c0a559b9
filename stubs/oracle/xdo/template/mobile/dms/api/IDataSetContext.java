// Stand-in for the engine class oracle.xdo.template.mobile.dms.api.IDataSetContext (SKELETON).
package oracle.xdo.template.mobile.dms.api;

public interface IDataSetContext {
}
