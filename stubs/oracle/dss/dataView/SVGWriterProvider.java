// Stand-in for the outside chart renderer (oracle.dss.dataView): supplies the writer SVG output
// goes to.
package oracle.dss.dataView;

public interface SVGWriterProvider {
}
