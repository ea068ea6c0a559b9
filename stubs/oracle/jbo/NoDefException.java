// SKELETON
package oracle.jbo;

public class NoDefException extends RuntimeException {
}
