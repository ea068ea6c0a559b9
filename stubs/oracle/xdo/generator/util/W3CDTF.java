// Stand-in for the engine class oracle.xdo.generator.util.W3CDTF (SKELETON).
package oracle.xdo.generator.util;

public class W3CDTF {
}
