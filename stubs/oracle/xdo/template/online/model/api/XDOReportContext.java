// Stand-in for the interactive engine's report context (oracle.xdo.template.online.model.api
// .XDOReportContext).
package oracle.xdo.template.online.model.api;

public interface XDOReportContext
{
  void setDataModelURL(String url);
}
