// Stand-in for the engine class oracle.xdo.excel.util.XLSXMerger (SKELETON).
package oracle.xdo.excel.util;

public class XLSXMerger {
}
