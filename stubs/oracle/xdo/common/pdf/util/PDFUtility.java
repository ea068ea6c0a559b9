// Stand-in for the engine class oracle.xdo.common.pdf.util.PDFUtility (SKELETON).
package oracle.xdo.common.pdf.util;

public class PDFUtility {
}
