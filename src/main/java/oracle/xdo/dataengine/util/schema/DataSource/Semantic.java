/*
 * Holds the application name, cube name and default flag of a semantic data set. getDataSetElement
 * writes them, together with the inherited name and data source reference, as a semantic element
 * of type cube inside a complex dataSet element. The setters must run before getDataSetElement,
 * because it reads the fields at the moment it is called.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class Semantic extends DataSet {

    private String  mAppName;

    private String  mCubeName;

    /**
     * Starts false, so default="false" is written unless setDefault(true) is called first.
     */
    private boolean mDefault = false;

    /**
     * These strings match the literals that getDataSetElement writes, so a rename must be made in
     * both places by hand.
     */
    public static final String ATTR_APPNAME = "appName";

    public static final String ATTR_CUBENAME = "cubeName";

    public static final String ATTR_DEFAULT = "default";

    public static final String ATTR_TYPE    = "type";

    public static final String ATTR_VALUE_CUBE = "cube";

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String pAppName) {
        mAppName = pAppName;
    }

    public String getCubeName() {
        return mCubeName;
    }

    public void setCubeName(String pCubeName) {
        mCubeName = pCubeName;
    }

    public boolean getDefault() {
        return mDefault;
    }

    public void setDefault(boolean pDefault) {
        mDefault = pDefault;
    }

    public Semantic() {
        super(DataSourceObject.Type.semantic);
    }

    /**
     * Example: name Sales, data source demo, app A and cube C give a dataSet named Sales of type
     * complex, holding semantic dataSourceRef="demo" type="cube" appName="A" cubeName="C"
     * default="false".
     */
    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        Element e = XDMSchema.createElement(schemaDocument, "dataSet");
        e.setAttribute("name", super.getName());
        e.setAttribute("type", "complex");

        Element e1 = XDMSchema.createElement(schemaDocument, "semantic");
        e1.setAttribute("dataSourceRef", super.getm_datasourceRef());
        e1.setAttribute("type", "cube");
        e1.setAttribute("appName", mAppName);
        e1.setAttribute("cubeName", mCubeName);
        e1.setAttribute("default", mDefault ? "true" : "false");

        e.appendChild(e1);
        return e;

    }

}
