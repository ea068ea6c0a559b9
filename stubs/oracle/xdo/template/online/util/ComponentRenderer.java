// Stand-in for the engine class oracle.xdo.template.online.util.ComponentRenderer (SKELETON).
package oracle.xdo.template.online.util;

public class ComponentRenderer {
}
