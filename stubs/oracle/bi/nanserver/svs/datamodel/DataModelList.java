// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.datamodel): a list of data models (or of
// further lists).
package oracle.bi.nanserver.svs.datamodel;

public class DataModelList extends java.util.ArrayList<Object>
{
  public static final long serialVersionUID = 1L;
}
