// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.pivot): the definition of an
// analyzer view.
package oracle.bi.nanserver.svs.metadata.pivot;

public class AnalyzerViewDefn extends PivotViewDefn
{
}
