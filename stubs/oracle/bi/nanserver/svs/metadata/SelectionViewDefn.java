// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a selection
// steps view.
package oracle.bi.nanserver.svs.metadata;

public class SelectionViewDefn extends ViewDefn
{
}
