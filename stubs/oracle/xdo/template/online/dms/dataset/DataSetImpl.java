// Stand-in for the engine class oracle.xdo.template.online.dms.dataset.DataSetImpl (SKELETON).
package oracle.xdo.template.online.dms.dataset;

public class DataSetImpl {
}
