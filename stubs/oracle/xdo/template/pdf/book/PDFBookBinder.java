// Stand-in for the engine class oracle.xdo.template.pdf.book.PDFBookBinder (SKELETON).
package oracle.xdo.template.pdf.book;

public class PDFBookBinder {
}
