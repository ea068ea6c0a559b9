/*
 * Named complex type describing one report parameter: its name, operator, type, data type, a
 * single value and a value collection, marshalled in that order wherever another bound type nests
 * it.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportADFParameter", propOrder = {
    "name",
    "operator",
    "type",
    "dataType",
    "value",
    "values"
})
public class ReportADFParameter {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String operator;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String dataType;
    @XmlElement(required = true)
    protected String value;
    // Because it is required and nillable, a null collection is still written as an xsi:nil
    // element, whereas the other fields are left out when null.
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

    public String getValue() {
        return value;
    }

    // The parameter is named value, so the assignment must stay qualified with this to reach the
    // field rather than the argument.
    public void setValue(String value) {
        this.value = value;
    }

    public ADFParameterValues getValues() {
        return values;
    }

    public void setValues(ADFParameterValues value) {
        this.values = value;
    }

}
