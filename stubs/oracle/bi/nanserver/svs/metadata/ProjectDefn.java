// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the definition of a project.
package oracle.bi.nanserver.svs.metadata;

public class ProjectDefn extends ReportDefn
{
}
