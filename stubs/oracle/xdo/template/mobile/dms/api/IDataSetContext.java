// Stand-in for the mobile engine's data set context (oracle.xdo.template.mobile.dms.api
// .IDataSetContext): the same as the interactive engine's, with its INPUT_FORMAT.
package oracle.xdo.template.mobile.dms.api;

public interface IDataSetContext extends oracle.xdo.template.online.dms.api.IDataSetContext
{
}
