// SKELETON
package oracle.jbo.server;

public abstract class ViewDefImpl extends DefObject {
}
