// SKELETON
package oracle.dss.gauge;

public class CommonGauge extends oracle.dss.dataView.CommonDataview {
}
