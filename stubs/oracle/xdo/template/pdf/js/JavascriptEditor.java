// Stand-in for the engine class oracle.xdo.template.pdf.js.JavascriptEditor (SKELETON).
package oracle.xdo.template.pdf.js;

public class JavascriptEditor {
}
