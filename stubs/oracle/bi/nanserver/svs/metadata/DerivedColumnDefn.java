// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a column derived from a
// formula.
package oracle.bi.nanserver.svs.metadata;

public class DerivedColumnDefn extends Column
{
}
