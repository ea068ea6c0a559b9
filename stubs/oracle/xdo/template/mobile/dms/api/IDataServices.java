// Stand-in for the engine class oracle.xdo.template.mobile.dms.api.IDataServices (SKELETON).
package oracle.xdo.template.mobile.dms.api;

public interface IDataServices {
}
