/*
 * Shared, stateless Comparator constants sort objects by path, filename, resource type, sub type
 * and last-modified date, and each has a descending twin built by Collections.reverseOrder.
 * Further constants order translations and templates by locale. Text keys compare
 * case-insensitively, so B.xdo and b.xdo sort as equal. The class cannot be instantiated, so
 * callers use the constants.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

final class BipObjectComparator {

  private BipObjectComparator() {
  }

  public static final Comparator<CatalogObject> ABSOLUTE_PATH = new AbsolutePathComparator();

  public static final Comparator<CatalogObject> ABSOLUTE_PATH_DESC = Collections.reverseOrder(ABSOLUTE_PATH);

  public static final Comparator<BipObject> FILENAME = new FilenameComparator();

  public static final Comparator<BipObject> FILENAME_DESC = Collections.reverseOrder(FILENAME);

  public static final Comparator<BipObject> RESOURCE_TYPE = new ResourceTypeComparator();

  public static final Comparator<BipObject> RESOURCE_TYPE_DESC = Collections.reverseOrder(RESOURCE_TYPE);

  public static final Comparator<BipObject> RESOURCE_SUB_TYPE = new ResourceSubTypeComparator();

  public static final Comparator<BipObject> RESOURCE_SUB_TYPE_DESC = Collections.reverseOrder(RESOURCE_SUB_TYPE);

  public static final Comparator<BipObject> LAST_MODIFIED_DATE = new LastModifiedDateComparator();

  public static final Comparator<BipObject> LAST_MODIFIED_DATE_DESC = Collections.reverseOrder(LAST_MODIFIED_DATE);

  static final Comparator<Xliff> XLIFF_LOCALE = new XliffLocaleComparator();

  static final Comparator<Template> TEMPLATE_LOCALE = new TemplateLocaleComparator();

  private static class AbsolutePathComparator implements Comparator<CatalogObject> {

    public int compare(CatalogObject o1, CatalogObject o2) {
      return o1.getAbsolutePath().compareToIgnoreCase(o2.getAbsolutePath());
    }
  }

  private static class FilenameComparator implements Comparator<BipObject> {

    public int compare(BipObject o1, BipObject o2) {
      return o1.getFilename().compareToIgnoreCase(o2.getFilename());
    }
  }

  private static class ResourceTypeComparator implements Comparator<BipObject> {

    public int compare(BipObject o1, BipObject o2) {
      // The sign comes from subtracting the int type codes; types 2 and 5 give -3, so the first
      // sorts earlier. Both objects must have a non-null resource type.
      return o1.getResourceType().getType() - o2.getResourceType().getType();
    }
  }

  private static class ResourceSubTypeComparator implements Comparator<BipObject> {

    public int compare(BipObject o1, BipObject o2) {
      return o1.getResourceSubType().getType() - o2.getResourceSubType().getType();
    }
  }

  private static class LastModifiedDateComparator implements Comparator<BipObject> {

    public int compare(BipObject o1, BipObject o2) {
      // The long difference is collapsed to -1, 0 or 1 because casting it to int could lose the
      // sign; a difference of 4294967296 ms would truncate to 0.
      long result = o1.getLastModifiedDate() - o2.getLastModifiedDate();
      return result > 0 ? 1 : result < 0 ? -1 : 0;
    }
  }

  private static class XliffLocaleComparator implements Comparator<Xliff> {

    public int compare(Xliff o1, Xliff o2) {
      // Compares Locale.toString forms, so en_US sorts after en and before fr; Xliff locales must
      // be non-null.
      return o1.getLocale().toString().compareToIgnoreCase(o2.getLocale().toString());
    }
  }

  private static class TemplateLocaleComparator implements Comparator<Template> {

    public int compare(Template o1, Template o2) {
      Locale locale1 = o1.getLocale();
      Locale locale2 = o2.getLocale();
      // both null -> equal
      if (locale1 == null && locale2 == null) {
        return 0;
      }
      // one is null -> null is first
      if (locale1 == null) {
        return -1;
      }
      if (locale2 == null) {
        return 1;
      }
      // When both locales are present, ordering uses the same case-insensitive toString comparison
      // as the Xliff comparator.
      return locale1.toString().compareToIgnoreCase(locale2.toString());
    }
  }
}
