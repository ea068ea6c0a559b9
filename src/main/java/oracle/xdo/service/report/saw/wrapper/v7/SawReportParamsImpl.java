/*
 * Adapts a v7 ReportParams to SawReportParams by keeping wrapper lists of variables, name-value
 * pairs and template infos next to the wrapped object. The constructor fills the wrapper lists
 * from the wrapped lists, and callers then edit the wrapper lists in place. Filter expressions and
 * view name are read and written straight on the wrapped object. getReportParams copies the
 * wrapper lists back before returning, so it must be called after the last edit for those edits to
 * reach the payload.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.NameValuePair;
import oracle.xdo.service.report.saw.soap.v7.ReportParams;
import oracle.xdo.service.report.saw.soap.v7.TemplateInfo;
import oracle.xdo.service.report.saw.soap.v7.Variable;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawReportParams;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfo;
import oracle.xdo.service.report.saw.wrapper.SawVariable;

/**
 * Implements SawReportParams using ReportParams of soap v7.
 *
 */
public class SawReportParamsImpl implements SawReportParams {
  private ReportParams reportParams = null;
  /**
   * These are the live lists returned by the getters; edits to them reach reportParams only when
   * getReportParams rebuilds its lists.
   */
  private List<SawVariable> sawVariables = new ArrayList<SawVariable>();
  private List<SawNameValuePair> sawNameValuePairs =
    new ArrayList<SawNameValuePair>();
  private List<SawTemplateInfo> sawTemplateInfos =
    new ArrayList<SawTemplateInfo>();

  public SawReportParamsImpl() {
    this(null);
  }

  public SawReportParamsImpl(ReportParams reportParams) {
    // A null argument, as from the no-argument constructor, gives a fresh ReportParams from the
    // JAXB factory with all three wrapper lists empty.
    if (reportParams != null) {
      this.reportParams = reportParams;
      final List<Variable> vars = this.reportParams.getVariables();
      if (vars != null) {
        for (Variable var : vars) {
          // Null entries are dropped, so a wrapped list of three entries with one null yields two
          // wrappers.
          if (var != null) {
            sawVariables.add(new SawVariableImpl(var));
          }
        } //for
      } //if

      final List<NameValuePair> nvps = this.reportParams.getNameValues();
      if (nvps != null) {
        for (NameValuePair nvp : nvps) {
          if (nvp != null) {
            sawNameValuePairs.add(new SawNameValuePairImpl(nvp));
          }
        } //for
      } //if

      final List<TemplateInfo> templateInfos =
        this.reportParams.getTemplateInfos();
      if (templateInfos != null) {
        for (TemplateInfo templateInfo : templateInfos) {
          if (templateInfo != null) {
            sawTemplateInfos.add(new SawTemplateInfoImpl(templateInfo));
          }
        } //for
      } //if
    } else {
      this.reportParams = JaxbObjectFactory.getFactory().createReportParams();
    }
  } //constructor(reportParams)


  public List<String> getFilterExpressions() {
    // The list comes straight from the wrapped object, so additions to it need no copying back.
    return reportParams.getFilterExpressions();
  }

  public List<SawVariable> getVariables() {
    return sawVariables;
  }

  public List<SawNameValuePair> getNameValues() {
    return sawNameValuePairs;
  }

  public List<SawTemplateInfo> getTemplateInfos() {
    return sawTemplateInfos;
  }

  public String getViewName() {
    return reportParams.getViewName();
  }

  public void setViewName(String value) {
    reportParams.setViewName(value);
  }

  /**
   * {@inheritDoc}
   * rebuilds the lists of the wrapped reportParams from the wrapper lists.
   */
  public Object getReportParams() {
    // The list is cleared, then refilled from the wrappers. For example, wrapping params with two
    // variables and removing one through getVariables() leaves one variable here. If the wrapped
    // list is null, it is left alone and the wrapper entries are not copied.
    final List<Variable> vars = reportParams.getVariables();
    if (vars != null) {
      vars.clear();
      for (SawVariable sawVariable : sawVariables) {
        if (sawVariable != null) {
          // Each wrapper must hold a v7 Variable; any other object fails this cast.
          vars.add((Variable) sawVariable.getVariable());
        }
      } //for
    } //if

    final List<NameValuePair> nvps = reportParams.getNameValues();
    if (nvps != null) {
      nvps.clear();
      for (SawNameValuePair sawNvp : sawNameValuePairs) {
        if (sawNvp != null) {
          nvps.add((NameValuePair) sawNvp.getNameValuePair());
        }
      } //for
    } //if

    final List<TemplateInfo> templateInfos = reportParams.getTemplateInfos();
    if (templateInfos != null) {
      templateInfos.clear();
      for (SawTemplateInfo sawTemplateInfo : sawTemplateInfos) {
        if (sawTemplateInfo != null) {
          templateInfos.add((TemplateInfo) sawTemplateInfo.getTemplateInfo());
        }
      } //for
    } //if
    return reportParams;
  } //getReportParams
}
