/*
 * The base font fields and the inherited flag are fixed at construction. The target font type,
 * target font and collection index are filled in afterwards through setters, and start as null,
 * null and -1. The three-argument constructor leaves style and weight null, as for a PDF form
 * mapping that names only a font. Mappings are Serializable so they can stay in the admin session
 * between requests.
 */
package oracle.xdo.servlet.config.runtime;

import java.io.Serializable;

/**
 * One font mapping of xdo.cfg: a base font (FOPDF: family, style, weight; PDF form: name) mapped to
 * a truetype or type1 target font. Kept in the admin session while a mapping is edited.
 */
public class FontMapping implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_type;
  private String m_baseFont;
  private String m_style;
  private String m_weight;
  private boolean m_inherited;
  private String m_targetFontType;
  private String m_targetFont;
  // -1 means the target is not a font collection member
  private int m_ttcno = -1;

  public FontMapping(String type, String baseFont, String style, String weight, boolean inherited)
  {
    m_type = type;
    m_baseFont = baseFont;
    m_style = style;
    m_weight = weight;
    m_inherited = inherited;
  }

  public FontMapping(String type, String baseFont, boolean inherited)
  {
    this(type, baseFont, null, null, inherited);
  }

  public String getType() { return m_type; }

  public String getBaseFont() { return m_baseFont; }

  public String getStyle() { return m_style; }

  public String getWeight() { return m_weight; }

  /**
   * True when the mapping comes from the server or default config rather than the report's own.
   */
  public boolean isInherited() { return m_inherited; }

  public String getTargetFontType() { return m_targetFontType; }

  public void setTargetFontType(String type) { m_targetFontType = type; }

  public String getTargetFont() { return m_targetFont; }

  public void setTargetFont(String font) { m_targetFont = font; }

  public int getTtcno() { return m_ttcno; }

  public void setTtcno(int ttcno) { m_ttcno = ttcno; }
}
