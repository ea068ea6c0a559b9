// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): a reference to a
// variable.
package oracle.bi.nanserver.svs.model.expression;

public class VariableExpression extends Expression
{
}
