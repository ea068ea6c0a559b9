/*
 * One entry inside TemplateInfo: an instance name and its NameValuePair list, which JAXB fills
 * through the fields.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type TemplateInfoInstance, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemplateInfoInstance", propOrder = {"instanceName", "nameValues"})
public class TemplateInfoInstance {
  protected String instanceName;
  protected List<NameValuePair> nameValues;

  public String getInstanceName() {
    return instanceName;
  }

  public void setInstanceName(String value) {
    this.instanceName = value;
  }

  // Created on first use and never null; add pairs to the returned list.
  public List<NameValuePair> getNameValues() {
    if (nameValues == null) {
      nameValues = new ArrayList<NameValuePair>();
    }
    return nameValues;
  }
}
