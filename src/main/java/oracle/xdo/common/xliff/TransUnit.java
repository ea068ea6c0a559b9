/*
 * Holds one unit's values. Everything is fixed at construction except the keyword.
 */
package oracle.xdo.common.xliff;

/**
 * One translation unit of an XLIFF document: its id (keyword), the source text, the translated
 * text (null while untranslated), the longest a translation may be (-1: no limit) and a note for
 * the translator (may be null).
 */
public class TransUnit
{
  /**
   * The only mutable field; setKeyword changes the id that generateXLIFF writes.
   */
  private String m_keyword;
  private final String m_sourceValue;
  /**
   * Null means untranslated. generateXLIFF then writes the source as the target, and applyXLIFF
   * skips the unit.
   */
  private final String m_targetValue;
  /**
   * generateXLIFF writes maxwidth only for values of 0 or more.
   */
  private final int m_maxLength;
  private final String m_note;

  public TransUnit(String keyword, String sourceValue, String targetValue, int maxLength, String note)
  {
    m_keyword = keyword;
    m_sourceValue = sourceValue;
    m_targetValue = targetValue;
    m_maxLength = maxLength;
    m_note = note;
  }

  public String getKeyword()
  {
    return m_keyword;
  }

  public void setKeyword(String keyword)
  {
    m_keyword = keyword;
  }

  public String getSourceValue()
  {
    return m_sourceValue;
  }

  public String getTargetValue()
  {
    return m_targetValue;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  public String getNote()
  {
    return m_note;
  }
}
