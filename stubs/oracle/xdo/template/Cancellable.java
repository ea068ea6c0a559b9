// Stand-in for the engine class oracle.xdo.template.Cancellable (SKELETON).
package oracle.xdo.template;

public interface Cancellable {
}
