// Stand-in for the engine class oracle.xdo.template.RTFProcessor (SKELETON).
package oracle.xdo.template;

public class RTFProcessor {
}
