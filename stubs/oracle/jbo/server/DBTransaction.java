// SKELETON
package oracle.jbo.server;

public interface DBTransaction {
}
