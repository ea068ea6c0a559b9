/*
 * Looks up list-of-values data for a report parameter from an application data source. Input
 * entries written as ${name} become named bind parameters, the owning parameter is found by
 * matching its value set id, and the labels and values from OrclAppUtil.getLovData are copied into
 * a ValueSetImpl. getValue calls execute each time, so nothing is cached here. execute reads the
 * data source reference, data model path and search column fields as they stand at call time.
 */
package oracle.xdo.servlet.data.bind;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.xdo.dataengine.orclapp.LovLabelsAndValues;
import oracle.xdo.dataengine.orclapp.OrclAppConnection;
import oracle.xdo.dataengine.orclapp.OrclAppUtil;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;


public class OrclAppBoundValue implements BoundValue {

    protected String searchColumnName;
    protected String searchColumnValue;
    protected String valueSetName;
    protected String dmPath;
    protected String datasourceRef;
    /**
     * Starts empty in the constructor and grows through setInput; setInputs replaces the whole
     * list, and execute reads whichever list is current.
     */
    protected List<InputEntry> inputs;
    protected static final String COMMA_DELIMITER = ",";

    public OrclAppBoundValue(String valueSetname) {
        super();
        inputs = new ArrayList<InputEntry>();
        setValueSetName(valueSetname);
    }

    public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException {
        return execute(request, ctx);
    }


    public String getValueSetName() {
        return valueSetName;
    }

    public void setValueSetName(String valueSetName) {
        this.valueSetName = valueSetName;
    }

    public String getDatasourceRef() {
        return datasourceRef;
    }

    public void setDatasourceRef(String datasourceRef) {
        this.datasourceRef = datasourceRef;
    }


    public List<InputEntry> getInputs() {
        return inputs;
    }

    public void setInputs(List<InputEntry> inputs) {
        this.inputs = inputs;
    }


    /**
     * The value is kept as given, but a bind name is taken only from the ${...} form. For example,
     * "${DEPT}" yields bindName "DEPT" (two leading and one trailing characters removed), while
     * "DEPT" leaves bindName null. "${}" yields an empty name, and execute skips that entry too.
     */
    public void setInput(String name, String value, int type, String format) {
        InputEntry entry = new InputEntry();
        entry.name = name;
        entry.value = new StringBoundValue(value);
        if(value!=null && value.startsWith("${") && value.endsWith("}")) {
            entry.bindName = value.substring("${".length(), (value.length()-"}".length()));
        }
        entry.type = type;
        entry.format = format;

        inputs.add(entry);
    }

    /**
     * Gathers the bind values, finds the parameter tied to this value set, then asks OrclAppUtil
     * for labels and values using the request's paramValue and the search column name.
     */
    protected ValueSetImpl execute(ReportRequest request, ReportContext ctx) throws DataException {
        ValueSetImpl lovData = null;
        String tmpFilename = null;

        OrclAppConnection conn = null;
        OutputStream out = null;
        HashMap<String, String[]> params = new HashMap<String, String[]>();
        try {
            conn = DEConnection.getOrclAppConnection(datasourceRef);

            //transfer parameters into params
            for(int i = 0 ; i < inputs.size(); i++ ) {
                InputEntry entry = inputs.get(i);
                // Only entries with a non-empty bind name are sent. If two entries share a bind
                // name, the later one replaces the earlier in the map.
                if(!(entry.bindName==null || entry.bindName.isEmpty())) {
                    // The value is resolved as a string array, and each element has its special
                    // characters restored in place before the array is stored.
                    String[] values = (String[])entry.value.getValue(request, ctx, DataTypes.STRINGARRAY);
                    for(int j=0 ; j<values.length ; j++)
                        values[j] = UIUtils.restoreSpecialCharacters(values[j]);
                    params.put(entry.bindName, values);
                }
            }
            String parameterName = null;
            // The first select or search-LOV definition whose value set id matches wins. If none
            // matches, parameterName stays null and is passed on as null.
            for (ParameterDefinition pd : ctx.getParameterDefinitions()) {
                if (pd != null && pd instanceof SelectParameterDefinitionV11 && ((SelectParameterDefinitionV11)pd).getValueSetId().equals(valueSetName)) {
                    parameterName = ((SelectParameterDefinitionV11)pd).getName();
                    break;
                } else if (pd != null && pd instanceof SearchLovParameterDefinition && ((SearchLovParameterDefinition)pd).getValueSetId().equals(valueSetName)) {
                    parameterName = ((SearchLovParameterDefinition)pd).getName();
                    break;
                }
            }
            String paramValue = request.getParameter("paramValue");
            LovLabelsAndValues lv = OrclAppUtil.getLovData(conn, dmPath, parameterName, paramValue, valueSetName, this.searchColumnName, params);
            lovData = new ValueSetImpl();
            lovData.setLabels(lv.getLabels());
            lovData.setValues(lv.getValues());
        } catch (Exception e) {
            throw new DataException(e);
        } finally {

            if(out != null)
                IOUtil.closeOutputStream(out);
            if(tmpFilename!=null) {
                File f = new File(tmpFilename);
                f.delete();
            }


        }
        return lovData;
    }

    /**
     * Matches names without regard to case and returns the first match in definition order, or
     * null if no definition matches.
     */
    public static ParameterDefinition getParameterDefWithIgnoreCase(String name, ReportContext ctx) {
        ParameterDefinition[] pdef = ctx.getParameterDefinitions();
        ParameterDefinition pd=null;
        for (int i=0; i< pdef.length; i++){
            if (pdef[i].getName().equalsIgnoreCase(name)) {
                pd = pdef[i];
                break;
            }
        }
        return pd;
    }

    public String getDmPath() {
        return dmPath;
    }

    public void setDmPath(String dmPath) {
        this.dmPath = dmPath;
    }

    public String getSearchColumnName() {
        return searchColumnName;
    }

    public void setSearchColumnName(String searchColumnName) {
        this.searchColumnName = searchColumnName;
    }

    public String getSearchColumnValue() {
        return searchColumnValue;
    }

    public void setSearchColumnValue(String searchColumnValue) {
        this.searchColumnValue = searchColumnValue;
    }



    /**
     * Holds one declared input. The value is a StringBoundValue resolved at execute time. execute
     * reads only bindName and value; name, type and format are stored for other callers.
     */
    public class InputEntry {
        public String name;
        public StringBoundValue value;
        public String bindName;
        public int type;
        public String format;
    }
}
