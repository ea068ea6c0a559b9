/*
 * Holds an ordered list of dimension values with operators. JAXB binds the field directly to the
 * repeated DimensionValue elements.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Path", propOrder = {
"dimensionValue"
})
public class Path {

@XmlElement(name = "DimensionValue", required = true)
protected List<DimensionValueWithOperator> dimensionValue;

















// The list is created on the first call, so callers never get null, even when no DimensionValue
// elements were unmarshalled. There is no setter, so add items through the returned live list.
public List<DimensionValueWithOperator> getDimensionValue() {
if (dimensionValue == null) {
dimensionValue = new ArrayList<DimensionValueWithOperator>();
}
return this.dimensionValue;
}

}
