// Stand-in for the outside BI security filter's request analyser (oracle.bi.security.filter).
package oracle.bi.security.filter;

public interface RequestAnalyser
{
}
