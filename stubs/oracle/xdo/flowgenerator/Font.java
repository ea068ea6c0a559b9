// Stand-in for the engine class oracle.xdo.flowgenerator.Font (SKELETON).
package oracle.xdo.flowgenerator;

public class Font {
}
