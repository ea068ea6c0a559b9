// Stand-in for the engine class oracle.xdo.template.online.dms.api.IDataServices (SKELETON).
package oracle.xdo.template.online.dms.api;

public interface IDataServices {
}
