// Stand-in for the engine class oracle.xdo.template.FOProcessor (SKELETON).
package oracle.xdo.template;

public class FOProcessor {
}
