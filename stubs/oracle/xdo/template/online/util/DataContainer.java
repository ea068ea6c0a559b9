// Stand-in for the engine class oracle.xdo.template.online.util.DataContainer (SKELETON).
package oracle.xdo.template.online.util;

public class DataContainer {
}
