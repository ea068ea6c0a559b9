// Stand-in for the outside UI toolkit (oracle.cabo): the locale a page renders in and its reading direction.
package oracle.cabo.share.nls;

import java.awt.ComponentOrientation;
import java.util.Locale;

public class LocaleContext
{
  private final Locale m_locale;

  public LocaleContext(Locale locale)
  {
    m_locale = (locale == null) ? Locale.getDefault() : locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  /** 1 for left-to-right, 2 for right-to-left. */
  public int getReadingDirection()
  {
    return ComponentOrientation.getOrientation(m_locale).isLeftToRight() ? 1 : 2;
  }
}
