// Stand-in for the engine class oracle.xdo.template.online.dms.formula.function.FunctionLibrary (SKELETON).
package oracle.xdo.template.online.dms.formula.function;

public class FunctionLibrary {
}
