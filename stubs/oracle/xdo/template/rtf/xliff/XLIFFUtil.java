// Stand-in for the engine class oracle.xdo.template.rtf.xliff.XLIFFUtil (SKELETON).
package oracle.xdo.template.rtf.xliff;

public class XLIFFUtil {
}
