// Stand-in for the outside shared-services principal (com.hyperion.css.common).
package com.hyperion.css.common;

public interface CSSPrincipalIF
{
}
