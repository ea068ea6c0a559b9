// Stand-in for the engine class oracle.xdo.template.pdf.FieldEditor (SKELETON).
package oracle.xdo.template.pdf;

public class FieldEditor {
}
