// Stand-in for the mobile engine's data services (oracle.xdo.template.mobile.dms.api.IDataServices):
// the same as the interactive engine's.
package oracle.xdo.template.mobile.dms.api;

public interface IDataServices extends oracle.xdo.template.online.dms.api.IDataServices
{
}
