/*
 * Describes one dashboard prompt: ten string fields plus an ADFParameterValues holder, mapped to
 * the DashboardPrompt complex type with child elements in propOrder sequence. Instances are
 * grouped in DashboardPrompts, which the dashboard service returns from getDashboardPrompts and
 * accepts in getDashboardPromptsExpression. All eleven elements are required, and only values is
 * also nillable. The getters and setters only read and write the fields.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DashboardPrompt", propOrder = {
        "name",
        "operator",
        "type",
        "dataType",
        "variable",
        "title",
        "desc",
        "numValueType",
        "required",
        "value",
        "values"
})
public class DashboardPrompt {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String operator;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String dataType;
    @XmlElement(required = true)
    protected String variable;
    @XmlElement(required = true)
    protected String title;
    @XmlElement(required = true)
    protected String desc;
    @XmlElement(required = true)
    protected String numValueType;
    // The XML element is written Required while the field is lower case; propOrder refers to the
    // field name, so renaming the field means updating propOrder, whereas the name attribute alone
    // fixes the element name on the wire.
    @XmlElement(name = "Required", required = true)
    protected String required;
    // value is a single string, whereas values holds the structured ADFParameterValues; both
    // elements are required, but only values may be sent as nil.
    @XmlElement(required = true)
    protected String value;
    @XmlElement(required = true, nillable = true)
    protected ADFParameterValues values;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String value) {
        this.dataType = value;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String value) {
        this.variable = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public String getNumValueType() {
        return numValueType;
    }

    public void setNumValueType(String value) {
        this.numValueType = value;
    }

    // Returns the requirement flag as text, exactly as it came in the Required element, not as a
    // boolean.
    public String getRequired() {
        return required;
    }

    public void setRequired(String value) {
        this.required = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ADFParameterValues getValues() {
        return values;
    }

    // A null here is written as an explicit nil values element, because the field is declared
    // nillable.
    public void setValues(ADFParameterValues value) {
        this.values = value;
    }

}
