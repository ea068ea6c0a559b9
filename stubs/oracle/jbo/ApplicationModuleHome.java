// SKELETON
package oracle.jbo;

public interface ApplicationModuleHome {
}
