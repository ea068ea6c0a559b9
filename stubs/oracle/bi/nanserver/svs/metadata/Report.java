// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): an analysis: its criteria and
// views.
package oracle.bi.nanserver.svs.metadata;

public interface Report extends View
{
  Criteria getCriteria();

  View findViewDefnByName(String name);

  View getDefaultViewOfType(MetadataObjDefn.Type type);
}
