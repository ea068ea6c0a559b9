/*
 * Gathers report parameters: filter expressions, variables, name-value pairs, template infos and a
 * view name, written in that element order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ReportParams, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportParams", propOrder = {"filterExpressions", "variables", "nameValues", "templateInfos", "viewName"})
public class ReportParams {
  protected List<String> filterExpressions;
  protected List<Variable> variables;
  protected List<NameValuePair> nameValues;
  protected List<TemplateInfo> templateInfos;
  protected String viewName;

  // Each list getter builds its list on first call and returns it live. There are no list setters,
  // so callers fill the lists in place. A list never touched stays null and writes nothing.
  public List<String> getFilterExpressions() {
    if (filterExpressions == null) {
      filterExpressions = new ArrayList<String>();
    }
    return filterExpressions;
  }

  public List<Variable> getVariables() {
    if (variables == null) {
      variables = new ArrayList<Variable>();
    }
    return variables;
  }

  public List<NameValuePair> getNameValues() {
    if (nameValues == null) {
      nameValues = new ArrayList<NameValuePair>();
    }
    return nameValues;
  }

  public List<TemplateInfo> getTemplateInfos() {
    if (templateInfos == null) {
      templateInfos = new ArrayList<TemplateInfo>();
    }
    return templateInfos;
  }

  // viewName is the only scalar field and the only one with a setter.
  public String getViewName() {
    return viewName;
  }

  public void setViewName(String value) {
    this.viewName = value;
  }
}
