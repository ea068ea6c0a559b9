// Stand-in for the outside multidimensional provider API (com.hyperion.ap): walks a list of provider objects.
package com.hyperion.ap;

public interface IAPIterator
{
  int getCount() throws APException;

  void first() throws APException;

  boolean done() throws APException;

  void next() throws APException;

  Object item(int[] ordinal) throws APException;
}
