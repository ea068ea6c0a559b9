// Stand-in for the mobile engine's data holder (oracle.xdo.template.mobile.util.DataContainer): the
// same as the interactive engine's.
package oracle.xdo.template.mobile.util;

public class DataContainer extends oracle.xdo.template.online.util.DataContainer
{
}
