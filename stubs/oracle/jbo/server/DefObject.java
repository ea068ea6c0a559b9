// SKELETON
package oracle.jbo.server;

public abstract class DefObject {
}
