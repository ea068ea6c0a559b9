// Stand-in for the engine class oracle.xdo.template.online.dms.dataset.DataSetWriter (SKELETON).
package oracle.xdo.template.online.dms.dataset;

public class DataSetWriter {
}
