package oracle.xdo.dataengine.datasource.plugin.sql;

public class NonStdQuery
{
    public static final int s_procedure = 1;
    public static final int s_ifElse    = 2;
    public static final int s_cursor      = 3;
    public static final int s_ddl_dml     = 4;
    public static final int s_other     = 5;

    public static final String s_xdo_cursor = "XDO_CURSOR";

    public NonStdQuery()
    {
    }

    /**
     * check whether the plsql or sql has special statement like 'begin,declare,if'
     * @return IfElseQuery, noticed, it should convert each time
     */
    public static IfElseQuery isConditionalQuery(String query)
    {
       // A fresh parser is built and parsed on every call and nothing is cached, so callers must
       // call this again for each query text.
       IfElseQuery mparser = new IfElseQuery();
       mparser.setQuery(query);
       mparser.parseQuery();
       return mparser;
    }
}
