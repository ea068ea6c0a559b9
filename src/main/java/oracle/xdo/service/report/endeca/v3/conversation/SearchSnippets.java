/*
 * Groups search snippets under a required Key attribute, with each snippet bound to a repeated
 * SearchSnippet element.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchSnippets", propOrder = {
"searchSnippet"
})
public class SearchSnippets {

// Optional in the schema; when no elements are present, the field stays null until the getter
// creates the list.
@XmlElement(name = "SearchSnippet")
protected List<SearchSnippet> searchSnippet;

@XmlAttribute(name = "Key", required = true)
protected String key;







// Creates the list on first call, so callers never see null. There is no setter, so add snippets
// to the returned live list.
public List<SearchSnippet> getSearchSnippet() {
if (searchSnippet == null) {
searchSnippet = new ArrayList<SearchSnippet>();
}
return this.searchSnippet;
}








public String getKey() {
return key;
}








public void setKey(String value) {
this.key = value;
}

}
