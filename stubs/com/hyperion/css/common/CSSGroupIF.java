// Stand-in for the outside shared-services group (com.hyperion.css.common).
package com.hyperion.css.common;

public interface CSSGroupIF
{
  String getName();

  String getIdentity();
}
