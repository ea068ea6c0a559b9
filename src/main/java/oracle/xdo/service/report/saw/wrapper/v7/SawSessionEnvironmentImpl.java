/*
 * Presents a v7 SessionEnvironment through SawSessionEnvironment. Each ItemInfo it returns is
 * wrapped in a new SawItemInfoImpl on every call, so repeated calls give distinct wrapper objects.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.ItemInfo;
import oracle.xdo.service.report.saw.soap.v7.SessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;

/**
 * Implementation of SawSessionEnvironment using oracle.xdo.service.report.saw.soap.v7 namespace.
 *
 */
public class SawSessionEnvironmentImpl implements SawSessionEnvironment {
  private SessionEnvironment env = null;

  public SawSessionEnvironmentImpl(final SessionEnvironment env) {
    this.env = env;
  }

  /**
   * {@inheritDoc}
   */
  public SawItemInfo getHomeDirectory() {
    final ItemInfo info = env.getHomeDirectory();
    // A missing home directory gives null rather than an empty wrapper.
    return info == null ? null : new SawItemInfoImpl(info);
  }

  /**
   * {@inheritDoc}
   */
  public SawItemInfo[] getSharedDirectories() {
    final List<ItemInfo> infos = env.getSharedDirectories();
    // Both a null and an empty list give a zero-length array, so callers can loop without a null
    // check.
    if (infos == null || infos.size() == 0) {
      return new SawItemInfo[0];
    }

    final SawItemInfo[] sawInfos = new SawItemInfo[infos.size()];
    int i = 0;
    // Fills the array in list order; a list of three infos fills indexes 0 to 2.
    for (final Iterator<ItemInfo> iter = infos.iterator(); iter.hasNext();) {
      final ItemInfo item = iter.next();
      sawInfos[i] = new SawItemInfoImpl(item);
      i++;
    }

    return sawInfos;
  } //getSharedDirectories

  /**
   * {@inheritDoc}
   */
  public SawItemInfo getSharedDirectories(final int i) throws ArrayIndexOutOfBoundsException {
    final List<ItemInfo> infos = env.getSharedDirectories();
    // Unlike the array form, a null or empty list gives null here. On a non-empty list an
    // out-of-range i goes to List.get, which throws IndexOutOfBoundsException.
    if (infos == null || infos.size() <= 0) {
      return null;
    }

    return new SawItemInfoImpl(infos.get(i));
  }

  /**
   * {@inheritDoc}
   */
  public String getUserName() {
    return env.getUserName();
  }
}
