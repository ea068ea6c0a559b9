// Stand-in for the engine class oracle.xdo.template.online.model.util.XDOXsltHelper (SKELETON).
package oracle.xdo.template.online.model.util;

public class XDOXsltHelper {
}
