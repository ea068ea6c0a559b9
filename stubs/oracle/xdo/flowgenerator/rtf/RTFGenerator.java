// Stand-in for the engine class oracle.xdo.flowgenerator.rtf.RTFGenerator (SKELETON).
package oracle.xdo.flowgenerator.rtf;

public class RTFGenerator {
}
