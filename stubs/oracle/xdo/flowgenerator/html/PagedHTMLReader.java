// Stand-in for the reader of paged HTML output (oracle.xdo.flowgenerator.html.PagedHTMLReader). The
// FO stand-in writes paged HTML (output type 37) as one HTML file that appears when finished, so
// the file is one page, complete once it has content (the caller creates it empty beforehand).
// Bookmarks are the page's headings (h1 to h3) that carry an id.
package oracle.xdo.flowgenerator.html;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;

public class PagedHTMLReader
{
  private static final Pattern HEADING =
    Pattern.compile("(?is)<h[1-3][^>]*\\bid=\"([^\"]+)\"[^>]*>(.*?)</h[1-3]>");

  private File m_file;

  /** False while the file is not there yet or still empty. */
  public boolean open(String fileName) throws IOException
  {
    File f = new File(fileName);
    m_file = f.isFile() && f.length() > 0 ? f : null;
    return m_file != null;
  }

  public boolean isCompleted()
  {
    return m_file != null;
  }

  public int getPageCount() throws IOException, XDOException
  {
    return 1;
  }

  public byte[] getHTML(int page) throws IOException, ParseException, XDOException
  {
    if (page != 1)
      throw new XDOException("No page " + page + " in " + m_file);
    return Files.readAllBytes(m_file.toPath());
  }

  public PagedHTMLBookmark getBookmark() throws IOException
  {
    PagedHTMLBookmark root = new PagedHTMLBookmark("", 1, "");
    Matcher m = HEADING.matcher(new String(Files.readAllBytes(m_file.toPath()), StandardCharsets.UTF_8));
    while (m.find())
      root.getChildren().add(new PagedHTMLBookmark(m.group(2).replaceAll("<[^>]*>", "").trim(), 1, m.group(1)));
    return root;
  }

  public void close()
  {
    m_file = null;
  }
}
