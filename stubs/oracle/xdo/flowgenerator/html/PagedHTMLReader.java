// Stand-in for the engine class oracle.xdo.flowgenerator.html.PagedHTMLReader (SKELETON).
package oracle.xdo.flowgenerator.html;

public class PagedHTMLReader {
}
