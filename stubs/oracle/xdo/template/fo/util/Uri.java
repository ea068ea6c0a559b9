// Stand-in for the engine class oracle.xdo.template.fo.util.Uri (SKELETON).
package oracle.xdo.template.fo.util;

public class Uri {
}
