// Stand-in for the engine class oracle.xdo.template.online.dms.dataset.DataSet (SKELETON).
package oracle.xdo.template.online.dms.dataset;

public interface DataSet {
}
