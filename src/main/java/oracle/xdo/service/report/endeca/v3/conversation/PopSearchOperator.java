/*
 * An Operator subtype that carries one SearchFilter. JAXB binds it by field access to the
 * PopSearchOperator schema type, with SearchFilter as its only child element.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PopSearchOperator", propOrder = {
"searchFilter"
})
public class PopSearchOperator
extends Operator
{

// The schema marks this element as required, but the setter accepts null, so callers must set it
// before marshalling.
@XmlElement(name = "SearchFilter", required = true)
protected SearchFilter searchFilter;






public SearchFilter getSearchFilter() {
return searchFilter;
}






public void setSearchFilter(SearchFilter value) {
this.searchFilter = value;
}

}
