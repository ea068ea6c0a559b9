// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model.expression): the base of the
// expressions.
package oracle.bi.nanserver.svs.model.expression;

public abstract class Expression
{
}
