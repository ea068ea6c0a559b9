// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a view
// selector.
package oracle.bi.nanserver.svs.metadata;

public class ViewSelectorDefn extends ViewDefn
{
}
