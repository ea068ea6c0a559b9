// Stand-in for the engine class oracle.xdo.template.FlashProcessor (SKELETON).
package oracle.xdo.template;

public class FlashProcessor {
}
