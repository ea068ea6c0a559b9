// SKELETON
package oracle.jbo.client.remote.ejb;

public class ApplicationModuleProxy {
}
