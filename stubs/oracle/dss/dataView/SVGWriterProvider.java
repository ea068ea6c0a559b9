// SKELETON
package oracle.dss.dataView;

public interface SVGWriterProvider {
}
