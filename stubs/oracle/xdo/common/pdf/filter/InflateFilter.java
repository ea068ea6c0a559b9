// Stand-in for the engine class oracle.xdo.common.pdf.filter.InflateFilter (SKELETON).
package oracle.xdo.common.pdf.filter;

public class InflateFilter {
}
