// Stand-in for the engine class oracle.xdo.common.pdf.util.PDFMerger (SKELETON).
package oracle.xdo.common.pdf.util;

public class PDFMerger {
}
