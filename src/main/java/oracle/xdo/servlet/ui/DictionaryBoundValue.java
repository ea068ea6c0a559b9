/*
 * Supplies a localized string as a bound value: at render time it looks up its key for the
 * rendering context's locale and falls back to the given default text.
 */
package oracle.xdo.servlet.ui;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class DictionaryBoundValue implements BoundValue
{
  private String mKey;
  private String mDefault;

  public DictionaryBoundValue(String key, String def)
  {
    mKey = key;
    mDefault = def;
  }

  public Object getValue(RenderingContext context)
  {
    String noExtractKey = mKey; // tag is defined in resource file
    String noExtractText = mDefault;
    return NLSUtils.getString(context.getLocaleContext().getLocale(),
                              noExtractKey, noExtractText);
  }
  
}
