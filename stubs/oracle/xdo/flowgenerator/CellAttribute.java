// Stand-in for the engine class oracle.xdo.flowgenerator.CellAttribute (SKELETON).
package oracle.xdo.flowgenerator;

public class CellAttribute {
}
