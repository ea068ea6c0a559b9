// Stand-in for the outside multidimensional provider API (com.hyperion.ap): an object with named children.
package com.hyperion.ap;

public interface IAPComposite
{
  int getChildCount(String classType) throws APException;

  IAPIterator getChildIterator(String classType) throws APException;

  Object getChild(String path, String name, String classType) throws APException;
}
