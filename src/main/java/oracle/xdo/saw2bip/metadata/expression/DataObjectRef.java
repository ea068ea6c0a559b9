/*
 * An expression that resolves to a business-view data object and its path.
 */
package oracle.xdo.saw2bip.metadata.expression;

import oracle.xdo.saw2bip.metadata.businessview.BusinessView;

public interface DataObjectRef extends Expression
{
  BusinessView.DataObject getReferenced();

  String getPath();
}
