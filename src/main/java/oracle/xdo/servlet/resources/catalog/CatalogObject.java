/*
 * Contract for objects stored in the catalog under an absolute path, adding display name,
 * description and translations, a read-only flag and privilege checks.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.List;
import java.util.Locale;

import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.Privilege;

public interface CatalogObject extends BipObject{

  String getAbsolutePath();

  void setDisplayName(String displayName);

  List<Xliff> getTranslations();

  Xliff getTranslation(Locale locale);

  String getDescription();

  void setDescription(String description);

  boolean isReadOnly();

  AccessPermission getAccessPermission();

  boolean hasAcessPermission(Privilege privilege);
}
