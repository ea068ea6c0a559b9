// Stand-in for the mobile engine's formula tokens (oracle.xdo.template.mobile.dms.formula.Token):
// the same as the interactive engine's, with its TYPE.
package oracle.xdo.template.mobile.dms.formula;

public class Token extends oracle.xdo.template.online.dms.formula.Token
{
}
