// Stand-in for the engine class oracle.xdo.template.mobile.dms.dataset.DataSetImpl (SKELETON).
package oracle.xdo.template.mobile.dms.dataset;

public class DataSetImpl {
}
