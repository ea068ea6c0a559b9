// Stand-in for the engine class oracle.xdo.template.mobile.dms.common.BusinessContext (SKELETON).
package oracle.xdo.template.mobile.dms.common;

public class BusinessContext {
}
