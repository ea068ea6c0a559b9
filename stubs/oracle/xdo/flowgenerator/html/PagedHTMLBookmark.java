// Stand-in for the engine class oracle.xdo.flowgenerator.html.PagedHTMLBookmark (SKELETON).
package oracle.xdo.flowgenerator.html;

public class PagedHTMLBookmark {
}
