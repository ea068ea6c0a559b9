/*
 * An Operator subtype that carries one RecordKind in a required RecordKind child element.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordKindOperator", propOrder = {
"recordKind"
})
public class RecordKindOperator
extends Operator
{

// Required in the schema, but it stays null until setRecordKind is called or the element is
// unmarshalled.
@XmlElement(name = "RecordKind", required = true)
protected RecordKind recordKind;






public RecordKind getRecordKind() {
return recordKind;
}






public void setRecordKind(RecordKind value) {
this.recordKind = value;
}

}
