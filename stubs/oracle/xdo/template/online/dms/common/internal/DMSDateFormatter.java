// Stand-in for the engine class oracle.xdo.template.online.dms.common.internal.DMSDateFormatter (SKELETON).
package oracle.xdo.template.online.dms.common.internal;

public class DMSDateFormatter {
}
