/*
 * Stateless comparator constants for sorting resources by absolute path, real path, type,
 * modification time or file name. Each descending variant wraps its ascending comparator with
 * Collections.reverseOrder, so the two always give opposite orders.
 */
package oracle.xdo.servlet.resources;

import java.util.Collections;
import java.util.Comparator;

public final class ResourceComparator {
  public static final Comparator<Resource> ABSOLUTE_PATH =
      new AbsolutePathComparator();

  public static final Comparator<Resource> ABSOLUTE_PATH_DESC =
      Collections.reverseOrder(ABSOLUTE_PATH);

  public static final Comparator<LOBResource> REAL_PATH =
      new RealPathComparator();

  public static final Comparator<LOBResource> REAL_PATH_DESC =
      Collections.reverseOrder(REAL_PATH);

  public static final Comparator<Resource> RESOURCE_TYPE =
      new ResourceTypeComparator();
  public static final Comparator<Resource> RESOURCE_TYPE_DESC =
      Collections.reverseOrder(RESOURCE_TYPE);

  public static final Comparator<Resource> LAST_MODIFIED =
      new LastModifiedComparator();
  public static final Comparator<Resource> LAST_MODIFIED_DESC =
      Collections.reverseOrder(LAST_MODIFIED);

  public static final Comparator<Resource> FILE_NAME =
      new FileNameComparator();

  private static class ResourceTypeComparator implements Comparator<Resource> {
    public int compare(Resource o1, Resource o2) {
      // The result is the difference of the two type codes, so callers should use only its sign.
      return o1.getResourceType() - o2.getResourceType();
    }
  }

  private static class AbsolutePathComparator implements Comparator<Resource> {
    public int compare(Resource o1, Resource o2) {
      // The identity check returns 0 without reading either path. Otherwise the comparison ignores
      // case, so "/A/b" and "/a/B" compare as equal.
      return ((o1 == o2) ? 0 :
              o1.getAbsolutePath().compareToIgnoreCase(o2.getAbsolutePath()));
    }
  }

  private static class RealPathComparator implements Comparator<LOBResource> {
    public int compare(LOBResource o1, LOBResource o2) {
      return ((o1 == o2) ? 0 :
              o1.getRealPath().compareToIgnoreCase(o2.getRealPath()));
    }
  }

  private static class LastModifiedComparator implements Comparator<Resource> {
    public int compare(Resource o1, Resource o2) {
      // The identity check skips reading the timestamps when both arguments are the same object.
      if (o1 == o2)
        return 0;

      // The long difference is reduced to its sign rather than cast to int. For example, 2000
      // minus 1500 gives 500, which returns 1.
      long result = o1.lastModified() - o2.lastModified();
      if (result > 0)
        return 1;
      else if (result < 0)
        return -1;
      else
        return 0;
    }
  }

  private static class FileNameComparator implements Comparator<Resource> {
    public int compare(Resource o1, Resource o2) {

      // Unlike the path comparators, this one is case-sensitive and has no identity check.
      return o1.getFileName().compareTo(o2.getFileName());
    }
  }
}
