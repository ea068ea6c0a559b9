/*
 * Looks up list-of-values data for a report parameter from an application data source, as a search
 * that returns a ValueSet. initSearchParams must run first: it records the search text and column,
 * resolves the parameter's value set id from the report context, and reads the data model path,
 * data source reference and dependent inputs from that value set's bound value. process then
 * merges any dependent parameter values into the map seeded by storeInputs, validates the search
 * text and calls getValue, which opens a connection and fetches labels and values through
 * OrclAppUtil.
 */
package oracle.xdo.servlet.dataengine.search;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.orclapp.LovLabelsAndValues;
import oracle.xdo.dataengine.orclapp.OrclAppConnection;
import oracle.xdo.dataengine.orclapp.OrclAppUtil;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterSearchDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.OrclAppBoundValue;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.util.IOUtil;

public class OrclAppSearch extends SearchRequestImpl {
    private static final long serialVersionUID = 6049245375615984116L;
    protected String m_parameterName;
    protected String searchColumnValue;
    protected String valueSetName;
    protected String dmPath;
    protected String datasourceRef;
    /**
     * One entry per bound-value input, filled by storeInputs in the order the bound value lists
     * them.
     */
    protected List<InputEntry> inputs = new ArrayList<InputEntry>();

    protected static final String COMMA_DELIMITER = ",";
    protected boolean m_matchCase = false;
    protected SearchOption[] m_options;
    protected String[] m_searchForValues;
    /**
     * Maps each input name to the values passed to getLovData; storeInputs seeds every name with a
     * single empty string, and process overwrites entries from caller values.
     */
    protected HashMap<String, String[]> m_dependantParamValues;
    protected String m_searchColumnName = null;
    /**
     * 1 by default; initSearchParams sets 2 when the parameter has a search definition rather than
     * a select definition.
     */
    protected int m_search_type = 1;
    protected String[] m_searchForBindValues;

    public void initSearchParams(ReportRequest request,
                                 ReportContext reportContext,
                                 String searchColumnName,
                                 String parameterName,
                                 String[] parameterValues,
                                 boolean matchCase,
                                 SearchOption[] option,
                                 SearchType searchType)
        throws XDOException {
        m_parameterName = parameterName;
        m_searchColumnName = searchColumnName;
        m_searchForValues = parameterValues;
        // A null value list becomes a one-element array holding null, so getValue's read of
        // element zero yields an empty search text instead of failing.
        if (m_searchForValues == null) {
            m_searchForValues = new String[1];
        }
        if (m_searchForValues != null && m_searchForValues.length > 0)
            m_searchForBindValues = new String[m_searchForValues.length];
        m_options = option;
        m_matchCase = matchCase;

        // The definition type decides where the value set id comes from; for any other type
        // valueSetName keeps its prior value, which is null on a fresh object.
        ParameterDefinition p = reportContext.getParameterDefinition(parameterName);
        if (p instanceof SelectParameterDefinitionV11) {
            valueSetName = ((SelectParameterDefinitionV11) p).getValueSetId();
        } else if (p instanceof ParameterSearchDefinition) {
            m_search_type = 2;
            if (searchColumnName != null && !searchColumnName.trim().isEmpty()) {
                m_searchColumnName = searchColumnName;
            }
            valueSetName = ((ParameterSearchDefinition) p).getValueSetId();
        }
        super.setDataSetId(valueSetName);


        OrclAppBoundValue bv = null;
        try {
            // The cast and the reads below fail if the value set is not bound to an application
            // data source; any such exception is rethrown as an XDOException naming the parameter.
            bv = (OrclAppBoundValue) reportContext.getValueSetBoundValue(valueSetName);
            dmPath = bv.getDmPath();
            datasourceRef = bv.getDatasourceRef();
            if (bv.getInputs() != null) {
                storeInputs(bv.getInputs());
            }
            super.setM_dataSourceName(bv.getDatasourceRef());

            m_cacheEnabled = false; //Do not need to build cache record for OrclApp

        } catch (Exception e) {
            throw new XDOException("Exception for Search Parameter:" + parameterName + " " + e);
        }
    }

