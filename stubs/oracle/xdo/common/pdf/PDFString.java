// Stand-in for the PDF engine's string helper (oracle.xdo.common.pdf.PDFString): escaping for a
// PDF literal string and the Latin-1 test.
package oracle.xdo.common.pdf;

public class PDFString
{
  /** Backslash, parentheses and line ends escaped as a PDF literal string needs them. */
  public static String escape(String s)
  {
    return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            .replace("\r", "\\r").replace("\n", "\\n");
  }

  public static boolean isAllLatin1(String s)
  {
    for (int i = 0; i < s.length(); i++)
      if (s.charAt(i) > 0xFF)
        return false;
    return true;
  }
}
