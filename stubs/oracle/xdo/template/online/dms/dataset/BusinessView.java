// Stand-in for the engine class oracle.xdo.template.online.dms.dataset.BusinessView (SKELETON).
package oracle.xdo.template.online.dms.dataset;

public class BusinessView {
}
