// Stand-in for the engine class oracle.xdo.common.pdf.util.PDFUtil (SKELETON).
package oracle.xdo.common.pdf.util;

public class PDFUtil {
}
