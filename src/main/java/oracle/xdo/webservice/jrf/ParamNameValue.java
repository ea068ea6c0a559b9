/*
 * Describes one parameter, covering both its values for a run and its display settings, and is
 * bound by JAXB through its fields in propOrder. Only name, values and templateParam have getters;
 * the other settings are written through setters and reach the XML straight from the fields. Sizes
 * and dates such as fieldSize, dateFrom and dateTo are held as strings, so nothing here parses
 * them or checks that dateFrom comes before dateTo.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A report or template parameter: its name and values, the list-of-values labels, and how the
 * parameter is shown (data type, UI type, default, label, field size, date format and range,
 * select-all, null-for-all, refresh on change, multi-value, template parameter).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParamNameValue", propOrder = {
    "name",
    "values",
    "lovLabels",
    "multiValuesAllowed",
    "dataType",
    "UIType",
    "defaultValue",
    "label",
    "fieldSize",
    "dateFormatString",
    "dateFrom",
    "dateTo",
    "selectAll",
    "useNullForAll",
    "refreshParamOnChange",
    "templateParam"
})
public class ParamNameValue {

    protected String name;
    // values is an array even for a single-valued parameter, and nothing here ties the number of
    // entries to multiValuesAllowed.
    protected ArrayOfString values;
    protected ArrayOfString lovLabels;
    // The booleans are primitive, so each one is false until it is set; a fresh instance has
    // multiValuesAllowed, selectAll, useNullForAll, refreshParamOnChange and templateParam all
    // false.
    protected boolean multiValuesAllowed;
    protected String dataType;
    // The field name UIType must match its propOrder entry exactly. Renaming the field without
    // changing propOrder makes JAXB reject the class.
    protected String UIType;
    protected String defaultValue;
    protected String label;
    protected String fieldSize;
    protected String dateFormatString;
    protected String dateFrom;
    protected String dateTo;
    protected boolean selectAll;
    protected boolean useNullForAll;
    protected boolean refreshParamOnChange;
    protected boolean templateParam;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ArrayOfString getValues() {
        return values;
    }

    public void setValues(ArrayOfString value) {
        this.values = value;
    }

    public void setLovLabels(ArrayOfString value) {
        this.lovLabels = value;
    }

    public void setMultiValuesAllowed(boolean value) {
        this.multiValuesAllowed = value;
    }

    public void setDataType(String value) {
        this.dataType = value;
    }

    public void setUIType(String value) {
        this.UIType = value;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setFieldSize(String value) {
        this.fieldSize = value;
    }

    public void setDateFormatString(String value) {
        this.dateFormatString = value;
    }

    public void setDateFrom(String value) {
        this.dateFrom = value;
    }

    public void setDateTo(String value) {
        this.dateTo = value;
    }

    public void setSelectAll(boolean value) {
        this.selectAll = value;
    }

    public void setUseNullForAll(boolean value) {
        this.useNullForAll = value;
    }

    public void setRefreshParamOnChange(boolean value) {
        this.refreshParamOnChange = value;
    }

    public boolean isTemplateParam() {
        return templateParam;
    }

    public void setTemplateParam(boolean value) {
        this.templateParam = value;
    }

}
