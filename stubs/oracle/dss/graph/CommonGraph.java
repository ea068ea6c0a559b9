// SKELETON
package oracle.dss.graph;

public class CommonGraph extends oracle.dss.dataView.CommonDataview {
}
