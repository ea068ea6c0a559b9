// Stand-in for the engine class oracle.xdo.batch.BurstingProcessorEngine (SKELETON).
package oracle.xdo.batch;

public class BurstingProcessorEngine {
}
