/*
 * A response holder that echoes the required Request. It carries an ordered list of content
 * elements and an optional pass-through block.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Results", propOrder = {
"request",
"contentElement",
"passThrough"
})
public class Results {

// Required in the schema, but the setter accepts null.
@XmlElement(name = "Request", required = true)
protected Request request;

@XmlElement(name = "ContentElement")
protected List<ContentElement> contentElement;

@XmlElement(name = "PassThrough")
protected CatchAll passThrough;








public Request getRequest() {
return request;
}








public void setRequest(Request value) {
this.request = value;
}








// Content elements are typed as the base ContentElement, so subtypes such as RecordCount are kept
// in this one list. The list is created on first access and has no setter.
public List<ContentElement> getContentElement() {
if (contentElement == null) {
contentElement = new ArrayList<ContentElement>();
}
return this.contentElement;
}








public CatchAll getPassThrough() {
return passThrough;
}








public void setPassThrough(CatchAll value) {
this.passThrough = value;
}

}
