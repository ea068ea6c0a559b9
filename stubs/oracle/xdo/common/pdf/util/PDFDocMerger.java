// Stand-in for the engine class oracle.xdo.common.pdf.util.PDFDocMerger (SKELETON).
package oracle.xdo.common.pdf.util;

public class PDFDocMerger {
}
