// Stand-in for the engine class oracle.xdo.common.pdf.filter.DeflateFilter (SKELETON).
package oracle.xdo.common.pdf.filter;

public class DeflateFilter {
}
