// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a percent format.
package oracle.bi.nanserver.svs.metadata.format;

public class PercentFormat extends NumberFormat
{
}
