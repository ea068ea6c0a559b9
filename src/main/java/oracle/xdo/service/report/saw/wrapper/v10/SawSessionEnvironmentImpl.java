/*
 * Adapts a SOAP SessionEnvironment to the SawSessionEnvironment interface, wrapping each returned
 * ItemInfo in a new SawItemInfoImpl on every call. Nothing is cached, so each getter rereads the
 * underlying environment.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.ItemInfo;
import oracle.xdo.service.report.saw.soap.v10.SessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;

public class SawSessionEnvironmentImpl implements SawSessionEnvironment {

  private SessionEnvironment env = null;

  public SawSessionEnvironmentImpl(SessionEnvironment environment) {
    this.env = environment;
  }

  @Override
  public SawItemInfo getHomeDirectory() {
    ItemInfo info = env.getHomeDirectory();
    // A missing home directory stays null rather than becoming an empty wrapper.
    return (info == null ? null : new SawItemInfoImpl(info));
  }

  @Override
  public SawItemInfo[] getSharedDirectories() {
    List<ItemInfo> list = env.getSharedDirectories();
    if (list == null || list.size() == 0) {
      // Null and empty lists both yield a zero-length array, never null.
      return new SawItemInfo[0];
    }
    SawItemInfo[] infos = new SawItemInfo[list.size()];
    // The single-element branch and the loop fill the array the same way; for three entries the
    // loop writes indexes 0, 1 and 2 in list order.
    if (list.size() == 1) {
      infos[0] = new SawItemInfoImpl(list.get(0));
    } else {
      int i = 0;
      Iterator<ItemInfo> infoes = list.iterator();
      while (infoes.hasNext()) {
        infos[i] = new SawItemInfoImpl(infoes.next());
        i++;
      }
    }
    return infos;
  }

  @Override
  public SawItemInfo getSharedDirectories(int i) throws ArrayIndexOutOfBoundsException {
    List<ItemInfo> list = env.getSharedDirectories();
    // Unlike the array form, an absent or empty list gives null here, and a non-empty list with an
    // out-of-range index fails inside list.get.
    if (list == null || list.size() <= 0) {
      return null;
    }
    SawItemInfo info = new SawItemInfoImpl(list.get(i));
    return info;
  }

  @Override
  public String getUserName() {
    return env.getUserName();
  }

}
