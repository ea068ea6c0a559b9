// Stand-in for the engine class oracle.xdo.template.online.dms.common.BusinessContext (SKELETON).
package oracle.xdo.template.online.dms.common;

public class BusinessContext {
}
