// Stand-in for the engine class oracle.xdo.template.mobile.dms.formula.function.FunctionLibrary (SKELETON).
package oracle.xdo.template.mobile.dms.formula.function;

public class FunctionLibrary {
}
