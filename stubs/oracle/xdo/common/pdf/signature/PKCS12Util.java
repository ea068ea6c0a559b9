// Stand-in for the engine class oracle.xdo.common.pdf.signature.PKCS12Util (SKELETON).
package oracle.xdo.common.pdf.signature;

public class PKCS12Util {
}
