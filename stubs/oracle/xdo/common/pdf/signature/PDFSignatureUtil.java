// Stand-in for the engine class oracle.xdo.common.pdf.signature.PDFSignatureUtil (SKELETON).
package oracle.xdo.common.pdf.signature;

public class PDFSignatureUtil {
}
