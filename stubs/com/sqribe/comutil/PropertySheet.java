// Stand-in for the outside OLAP access library's connection properties (com.sqribe.comutil).
package com.sqribe.comutil;

import java.util.Locale;

public interface PropertySheet
{
  void setProperty(String name, String value);

  void setLocale(Locale locale);

  void copy(PropertySheet from);
}
