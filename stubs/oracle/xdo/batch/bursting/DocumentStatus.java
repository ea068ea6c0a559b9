// Stand-in for the engine class oracle.xdo.batch.bursting.DocumentStatus (SKELETON).
package oracle.xdo.batch.bursting;

public class DocumentStatus {
}
