// Stand-in for the engine class oracle.xdo.template.online.dms.util.DMSXmlUtil (SKELETON).
package oracle.xdo.template.online.dms.util;

public class DMSXmlUtil {
}
