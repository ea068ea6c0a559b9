/*
 * Turns a DataModel's cubes and parameters into a semantic data model schema and writes it to a
 * stream, preceded by an XML declaration. render checks its inputs, builds a Schema with a fixed
 * set of properties, adds one semantic data set per cube, and converts each parameter through
 * convertParameter, which uses getDataTypeInt for the value type. A parameter shown as a menu,
 * radio button or checkbox also gets a list-of-values entry. The header bytes are computed once,
 * when the class loads, and shared by every call.
 */
package oracle.xdo.semantic;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSchema;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.DataSource.Semantic;
import oracle.xdo.dataengine.util.schema.DataType;
import oracle.xdo.dataengine.util.schema.Property;
import oracle.xdo.dataengine.util.schema.Schema;
import oracle.xdo.dataengine.util.schema.ValueSet;

class DataModelConfigWriter {

    /**
     * Declaration bytes written ahead of each schema; set only by the static block below.
     */
    static byte[] XML_HEADER;
    
    static {
        try {
            XML_HEADER ="<?xml version = '1.0' encoding = 'utf-8'?>\n".getBytes("UTF-8");
        } catch (Exception e) {
            // Used only if the named encoding is refused; the platform default charset encodes the
            // same text instead.
            XML_HEADER ="<?xml version = '1.0' encoding = 'utf-8'?>\n".getBytes();
        }
    }    
    
