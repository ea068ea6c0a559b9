// Stand-in for the engine class oracle.xdo.template.online.dms.common.IData (SKELETON).
package oracle.xdo.template.online.dms.common;

public interface IData {
}
