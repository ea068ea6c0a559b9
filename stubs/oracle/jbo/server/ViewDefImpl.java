// Stand-in for the outside view-object framework (oracle.jbo.server): a view object definition.
package oracle.jbo.server;

/**
 * Abstract in this stub, so not constructible, unlike the framework's ViewDefImpl, which callers
 * instantiate directly.
 */
public abstract class ViewDefImpl extends DefObject {
  public abstract boolean isEffectiveDated();

  public abstract void addApplyViewCriteriaNames(String defName, String[] names);

  public abstract void addViewUsage(String usageName, String defName);

  public abstract void addViewUsage(String usageName, String defName, String viewLinkDefName,
                                    String sourceUsage, String destinationUsage);

  public abstract void addRowAttribute(String name, String entityUsage, String attribute);

  public abstract int getFromClauseFlags();

  public abstract void setFromClauseFlags(int flags);

  public abstract int getSelectClauseFlags();

  public abstract void setSelectClauseFlags(int flags);

  public abstract int getWhereClauseFlags();

  public abstract void setWhereClauseFlags(int flags);

  public abstract void setBindingStyle(int style);

  public abstract void setEffectiveDated(boolean dated);

  public abstract void setOrderByClause(String clause);

  public abstract void setSelectAllAttributes(boolean all);
}
