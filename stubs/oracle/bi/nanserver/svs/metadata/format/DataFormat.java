// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): the base of the data
// formats.
package oracle.bi.nanserver.svs.metadata.format;

public abstract class DataFormat
{
}
