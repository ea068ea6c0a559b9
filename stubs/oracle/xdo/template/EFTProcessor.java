// Stand-in for the engine class oracle.xdo.template.EFTProcessor (SKELETON).
package oracle.xdo.template;

public class EFTProcessor {
}
