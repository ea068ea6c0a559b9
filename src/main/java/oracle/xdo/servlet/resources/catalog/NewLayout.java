/*
 * Models a catalog layout of type report layout, style template or sub-template. The default, base
 * and localized templates are held in fields, while display name, locales, dates and upload name
 * are written through to the metadata object. Each template getter rewrites the returned
 * template's filename, and for localized ones its sub-type, from the layout's current state, so
 * the templates follow later path or default-template changes. The layout's sub-type comes from
 * the default template, and its filename is derived from the absolute path, either eagerly in
 * setAbsolutePath or lazily in getFilename. Most setters stamp the modification time through the
 * superclass.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

public class NewLayout extends AbstractLayout
{
  private String absPath = null;
  private String filename = null;

  private Template baseTemplate = null;
  private Template defaultTemplate = null;
  private ResourceType resourceType = null;
  /**
   * Searched by getLocalizedTemplate, first for the exact locale and then for the language-only
   * locale.
   */
  private List<Template> localizedTemplate = new ArrayList<Template>();
  private String deviceType = null;
  /**
   * Report layouts get Collections.emptyList(), which is immutable, so adding to the list returned
   * by getTranslations throws UnsupportedOperationException for that type. Other types get a
   * mutable list.
   */
  private List<Xliff> translations = null;
  private String id = null;
  
  /**
   * The resource type must be assigned before setAbsolutePath runs, because both the path check
   * and the filename derivation branch on it.
   */
  NewLayout(final ResourceType resourceType, String absPath)
  {
    super();
    this.resourceType = resourceType;    
    if(ResourceType.ReportLayout == this.resourceType) {
      this.translations = Collections.emptyList();
    }
    else {
      this.translations = new ArrayList<Xliff>();
    }    
    setAbsolutePath(absPath);
  }

  /**
   * Realigns the base template's filename on each call. Report layouts use the layout's own
   * filename, and style and sub-templates use the default template's filename. Any other type is
   * logged and gets no name. The template is renamed only when the new name is non-null and
   * differs from the current one.
   */
  @Override
  public Template getBaseTemplate()
  {
    if(baseTemplate!= null) {
      String filename = null;
      
      if(ResourceType.ReportLayout == resourceType) {
        //report layout, return the layout file name
        filename = getFilename();
      }
      else if(ResourceType.StyleTemplate == resourceType || ResourceType.SubTemplate == resourceType) {
        //style template, return default template filename
        filename = (defaultTemplate != null ? defaultTemplate.getFilename() : null);
      }
      else {
        Logger.log(NewLayout.this, "Unknown resource layout type: "+resourceType+", path: "+ absPath, 5);
      }
      
      if(((filename != null) && (!filename.equals(baseTemplate.getFilename())))) {
        ((AbstractTemplate )baseTemplate).setFilename(filename);
      }
    }
    
    return baseTemplate;
  }


  /**
   * For report layouts and for style and sub-templates alike, the default template is renamed to
   * the layout filename. Other types are only logged, and the template is returned unchanged.
   */
  @Override
  public Template getDefaultTemplate()
  {
    if(defaultTemplate != null) {
      if(ResourceType.ReportLayout  == resourceType) {
        String filename = getFilename();
        if((filename != null) && (!filename.equals(defaultTemplate.getFilename())) ) {
          ((AbstractTemplate )defaultTemplate).setFilename(filename);
        }
      }
      else if(ResourceType.StyleTemplate == resourceType || ResourceType.SubTemplate == resourceType) {
        String filename = getFilename();
        if((filename != null) && (!filename.equals(defaultTemplate.getFilename())) ) {
          ((AbstractTemplate )defaultTemplate).setFilename(filename);
        }
      }
      else {
        Logger.log(NewLayout.this, "Unknown resource layout type: "+resourceType+", path: "+ absPath, 5);
      }
    }
    return this.defaultTemplate;
  }

  /**
   * The lookup runs in this order: the display name stored in metadata, then a name derived from
   * the filename for report layouts, or from the absolute path for style and sub-templates. Null
   * is returned when the chosen source is missing.
   */
  @Override
  public String getDisplayName()
  {
    final String displayName = super.getDisplayName();
    if(displayName != null && displayName.length() > 0) {
        // return display from metadata firstly
        return displayName;
    }
    // else return display name from filename, or from absPath for style and sub templates
    if(ResourceType.StyleTemplate != resourceType && ResourceType.SubTemplate != resourceType) {
      return (filename != null && filename.length() > 0)? ResourceServiceUtil.getNameFromPath(filename) : null;
    }
    return (absPath != null) ? ResourceServiceUtil.getNameFromPath(absPath) : null;
  }

  @Override
  public long getEndDateTime()
  {
    return getMetadata().getEndDateTime();
  }

  /**
   * The derived name is cached through setFilename, so the first read that computes it also bumps
   * the modification time. For report layouts, the name is the path's name plus the sub-type
   * extension, and it is computed only when the default template supplies a known sub-type. Until
   * then the result stays null.
   */
  @Override
  public String getFilename()
  {
    if(this.filename == null && this.absPath != null) {
      // if not set filename explicitly, compute this filename from resourceSubType and path dynamically
      final ResourceType resourceType = this.resourceType;
      if(resourceType == ResourceType.StyleTemplate || resourceType == ResourceType.SubTemplate) {
        setFilename(ResourceServiceUtil.getName(absPath, null));
      }
      else {
        final ResourceType subType = getResourceSubType();
        if((subType != null) && (subType != ResourceType.UNKNOWN) && (absPath != null)) {
        setFilename(new StringBuilder(ResourceServiceUtil.getNameFromPath(absPath)).append(subType.getExtension()).toString());
        }
      }
    }
    return filename;
  }

  @Override
  public List<Template> getLocalizedTemplates()
  { 
    // Every localized template is overwritten with the chosen filename and the layout's sub-type.
    // For an unrecognised layout type the filename stays null, and null is written into each
    // template.
    final ResourceType subType = getResourceSubType();
    String filename = null;
    
    if(ResourceType.ReportLayout == resourceType) {
      //report layout, return the layout file name
      filename = getFilename();
    }
    else if(ResourceType.StyleTemplate == resourceType || ResourceType.SubTemplate == resourceType) {
      //style template, return default template filename
      filename = (defaultTemplate != null ? defaultTemplate.getFilename() : null);
    }
    else {
      Logger.log(NewLayout.this, "Unknown resource layout type: "+resourceType+", path: "+ absPath, 5);
    }

    for(Template template : this.localizedTemplate) {
      final AbstractTemplate t = (AbstractTemplate)template;
      t.setFilename(filename);
      t.setResourceSubType(subType);
    }   
    return this.localizedTemplate;
  }


  /**
   * Tries the exact locale first, then the language alone. For example, fr_CA looks for fr_CA and
   * then fr. The first match is renamed and retyped before it is returned. A null locale or no
   * match gives null.
   */
  @Override
  public Template getLocalizedTemplate(final Locale locale)
  {
    if(locale != null) {  
      String filename = null;
      
      if(ResourceType.ReportLayout == resourceType) {
        //report layout, return the layout file name
        filename = getFilename();
      }
      else if(ResourceType.StyleTemplate == resourceType || ResourceType.SubTemplate == resourceType) {
        //style template, return default template filename
        filename = (defaultTemplate != null ? defaultTemplate.getFilename() : null);
      }
      else {
        Logger.log(NewLayout.this, "Unknown resource layout type: "+resourceType+", path: "+ absPath, 5);
      }
      
      for(Locale l : new Locale[]{locale, new Locale(locale.getLanguage())}) {
        for(Template template: this.localizedTemplate) {
          if(l.equals(template.getLocale())) {
            final AbstractTemplate t = (AbstractTemplate)template;
            t.setFilename(filename);
            t.setResourceSubType(getResourceSubType());
            return t;
          }
        }
      }
    }
    
    return null;
  }

  @Override
  public long getStartDateTime()
  {
    return getMetadata().getStartDateTime();
  }

  /**
   * The base template takes the default template's filename, so the default should be set first.
   * If either template is missing, the stored base-template locale is cleared, even when the new
   * base template has a locale.
   */
  @Override
  public void setBaseTemplate(final Template template)
  {
    this.baseTemplate = template;

    final String filename =  (defaultTemplate != null ? defaultTemplate.getFilename() : null);
    if((baseTemplate != null)
       && (filename != null)) {
      ((AbstractTemplate )baseTemplate).setFilename(filename);
      
      final Locale locale = baseTemplate.getLocale();
      getMetadata().setBaseTemplateLocale((locale != null)? locale.toString() : null);
    }
    else {
      getMetadata().setBaseTemplateLocale(null);

    }

    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  /**
   * The default template's locale is mirrored into metadata as a string, and null clears it.
   */
  @Override
  public void setDefaultTemplate(final Template template)
  {
    this.defaultTemplate = template;
    if(defaultTemplate != null) {
      final Locale locale = defaultTemplate.getLocale(); 
      getMetadata().setDefaultLocale((locale != null)? locale.toString() : null);
    }
    else {
      getMetadata().setDefaultLocale(null);
    }
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  @Override
  public final void setDisplayName(String displayName)
  {
    getMetadata().setDisplayName(displayName);
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  @Override
  public void setEndDateTime(long time)
  {
    getMetadata().setEndDateTime(time);
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  @Override
  public void setFilename(String filename)
  {
    this.filename = filename;
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  @Override
  public void setStartDateTime(long time)
  {
    getMetadata().setStartDateTime(time);
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  @Override
  public String getAbsolutePath()
  {
    return this.absPath;
  }

  /**
   * Style and sub-template paths must end with their type's extension, or an
   * IllegalArgumentException is thrown before any filename or timestamp update.
   */
  @Override
  public void setAbsolutePath(String absPath)
  {
    this.absPath = absPath;
    if(this.absPath != null
       && (resourceType == ResourceType.StyleTemplate || resourceType == ResourceType.SubTemplate) 
       && !this.absPath.endsWith(this.resourceType.getExtension())) {
      throw new IllegalArgumentException("Invalid absolute path, expects the path ends with "+ this.resourceType.getExtension() + ", actual path: "+ absPath);
    }
    
    if(this.absPath != null) {      
      if(resourceType == ResourceType.StyleTemplate || resourceType == ResourceType.SubTemplate) {
        final ResourceType subType = getResourceSubType();
        if((subType != null) && (subType != ResourceType.UNKNOWN)) {
          // The extension appended here comes from the layout type, not the sub-type. The filename
          // is set only once a default template gives a known sub-type. Otherwise getFilename
          // later uses the path's name as it stands.
          setFilename(new StringBuilder(ResourceServiceUtil.getNameFromPath(absPath)).append(this.resourceType.getExtension()).toString());
        }
      }
      else {
        // Report layouts take the filename directly from the path.
        setFilename(ResourceServiceUtil.getName(this.absPath, null));
      }     
    }
    super.setObjectModifiedDate(System.currentTimeMillis());
  }
  
  public ResourceType getResourceSubType()
  {
    // The result is UNKNOWN whenever there is no default template or it carries no sub-type.
    // getFilename and the translation lookups depend on this.
    return defaultTemplate != null && defaultTemplate.getResourceSubType() != null ? defaultTemplate.getResourceSubType() : ResourceType.UNKNOWN;
  }

  public ResourceType getResourceType()
  {
    return resourceType;
  }

  public String getDefaultLocale()
  {
    // The live default template's locale wins, and the metadata value is used only when that
    // template or its locale is absent.
    return (defaultTemplate != null && defaultTemplate.getLocale() != null ) ? defaultTemplate.getLocale().toString() : getMetadata().getDefaultLocale();
  }

  /**
   * Set default locale for the metadata node. 
   * @param locale the locale
   */
  void setDefaultLocale(final String locale)
  {
    getMetadata().setDefaultLocale(locale);
  }

  public String getBaseTemplateLocale()
  {
    // Same precedence as getDefaultLocale: the base template's locale first, then the metadata
    // value.
    return (baseTemplate != null && baseTemplate.getLocale() != null ? baseTemplate.getLocale().toString() : getMetadata().getBaseTemplateLocale());
  }

  void setBaseTemplateLocale(final String locale)
  {
    getMetadata().setBaseTemplateLocale(locale);
  }

  public List<Xliff> getTranslations() {
    // The translation filename is chosen by layout type together with sub-type. When no entry
    // matches, the stored translations keep whatever filenames they already have.
    final Constants.Translate translate = Constants.Translate.get(resourceType, getResourceSubType());
    if(translate != null) {
      final String filename = translate.getFilename();
      for(Xliff xliff: translations) {
        ((AbstractXliff)xliff).setFilename(filename);
      }
    }
    return translations;
  }


  @Override
  public Xliff getTranslation( Locale locale )
  {
    Xliff xliff;
    final Constants.Translate translate = Constants.Translate.get(resourceType, getResourceSubType());
    if(translate != null) {
      xliff =super.getTranslation(locale);
      if(xliff != null) {
        final String filename = translate.getFilename();
        ((AbstractXliff )xliff).setFilename(filename);
      }
    }
    else {
      // no translate entry for this type, return the translation as stored
      xliff =super.getTranslation(locale);
    }
    return xliff;
  }

  public String getId()
  {
    return id;
  }

  void setId(String id)
  {
    this.id = id;
  }

  /**
   * Fallback order for a locale: a localized template, which already includes the language-only
   * match, then the base template if it has an XLIFF for that locale, then the default template. A
   * null locale goes straight to the default template.
   */
  public Template getTemplate(final Locale locale)
  {
    if(locale != null) {
      Template t = null;
            
      t = getLocalizedTemplate(locale);
      if(t == null) {
      // use the base template if it has a translation for this locale
      if((baseTemplate != null) && (baseTemplate.getXliff(locale) != null)) {
        t = getBaseTemplate();
      }
      else {
        // final template fallback choice
        t = getDefaultTemplate();
      }
      }
      
      return t;
    }
    else {
      return getDefaultTemplate();
    }
  }
  
  public String getUploadFilename() {
    return getMetadata().getUploadFilename();
  }

  public void setUploadFilename( String uploadFilename )
  {
    getMetadata().setUploadFilename(uploadFilename);
    super.setObjectModifiedDate(System.currentTimeMillis());
  }
  
  public String getDeviceType()
  {
    return deviceType;
  }

  /**
   * Unlike most other setters here, this does not stamp the modification time.
   */
  public void setDeviceType( String devicetype )
  {
    deviceType = devicetype;
  }
}
