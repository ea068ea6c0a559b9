// Stand-in for the engine class oracle.xdo.batch.bursting.LayoutTemplate (SKELETON).
package oracle.xdo.batch.bursting;

public class LayoutTemplate {
}