    /**
     * The map is recreated on each call while inputs is appended to; if two entries share a name,
     * the list keeps both and the map keeps one key.
     */
    protected void storeInputs(List inparam) {
        m_dependantParamValues = new HashMap<String, String[]>();
        for (int i = 0; i < inparam.size(); i++) {
            OrclAppBoundValue.InputEntry entry =
                (OrclAppBoundValue.InputEntry) inparam.get(i);
            OrclAppSearch.InputEntry input = new OrclAppSearch.InputEntry();
            input.name = entry.name;
            input.value = entry.value;
            input.bindName = entry.bindName;
            input.type = entry.type;
            input.format = entry.format;
            inputs.add(input);
            m_dependantParamValues.put(input.name, new String[] { "" });
        }
    }

    /**
     * Returns input names in list order, or an empty list when there are no inputs.
     */
    public List<String> getValueSetParameters() {
        List<String> params = new ArrayList<String>();

        if ((this.inputs != null) && (this.inputs.size() > 0)) {
            for (int i = 0; i < this.inputs.size(); i++) {
                params.add(this.inputs.get(i).name);
            }
        }

        return params;
    }

    @Override
    public ValueSet process(ReportRequest request, ReportContext ctx,
                            Hashtable<String, String[]> valuesetParameterValues) throws XDOException {
        // Only keys already seeded by storeInputs are copied: with an input P_DEPT and values
        // {P_DEPT=[10], OTHER=[x]}, the map becomes P_DEPT to [10] and OTHER is dropped. With no
        // inputs the map is null and nothing is copied.
        if ((valuesetParameterValues != null) && (valuesetParameterValues.size() > 0)) {
            Enumeration it = valuesetParameterValues.keys();
            while (it.hasMoreElements()) {
                String key = (String) it.nextElement();
                if (m_dependantParamValues != null && m_dependantParamValues.containsKey(key)) {
                  m_dependantParamValues.put(key,
                                                        valuesetParameterValues.get(key));
                }
            }
        }

        return process(request, ctx);
    }


    @Override
    public ValueSet process(ReportRequest request, ReportContext ctx) throws XDOException {
        try {
            // Checks the search values through the inherited validate before any connection is
            // opened; any failure here or in getValue reaches the caller as an XDOException.
            validate(m_searchForValues);
            Object value = getValue(request, ctx, DataTypes.VALUESET);
            return (ValueSet) value;
        } catch (Exception e) {
            throw new XDOException(e);
        }
    }

    public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException {
        ValueSetImpl lovData = null;
        String tmpFilename = null;
        OrclAppConnection conn = null;
        java.io.OutputStream out = null;
        try {
            conn = DEConnection.getOrclAppConnection(datasourceRef);

            // Only the first search value is used as search text; null becomes an empty string.
            searchColumnValue = (m_searchForValues[0] == null) ? "" : m_searchForValues[0];
            LovLabelsAndValues lv =
                OrclAppUtil.getLovData(conn, dmPath, m_parameterName, searchColumnValue, valueSetName,
                                   m_searchColumnName, m_dependantParamValues);

            // Labels and values are copied as returned, so their order and pairing follow
            // LovLabelsAndValues.
            lovData = new ValueSetImpl();
            lovData.setLabels(lv.getLabels());
            lovData.setValues(lv.getValues());

            return (Object) lovData;
        } catch (Exception e) {
            throw new DataException(e);
        } finally {
            if (out != null) {
                IOUtil.closeOutputStream(out);
            }
            if (tmpFilename != null) {
                new File(tmpFilename).delete();
            }
        }
    }
    /**
     * Local copy of an OrclAppBoundValue input entry, holding the same five fields.
     */
    protected class InputEntry {
        public String name;
        public StringBoundValue value;
        public String bindName;
        public int type;
        public String format;
    }
}
