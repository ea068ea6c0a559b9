// Stand-in for the engine class oracle.xdo.generator.pdf.PropsUtil (SKELETON).
package oracle.xdo.generator.pdf;

public class PropsUtil {
}
