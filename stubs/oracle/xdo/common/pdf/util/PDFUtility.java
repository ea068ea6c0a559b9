// Stand-in for the PDF engine's document helper (oracle.xdo.common.pdf.util.PDFUtility): the page
// count of a PDF, read through PDFBox.
package oracle.xdo.common.pdf.util;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFUtility
{
  public static int getNumberOfPages(String fileName) throws IOException
  {
    try (PDDocument doc = PDDocument.load(new File(fileName)))
    {
      return doc.getNumberOfPages();
    }
  }
}
