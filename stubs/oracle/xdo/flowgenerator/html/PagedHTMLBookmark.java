// Stand-in for a bookmark of paged HTML output (oracle.xdo.flowgenerator.html.PagedHTMLBookmark):
// title, page number, anchor id, and child bookmarks.
package oracle.xdo.flowgenerator.html;

import java.util.ArrayList;

public class PagedHTMLBookmark
{
  private final String m_title;
  private final int m_pagenum;
  private final String m_dest;
  private final ArrayList<PagedHTMLBookmark> m_children = new ArrayList<PagedHTMLBookmark>();

  PagedHTMLBookmark(String title, int pagenum, String dest)
  {
    m_title = title;
    m_pagenum = pagenum;
    m_dest = dest;
  }

  public String getTitle() { return m_title; }
  public int getPagenum() { return m_pagenum; }
  public String getInternalDest() { return m_dest; }
  public ArrayList<PagedHTMLBookmark> getChildren() { return m_children; }
}
