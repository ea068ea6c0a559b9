/*
 * Adds catalog behavior on top of the shared metadata base: a temporary flag, an original absolute
 * path, an AccessPermission that answers privilege checks, and locale-based lookup among the
 * translations that subclasses return. setMetadata copies a stored Metadata into this object field
 * by field through the base setters. Subclasses provide the absolute path setter and the
 * translation list.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.List;
import java.util.Locale;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.Privilege;

public abstract class AbstractCatalogObject extends AbstractBipObject implements CatalogObject {

  abstract void setAbsolutePath(String absolutePath);

  private boolean temporary = false;

  private AccessPermission accessPermission = null;

  private String origAbsPath = null;

  public AbstractCatalogObject() {
    super();
  }

  public String getOrigAbsPath() {
    return origAbsPath;
  }

  public void setOrigAbsPath(String origAbsPath) {
    this.origAbsPath = origAbsPath;
  }

  final void setTemporary(boolean temporary) {
    this.temporary = temporary;
  }

  final boolean isTemporary() {
    return this.temporary;
  }

  /**
   * Returns the best-matching Xliff for the locale, or null when the locale or its language is
   * missing, or the translation list is null or empty.
   */
  public Xliff getTranslation(Locale locale) {

    if(locale == null) {
      return null;
    }

    // get language
    String language = locale.getLanguage();
    if(language==null || language.length()==0) {
      return null;
    }

    List<Xliff> translations = getTranslations();
    if(translations != null && translations.size()>0) {
      // getting country name
      String country = locale.getCountry();
      boolean hasCountry = (country != null) && (country.length() > 0);
      // With a country, the exact locale is tried first and then the bare language, so fr_CA
      // matches a fr_CA translation before a plain fr one; without a country only the exact locale
      // is tried in this loop.
      Locale[] locales = hasCountry
        ? new Locale[]{locale, new Locale(language)} : new Locale[]{locale};
      for (Locale l : locales) {
        for(Xliff translation : translations) {
          if(l.equals(translation.getLocale())) {
            return translation;
          }
        }
      }
      // match language only, when no country specified
      if(!hasCountry) {
        // just compare language of translation Locale object
        for(Xliff translation : translations) {
          // Each translation's locale is dereferenced here, so translations must carry a non-null
          // locale.
          if(language.equals(translation.getLocale().getLanguage())){
            return translation;
          }
        }
      }
    }

    return null;
  }

  public boolean isReadOnly() {
    return false;
  }

  void setAccessPermission(AccessPermission accessPermission) {
    this.accessPermission = accessPermission;
  }

  public AccessPermission getAccessPermission() {
    return accessPermission;
  }

  /**
   * Report privileges need both their own flag and read access, while READ, WRITE, DELETE and
   * TRAVERSE map to single flags; an unknown privilege or a missing AccessPermission yields false
   * and is logged at level 1 when that level is enabled.
   */
  public boolean hasAcessPermission(Privilege privilege) {
    if(this.accessPermission != null) {
      if(Privilege.RUN_REPORT_ONLINE == privilege) {
        return this.accessPermission.allowRunReport() && this.accessPermission.isReadable();
      } else if(Privilege.SCHEDULE_REPORT == privilege) {
        return this.accessPermission.allowScheduleReport() && this.accessPermission.isReadable();
      } else if(Privilege.ACCESS_REPORT_OUTPUT == privilege) {
        return this.accessPermission.allowViewReport() && this.accessPermission.isReadable();
      } else if(Privilege.READ == privilege) {
        return this.accessPermission.isReadable();
      } else if(Privilege.WRITE == privilege) {
        return this.accessPermission.isWritable();
      } else if(Privilege.DELETE == privilege) {
        return this.accessPermission.isDeletable();
      } else if(Privilege.TRAVERSE == privilege) {
        return this.accessPermission.isTraversable();
      } else {
        if(Logger.isEnabled(1)) {
          Logger.log(this, "Unknown privilege: " + privilege, 1);
        }
      }
    } else {
      if(Logger.isEnabled(1)) {
        Logger.log(this, "access permission is null", 1);
      }
    }
    return false;
  }

  public String getCaptionId() {
    return getMetadata().getCaptionId();
  }
  void setCaptionId(String captionId) {
    getMetadata().setCaptionId(captionId);
  }

  public String getLocalizedDescId() {
    return getMetadata().getLocalizedDescId();
  }
  void setLocalizedDescId(String localizedDescId) {
    getMetadata().setLocalizedDescId(localizedDescId);
  }

  /**
   * The description is copied through the base setDescription, which also sets the
   * content-modified timestamp to now; the other copied fields leave that timestamp unchanged. The
   * argument must be non-null.
   */
  void setMetadata(Metadata meta) {
    super.setDescription(meta.getDescription());
    super.setCreationDate(meta.getCreationDate());
    super.setOwner(meta.getOwner());
    super.setLastModifiedDate(meta.getLastModifiedDate());
    super.setLastModifier(meta.getLastModifier());
    setCaptionId(meta.getCaptionId());
    setLocalizedDescId(meta.getLocalizedDescId());
  }

}
