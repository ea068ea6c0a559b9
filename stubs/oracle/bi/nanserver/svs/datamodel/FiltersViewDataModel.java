// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.datamodel): the data model of a filters
// view: its filters as display text.
package oracle.bi.nanserver.svs.datamodel;

public class FiltersViewDataModel
{
  public String displayString;

  public String getDisplayString()
  {
    return displayString;
  }
}
