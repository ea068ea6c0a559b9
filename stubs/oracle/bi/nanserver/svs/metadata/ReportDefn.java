// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of an
// analysis: its criteria and, as children, its views.
package oracle.bi.nanserver.svs.metadata;

public class ReportDefn extends ViewContainerDefn implements Report
{
  public Criteria criteria;

  public Criteria getCriteria()
  {
    return criteria;
  }

  public View findViewDefnByName(String name)
  {
    for (View view : getViewDefnChildren())
      if (view.getName() != null && view.getName().equals(name))
        return view;
    return null;
  }

  public View getDefaultViewOfType(MetadataObjDefn.Type type)
  {
    for (View view : getViewDefnChildren())
      if (view.getExtensibleType() != null && view.getExtensibleType().toType() == type)
        return view;
    return null;
  }
}
