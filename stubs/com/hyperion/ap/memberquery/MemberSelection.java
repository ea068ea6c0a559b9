// Stand-in for the outside multidimensional provider API (com.hyperion.ap.memberquery): a member query on a
// dimension.
package com.hyperion.ap.memberquery;

import com.hyperion.ap.APException;

public interface MemberSelection
{
  void execute(int mode, String query) throws APException;

  void fetchMembers(int start, int count) throws APException;

  int getMemberCount() throws APException;

  MembersProperties getMembersProperties() throws APException;

  void close() throws APException;
}
