// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of simple
// criteria.
package oracle.bi.nanserver.svs.metadata;

public class SimpleCriteriaDefn extends SimpleCriteria
{
}
