// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a column
// selector view.
package oracle.bi.nanserver.svs.metadata;

public class ColumnSelectorViewDefn extends ViewDefn
{
}
