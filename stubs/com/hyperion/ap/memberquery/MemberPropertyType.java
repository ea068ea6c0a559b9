// Stand-in for the outside multidimensional provider API (com.hyperion.ap.memberquery): the type of a member
// property.
package com.hyperion.ap.memberquery;

public interface MemberPropertyType
{
  String getID();

  boolean isArray();
}
