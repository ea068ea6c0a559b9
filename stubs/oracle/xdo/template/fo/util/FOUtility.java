// Stand-in for the engine class oracle.xdo.template.fo.util.FOUtility (SKELETON).
package oracle.xdo.template.fo.util;

public class FOUtility {
}
