// Stand-in for the engine class oracle.xdo.template.online.dms.formula.Token (SKELETON).
package oracle.xdo.template.online.dms.formula;

public class Token {
}
