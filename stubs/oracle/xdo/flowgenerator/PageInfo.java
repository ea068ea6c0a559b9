// Stand-in for the engine class oracle.xdo.flowgenerator.PageInfo (SKELETON).
package oracle.xdo.flowgenerator;

public class PageInfo {
}
