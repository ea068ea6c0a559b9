// Stand-in for the engine class oracle.xdo.template.mobile.dms.formula.Token (SKELETON).
package oracle.xdo.template.mobile.dms.formula;

public class Token {
}
