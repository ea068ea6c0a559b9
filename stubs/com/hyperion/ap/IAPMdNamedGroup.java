// Stand-in for the outside multidimensional provider API (com.hyperion.ap): a named group (generation or
// level) of a hierarchy.
package com.hyperion.ap;

public interface IAPMdNamedGroup
{
  String getType() throws APException;
}
