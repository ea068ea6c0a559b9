// Stand-in for the engine class oracle.xdo.template.pdf.PDFParser (SKELETON).
package oracle.xdo.template.pdf;

public class PDFParser {
}
