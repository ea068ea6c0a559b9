/*
 * The root Request element. It holds an optional transaction id, a language, the required State,
 * ordered lists of operators and content-element configs, and an optional pass-through block.
 * Results embeds a Request, so the same type is used on its own as the root and inside a response.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element order on marshal. Every new mapped field must be added here,
 * or JAXB rejects the class when building the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Request", propOrder = {
"outerTransactionId",
"language",
"state",
"operator",
"contentElementConfig",
"passThrough"
})
@XmlRootElement(name = "Request")
public class Request {

@XmlElement(name = "OuterTransactionId")
protected String outerTransactionId;

// JAXB uses the default only when the Language element is present but empty. When the element is
// missing, the field and getLanguage stay null.
@XmlElement(name = "Language", defaultValue = "en")
protected String language;

@XmlElement(name = "State", required = true)
protected State state;

// Operators keep document order, and subtypes are written with their own schema types through the
// Operator base.
@XmlElement(name = "Operator")
protected List<Operator> operator;

@XmlElement(name = "ContentElementConfig")
protected List<ContentElementConfig> contentElementConfig;

@XmlElement(name = "PassThrough")
protected CatchAll passThrough;








public String getOuterTransactionId() {
return outerTransactionId;
}








public void setOuterTransactionId(String value) {
this.outerTransactionId = value;
}








public String getLanguage() {
return language;
}








public void setLanguage(String value) {
this.language = value;
}








public State getState() {
return state;
}








public void setState(State value) {
this.state = value;
}








// The list is created lazily, so callers never get null; there is no setter. Add operators to the
// returned list in the order they should be marshalled.
public List<Operator> getOperator() {
if (operator == null) {
operator = new ArrayList<Operator>();
}
return this.operator;
}








// The same lazy pattern as getOperator: a non-null live list with no setter.
public List<ContentElementConfig> getContentElementConfig() {
if (contentElementConfig == null) {
contentElementConfig = new ArrayList<ContentElementConfig>();
}
return this.contentElementConfig;
}








public CatchAll getPassThrough() {
return passThrough;
}








public void setPassThrough(CatchAll value) {
this.passThrough = value;
}

}
