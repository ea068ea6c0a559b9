// Stand-in for the engine class oracle.xdo.generator.Generator (SKELETON).
package oracle.xdo.generator;

public class Generator {
}
