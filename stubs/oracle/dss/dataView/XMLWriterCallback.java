// SKELETON
package oracle.dss.dataView;

public interface XMLWriterCallback {
}
