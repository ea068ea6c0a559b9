// SKELETON
package oracle.jbo;

public interface ApplicationModule {
}
