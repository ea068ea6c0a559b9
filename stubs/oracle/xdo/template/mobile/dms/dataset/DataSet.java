// Stand-in for the engine class oracle.xdo.template.mobile.dms.dataset.DataSet (SKELETON).
package oracle.xdo.template.mobile.dms.dataset;

public interface DataSet {
}