    /**
     * Writes the data model (cubes and parameters) as a data model schema.
     * Failures while writing are logged, not thrown.
     */
    static void render(DataModel pDataModel, OutputStream pDest)
            throws XDOException {
        Collection<Cube> cubes = pDataModel.getCubes();
        // A null or empty cube collection fails at once, before anything is written. These checks
        // sit outside the try below, so they reach the caller, while later failures do not.
        if (cubes == null || cubes.size() == 0) {
            throw new NullPointerException(
                "Given config was null or no info was found inside.");
        }

        // Checked before the schema is built, so a null stream never leads to wasted work.
        if (pDest == null) {
            throw new NullPointerException("Given output stream was null.");
        }

        Schema xdmSchema = null;
        try {
            // From here to the final write, any exception is logged and swallowed. A cube with no
            // connection, a null parameter list or a null display type therefore yields no output
            // and no error for the caller.
            xdmSchema = DataSchema.createSchema(4);
            xdmSchema.addRootAttribute("semantic", "true");

            // The same five properties go into every schema this class writes.
            List<Property> props = new ArrayList();
            props.add(new Property(Property.name.scalable_mode, Property.value.Off));
            props.add(new Property(Property.name.include_parameters, Property.value.True));
            props.add(new Property(Property.name.include_null_Element, Property.value.True));
            props.add(new Property(Property.name.include_rowsettag, Property.value.False));
            props.add(new Property(Property.name.xml_tag_case, Property.value.As_are));
            xdmSchema.setProperties(props);

            List<DataSet> datasets = new ArrayList<DataSet>();
            List<oracle.xdo.dataengine.util.schema.Parameter> params = new ArrayList<oracle.xdo.dataengine.util.schema.Parameter>();

            Semantic ds = null;
            // Each data set is named by the cube id and refers to the cube's connection by its
            // name; order follows the cube collection.
            for (Cube cube : cubes) {
                ds = (Semantic)DataSet.createDataSet(DataSourceObject.Type.semantic);
                ds.setName(cube.getId());
                datasets.add(ds);

                ds.setm_datasourceRef(cube.getConnection().getName());
                ds.setAppName(cube.getApplicationName());
                ds.setCubeName(cube.getCubeName());
                ds.setDefault(cube.isDefault());
            }
            xdmSchema.setDataSets(datasets);

            List<ValueSet> lovs = new ArrayList<ValueSet>();
            // Every parameter is converted. Only MENU, RADIOBUTTON and CHECKBOX also get a
            // semantic value set, named after the parameter, which matches the LOV name
            // convertParameter gives it, so the two link by name. TEXT and DATE get none.
            for (Parameter p : pDataModel.getParameters()) {
                params.add(convertParameter(p));
                switch (p.getDisplayType()) {
                case MENU:
                case RADIOBUTTON:
                case CHECKBOX:
                    ValueSet vs = new ValueSet();
                    vs.setM_valueSetType(ValueSet.Type.Semantic);
                    vs.setM_name(p.getName());
                    lovs.add(vs);
                    break;
                }
            }
            xdmSchema.setParameters(params);
            xdmSchema.setLOVs(lovs);

            // The header goes out first; if writeSchema then fails, the stream keeps the header
            // and whatever was written before the failure.
            pDest.write(XML_HEADER);
            xdmSchema.writeSchema(pDest);
        } catch (Exception e) {
            Logger.log("Failure on creating Data Model schema.",4);
            Logger.log(e,4);
        }
    }
    
    
    /**
     * Copies the parameter's settings onto a new schema parameter. The operator is matched by
     * constant name through valueOf, so both operator enums must share names, or
     * IllegalArgumentException is thrown and caught in render.
     */
    private static oracle.xdo.dataengine.util.schema.Parameter convertParameter(Parameter param) {
        oracle.xdo.dataengine.util.schema.Parameter p = new oracle.xdo.dataengine.util.schema.Parameter();
        p.setName(param.getName());
        p.setDefaultValues(param.getDefaultValue());
        p.setDataType(getDataTypeInt(param.getType()));
        p.setLabel(param.getLabel());
        p.setDateformat(param.getDateFormat());
        p.setLovName(param.getName());
        
        p.setM_all(param.isIsSelectAllAllowed());
        p.setM_allValue(param.getValueForSelectAll());
        p.setM_multiple(param.isIsMultipleSelectionAllowed());
        p.setM_refreshParameters(param.isAutoRefreshEnabled());
        p.setRowPlacement(param.getRowPlacement());
        p.setVisible(param.isVisible());
        p.setOperator(oracle.xdo.dataengine.util.schema.Parameter.OperatorType.valueOf(param.getOperator().toString()));
        // Display types map one to one by name; a null display type makes the switch throw
        // NullPointerException.
        switch (param.getDisplayType()) {
        case TEXT:
            p.setDisplayType(oracle.xdo.dataengine.util.schema.Parameter.DisplayType.TEXT);
            break;
        case MENU:
            p.setDisplayType(oracle.xdo.dataengine.util.schema.Parameter.DisplayType.MENU);
            break;
        case RADIOBUTTON:
            p.setDisplayType(oracle.xdo.dataengine.util.schema.Parameter.DisplayType.RADIOBUTTON);
            break;
        case CHECKBOX:
            p.setDisplayType(oracle.xdo.dataengine.util.schema.Parameter.DisplayType.CHECKBOX);
            break;
        case DATE:
            p.setDisplayType(oracle.xdo.dataengine.util.schema.Parameter.DisplayType.DATE);
        }
        return p;
    }
    
    /**
     * BOOLEAN has no own schema type here and is written as String, as STRING is. Any constant
     * without a case also gives String, and a null type throws NullPointerException from the
     * switch.
     */
    private static DataType getDataTypeInt(Parameter.DataType pDataType) {
        switch (pDataType) {
        case DATE:
            return oracle.xdo.dataengine.util.schema.DataType.Date;
        case FLOAT:
            return oracle.xdo.dataengine.util.schema.DataType.Float;
        case INTEGER:
            return oracle.xdo.dataengine.util.schema.DataType.Integer;
        case DOUBLE:
            return oracle.xdo.dataengine.util.schema.DataType.Double;    
        case LONG:
            return oracle.xdo.dataengine.util.schema.DataType.Long;    
        case BOOLEAN:    
        case STRING:
            return oracle.xdo.dataengine.util.schema.DataType.String;            
        default:
            return oracle.xdo.dataengine.util.schema.DataType.String;
        }
    }
}
