// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.pivot): the definition of a
// trellis view.
package oracle.bi.nanserver.svs.metadata.pivot;

public class TrellisViewDefn extends PivotViewDefn
{
}
