// SKELETON
package oracle.dss.dataView;

public class CommonDataview {
}
