// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.datamodel): the properties of a result
// cell.
package oracle.bi.nanserver.svs.datamodel;

public enum CellProperty
{
  DEFAULT_VALUE
}
