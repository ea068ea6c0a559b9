// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a briefing
// book.
package oracle.bi.nanserver.svs.metadata;

public class BriefingBookDefn extends ViewDefn
{
}
