// Stand-in for the engine class oracle.xdo.common.pdf.PDFString (SKELETON).
package oracle.xdo.common.pdf;

public class PDFString {
}
