// Stand-in for the outside multidimensional server Java API (com.essbase.api.dataquery): the member class of
// MDX results.
package com.essbase.api.dataquery;

public abstract class EssMdMember implements IEssMdMember
{
}
