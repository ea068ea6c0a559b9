// Stand-in for the engine class oracle.xdo.template.pdf.util.FormUtil (SKELETON).
package oracle.xdo.template.pdf.util;

public class FormUtil {
}
