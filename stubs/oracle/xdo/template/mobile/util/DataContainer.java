// Stand-in for the engine class oracle.xdo.template.mobile.util.DataContainer (SKELETON).
package oracle.xdo.template.mobile.util;

public class DataContainer {
}
