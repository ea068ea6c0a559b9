// Stand-in for the engine class oracle.xdo.generator.pdf.PDFGenerator (SKELETON).
package oracle.xdo.generator.pdf;

public class PDFGenerator {
}
