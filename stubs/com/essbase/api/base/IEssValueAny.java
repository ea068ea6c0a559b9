// Stand-in for the outside multidimensional server Java API (com.essbase.api.base): a property value of any
// type (read through toString).
package com.essbase.api.base;

public interface IEssValueAny
{
}
