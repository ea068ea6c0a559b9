// Stand-in for the engine class oracle.xdo.template.mobile.dms.dataset.BusinessView (SKELETON).
package oracle.xdo.template.mobile.dms.dataset;

public class BusinessView {
}
