/*
 * JAXB list wrapper bound by field access, each string written as a repeated item element.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of strings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString", propOrder = {
    "item"
})
public class ArrayOfString {

  protected List<String> item;

  public List<String> getItem() {
    // Created on first call and never replaced, so callers add to the returned live list; there is
    // no setter.
    if (item == null) {
      item = new ArrayList<String>();
    }
    return item;
  }

}
