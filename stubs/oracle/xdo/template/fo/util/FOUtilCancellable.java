// Stand-in for the engine class oracle.xdo.template.fo.util.FOUtilCancellable (SKELETON).
package oracle.xdo.template.fo.util;

public class FOUtilCancellable {
}
