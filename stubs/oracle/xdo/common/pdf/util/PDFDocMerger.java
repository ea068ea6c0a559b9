// Stand-in for the PDF merge engine (oracle.xdo.common.pdf.util.PDFDocMerger): concatenates the
// given PDFs (null entries skipped) through PDFBox into the output.
package oracle.xdo.common.pdf.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import oracle.xdo.XDOException;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

public class PDFDocMerger
{
  private final File[] m_inputs;
  private final OutputStream m_output;

  public PDFDocMerger(File[] inputs, OutputStream output)
  {
    m_inputs = inputs;
    m_output = output;
  }

  public void process() throws XDOException
  {
    try
    {
      PDFMergerUtility merger = new PDFMergerUtility();
      for (File f : m_inputs)
        if (f != null)
          merger.addSource(f);
      ByteArrayOutputStream merged = new ByteArrayOutputStream();
      merger.setDestinationStream(merged);
      merger.mergeDocuments(MemoryUsageSetting.setupTempFileOnly());
      merged.writeTo(m_output);
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
  }
}
