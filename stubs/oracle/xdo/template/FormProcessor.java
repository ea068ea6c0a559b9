// Stand-in for the engine class oracle.xdo.template.FormProcessor (SKELETON).
package oracle.xdo.template;

public class FormProcessor {
}
