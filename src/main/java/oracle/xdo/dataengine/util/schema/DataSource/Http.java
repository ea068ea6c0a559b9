/*
 * The constructor fixes the data source type to http in DataSet. getDataSetElement adds no
 * attributes or children, so any further content of the data set's element must come from DataSet
 * or its callers.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

// Schema entry of an HTTP (XML feed) data set: a bare dataSet element, as for the other XML sources.
public class Http extends DataSet {

    public Http() {
        super(DataSourceObject.Type.http);
    }

    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        return XDMSchema.createElement(schemaDocument, "dataSet");
    }

}
