// Stand-in for the engine class oracle.xdo.template.mobile.util.ComponentRenderer (SKELETON).
package oracle.xdo.template.mobile.util;

public class ComponentRenderer {
}
