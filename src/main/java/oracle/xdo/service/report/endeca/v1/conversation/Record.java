/*
 * Binds one result record, whose contents are kept as a list of arbitrary child elements rather
 * than typed fields.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type Record: one result record, its attributes kept as DOM elements. Declared in this
 * package so that ObjectFactory.createRecord binds to it and not to java.lang.Record.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Record", propOrder = {"any"})
public class Record {
  // With lax set, a child element whose name the JAXB context knows is unmarshalled as that bound
  // type, and any other stays a DOM Element.
  @XmlAnyElement(lax = true)
  protected List<Object> any;

  // Creates the list on first call and never returns null; there is no setter, so callers add to
  // this live list.
  public List<Object> getAny() {
    if (any == null) {
      any = new ArrayList<Object>();
    }
    return any;
  }
}
