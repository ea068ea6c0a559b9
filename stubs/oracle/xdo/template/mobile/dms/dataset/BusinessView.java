// Stand-in for the mobile engine's business view (oracle.xdo.template.mobile.dms.dataset
// .BusinessView): the same as the interactive engine's.
package oracle.xdo.template.mobile.dms.dataset;

public class BusinessView extends oracle.xdo.template.online.dms.dataset.BusinessView
{
}
