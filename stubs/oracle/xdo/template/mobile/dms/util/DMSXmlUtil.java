// Stand-in for the engine class oracle.xdo.template.mobile.dms.util.DMSXmlUtil (SKELETON).
package oracle.xdo.template.mobile.dms.util;

public class DMSXmlUtil {
}
