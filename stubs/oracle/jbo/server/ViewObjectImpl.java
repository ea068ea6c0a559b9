// SKELETON
package oracle.jbo.server;

public abstract class ViewObjectImpl implements oracle.jbo.ViewObject {
}
