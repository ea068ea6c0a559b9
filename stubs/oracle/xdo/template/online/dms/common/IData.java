// Stand-in for the interactive engine's data/output types (oracle.xdo.template.online.dms.common
// .IData): the output formats of the reporting service, each with the output type code of the FO
// stand-in that renders it.
package oracle.xdo.template.online.dms.common;

public interface IData
{
  enum FORMAT
  {
    RTF(2), PDF(1), PDFA(11), PDFX(15), PDFUA(13), MHTML(35), HTML(3), EXCEL(4), EXCEL_MHTML(35),
    XLSX(36), PPTX(26), PPTMHT(25), DOCX(21), PagedHTML(37), PDFZ(38), FO(19);

    private final byte m_code;

    FORMAT(int code)
    {
      m_code = (byte) code;
    }

    public byte getOutputType()
    {
      return m_code;
    }
  }
}
