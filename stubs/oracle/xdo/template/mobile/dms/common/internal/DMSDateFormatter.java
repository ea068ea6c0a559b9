// Stand-in for the engine class oracle.xdo.template.mobile.dms.common.internal.DMSDateFormatter (SKELETON).
package oracle.xdo.template.mobile.dms.common.internal;

public class DMSDateFormatter {
}
