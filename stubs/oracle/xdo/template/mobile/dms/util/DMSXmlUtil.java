// Stand-in for the mobile engine's parser factory (oracle.xdo.template.mobile.dms.util.DMSXmlUtil):
// the same as the interactive engine's.
package oracle.xdo.template.mobile.dms.util;

public class DMSXmlUtil extends oracle.xdo.template.online.dms.util.DMSXmlUtil
{
}
