// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a view: the
// base of the view definitions, holding what it is given.
package oracle.bi.nanserver.svs.metadata;

import oracle.bi.nanserver.svs.model.NameDescr;

public abstract class ViewDefn implements View
{
  public String name;
  public String displayName;
  public NameDescr parentViewNameDescr;
  public ExtensibleType extensibleType;
  public boolean error;
  public String errorDetails;

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public NameDescr getParentViewNameDescr()
  {
    return parentViewNameDescr;
  }

  public ExtensibleType getExtensibleType()
  {
    return extensibleType;
  }

  public boolean isError()
  {
    return error;
  }

  public String getErrorDetails()
  {
    return errorDetails;
  }
}
