// SKELETON
package oracle.jbo.common;

public class JboEnvUtil {
}
