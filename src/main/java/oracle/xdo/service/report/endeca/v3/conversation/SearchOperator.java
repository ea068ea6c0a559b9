/*
 * An Operator subtype that carries a required SearchFilter and an optional Within flag.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchOperator", propOrder = {
"searchFilter"
})
public class SearchOperator
extends Operator
{

@XmlElement(name = "SearchFilter", required = true)
protected SearchFilter searchFilter;

// A Boolean wrapper, so a missing attribute stays null and is not written on marshal.
@XmlAttribute(name = "Within")
protected Boolean within;








public SearchFilter getSearchFilter() {
return searchFilter;
}








public void setSearchFilter(SearchFilter value) {
this.searchFilter = value;
}






// Maps a missing Within attribute (null) to false, so callers get a plain boolean. Calling
// setWithin(null) brings back that default and drops the attribute.
public boolean isWithin() {
if (within == null) {
return false;
} else {
return within;
}
}






public void setWithin(Boolean value) {
this.within = value;
}

}
