// Stand-in for the PDF reader (oracle.xdo.template.pdf.PDFParser): loads a PDF through PDFBox for
// the editors that change it. A template is supported when it is not encrypted and is no XFA form.
package oracle.xdo.template.pdf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.template.pdf.exception.FatalException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class PDFParser
{
  private final PDDocument m_doc;

  public PDFParser(InputStream in) throws FatalException
  {
    try
    {
      m_doc = PDDocument.load(in);
    }
    catch (IOException e)
    {
      throw new FatalException("Cannot read the PDF", e);
    }
  }

  public PDFParser(String fileName) throws FatalException
  {
    try
    {
      m_doc = PDDocument.load(new File(fileName));
    }
    catch (IOException e)
    {
      throw new FatalException("Cannot read the PDF " + fileName, e);
    }
  }

  public boolean isSupported()
  {
    PDAcroForm form = m_doc.getDocumentCatalog().getAcroForm();
    return !m_doc.isEncrypted() && (form == null || !form.xfaIsDynamic());
  }

  /** The loaded document, shared by the editors of this parser. */
  public PDDocument getDocument()
  {
    return m_doc;
  }
}
