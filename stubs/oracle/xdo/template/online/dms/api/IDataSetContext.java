// Stand-in for the interactive engine's data set context (oracle.xdo.template.online.dms.api
// .IDataSetContext): where a data set comes from and in which form.
package oracle.xdo.template.online.dms.api;

public interface IDataSetContext
{
  enum INPUT_FORMAT
  {
    XML, BINARY
  }
}
