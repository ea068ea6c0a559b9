// Stand-in for the engine class oracle.xdo.flowgenerator.Paragraph (SKELETON).
package oracle.xdo.flowgenerator;

public class Paragraph {
}
