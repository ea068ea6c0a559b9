// Stand-in for the engine class oracle.xdo.template.pdf.util.FPUtil (SKELETON).
package oracle.xdo.template.pdf.util;

public class FPUtil {
}
