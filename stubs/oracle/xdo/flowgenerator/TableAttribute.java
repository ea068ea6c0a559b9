// Stand-in for the engine class oracle.xdo.flowgenerator.TableAttribute (SKELETON).
package oracle.xdo.flowgenerator;

public class TableAttribute {
}
