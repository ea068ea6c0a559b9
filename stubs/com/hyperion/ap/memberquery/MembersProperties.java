// Stand-in for the outside multidimensional provider API (com.hyperion.ap.memberquery): the properties of the
// fetched members.
package com.hyperion.ap.memberquery;

import com.hyperion.ap.APException;

public interface MembersProperties
{
  int getPropertyCount() throws APException;

  MemberPropertyType[] getPropertyTypes() throws APException;

  String getString(int member, int property) throws APException;

  Object getStringArray(int member, int property) throws APException;
}
