// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.datamodel): the options of a data model
// call.
package oracle.bi.nanserver.svs.datamodel;

public class DataModelSvsOpts
{
}
