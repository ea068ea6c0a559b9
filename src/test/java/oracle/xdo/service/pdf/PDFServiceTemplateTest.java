/*
 * Builds a one-page PDF with PDFBox, embeds the service template script with a host and port, and
 * reloads the written file to compare the document-level JavaScript named serviceTemplate with the
 * expected text. The expected text is produced by the same decode and uncompress helpers, applied
 * to the constant.
 */
package oracle.xdo.service.pdf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The -embed job of the PDF service template tool: the document script reads back as written. */
public class PDFServiceTemplateTest
{
  /**
   * A fresh folder per test, removed afterwards, that holds the written PDF.
   */
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void embeddedScriptReadsBackAsTheOriginal() throws Exception
  {
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    // A blank one-page document saved to memory. It is closed before its bytes are handed to the
    // embedding step.
    try (PDDocument doc = new PDDocument())
    {
      doc.addPage(new PDPage());
      doc.save(pdf);
    }
    File out = new File(m_tmp.getRoot(), "out.pdf");
    PDFServiceTemplate.embedServiceTemplateAPI(new ByteArrayInputStream(pdf.toByteArray()), out.getPath(),
                                               "localhost", "9704");
    // The script is rebuilt from the encoded constant by decoding and then uncompressing, so the
    // comparison does not depend on the script's contents.
    String api = new String(PDFServiceTemplate.getUncompressedBytes(
      PDFServiceTemplate.getDecodedData(PDFServiceTemplate.SERVICE_TEMPLATE_API_ENCODED)));
    try (PDDocument doc = PDDocument.load(out))
    {
      // The embedded action is the script followed by one line that creates the adapter with the
      // host and port as quoted strings, each line ending in a newline.
      assertEquals(api + "\nvar wsAdapter = new WSAdapter(this, \"localhost\", \"9704\");\n",
                   doc.getDocumentCatalog().getNames().getJavaScript().getNames().get("serviceTemplate").getAction());
    }
  }
}
