// Stand-in for the engine class oracle.xdo.template.EFTGeneratorProcessor (SKELETON).
package oracle.xdo.template;

public class EFTGeneratorProcessor {
}
