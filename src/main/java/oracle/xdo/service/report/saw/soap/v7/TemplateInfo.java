/*
 * Schema type with two strings, templateForEach and templateIterator, and a list of
 * TemplateInfoInstance entries, each holding a name and name/value pairs. JAXB fills the fields in
 * propOrder.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type TemplateInfo, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemplateInfo", propOrder = {"templateForEach", "templateIterator", "instance"})
public class TemplateInfo {
  protected String templateForEach;
  protected String templateIterator;
  protected List<TemplateInfoInstance> instance;

  public String getTemplateForEach() {
    return templateForEach;
  }

  public void setTemplateForEach(String value) {
    this.templateForEach = value;
  }

  public String getTemplateIterator() {
    return templateIterator;
  }

  public void setTemplateIterator(String value) {
    this.templateIterator = value;
  }

  // Created on first use, so it never returns null; append instances to the returned list.
  public List<TemplateInfoInstance> getInstance() {
    if (instance == null) {
      instance = new ArrayList<TemplateInfoInstance>();
    }
    return instance;
  }
}
