// Stand-in for the engine class oracle.xdo.flowgenerator.FlowGenerator (SKELETON).
package oracle.xdo.flowgenerator;

public class FlowGenerator {
}
