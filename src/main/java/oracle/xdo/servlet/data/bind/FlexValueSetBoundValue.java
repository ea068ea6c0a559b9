/*
 * Reads key flexfield metadata from E-Business Suite tables over a JDBC connection obtained for
 * the current user. Each public lookup first settles the structure number. If m_flexNum holds a
 * colon, the text after the first colon names a request value read through the context, and a null
 * or leading "*" value ends the lookup early. getFlexStructure builds one FlexSegment per segment
 * row and fills each segment's value list through getLovValue. getFlexDescription and
 * getFlexSegmentDelimeter each read a single column from the structure tables.
 */
package oracle.xdo.servlet.data.bind;

import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportContextImplV11;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.data.server.FlexSegment;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Holds the application short name, flex code and structure number given at construction; these
 * bind to placeholders :2, :1 and :3 of every structure query below.
 */
public class FlexValueSetBoundValue
       implements BoundValue

{

  private String m_appName;
  private String m_flexId;
  /**
   * Either a literal structure number or a colon reference to a request value; whichever is used
   * goes through Integer.parseInt, so non-numeric text makes a lookup throw NumberFormatException.
   */
  private String m_flexNum;

  private String m_dataGurdMode;

  public String getDataGurdMode() {
    return m_dataGurdMode;
   }

  public void setDataGurdMode(String dataGurdMode) {
    this.m_dataGurdMode = dataGurdMode;
   }


  // constructor

  public FlexValueSetBoundValue(String appName,String flexId,String flexNum, String dataSourceRef )
  {


    m_appName=appName;
    m_flexId=flexId;
    m_flexNum=flexNum;

    }


  //Gets the list of valueset segments

 public Vector<FlexSegment> getFlexStructure(ReportRequest request,ReportContextImplV11 ctx) throws Exception
      {
      Connection conn              = null;
      OraclePreparedStatement lStmt1 = null;
      OracleResultSet lRslt        = null;
      Vector<FlexSegment> segments = new Vector();
      // Working copy, so a resolved request value replaces the structure number for this call
      // without changing the field.
      String flexNum=m_flexNum;


       try
        {



          // Example: m_flexNum "P:STRUCT" gives target "STRUCT"; a request value ["101"] makes the
          // query use 101, while null or ["*"] returns the empty vector before any connection is
          // opened.
          if( m_flexNum != null && m_flexNum.indexOf(':') != -1 )
          {
              String target = m_flexNum.substring(m_flexNum.indexOf(':')+1, m_flexNum.length());
              String[] values = ctx.getStringArray(target,request);

              if(values == null || "*".equals(values[0]))
              {
                return segments;
              }
              else
              {
                flexNum = values[0];
              }
          }

          // ID_FLEX_CODE is matched with LIKE, so wildcard characters in m_flexId widen the match;
          // the application id comes from a subquery on the short name.
          String query = "select segment_name,flex_value_set_id,default_type,default_value, description,additional_where_clause from fnd_id_flex_segments_vl where ID_FLEX_CODE like :1 and application_id= (select a.application_id from fnd_application_vl a where a.application_short_name=:2)  and id_flex_num= :3";
          conn=getConnection(request,ctx);
          lStmt1 =(OraclePreparedStatement)conn.prepareStatement(query);
          lStmt1.setString(1,m_flexId);
          lStmt1.setString(2,m_appName);
          lStmt1.setInt(3,Integer.parseInt(flexNum));
          lRslt=(OracleResultSet)lStmt1.executeQuery();

          // Each row becomes one segment, with columns read by position in select-list order.
          while (lRslt.next())

          {
            FlexSegment segment= new FlexSegment();
           segment.setSegmentName(lRslt.getString(1));
           segment.setValueSetId(lRslt.getString(2));
           segment.setDefaultType(lRslt.getString(3));
           segment.setDefaultValue(lRslt.getString(4));
           segment.setWhereClause(lRslt.getString(6));
           // A separate connection is fetched for each segment's value list and handed to
           // getLovValue, which closes it in its own finally block.
           segment.setLovValues(getLovValue(segment.getValueSetId(),getConnection(request,ctx)));
            segments.add(segment);

            }


              }
    catch(Exception e)
      {
         // Failures propagate unchanged after the finally block runs.
         throw e;
      }
      finally
       {

            // The connection, statement and result set are each closed when non-null, on success
            // and on failure alike.
            if (conn != null)
            conn.close();
             if (lStmt1 != null)
            lStmt1.close();
             if (lRslt != null)
             lRslt.close();

          }

          return segments;

}

  // returns lov values for give valueSetID
public Properties getLovValue(String valueSetId, Connection conn) throws Exception
{
      // Maps each enabled flex value to "value - description"; the query sorts by flex_value, but
      // Properties, being a hash table, does not keep that order.
      Properties lov=new Properties();

      OraclePreparedStatement lStmt1 = null;
      OracleResultSet lRslt        = null;

       try
       {

          String query = "SELECT flex_value, flex_value||' - '|| description FROM fnd_flex_values_vl WHERE FLEX_VALUE_SET_ID = :1  and enabled_flag='Y' order by flex_value";

           lStmt1 =(OraclePreparedStatement)conn.prepareStatement(query);
            lStmt1.setString(1,valueSetId);
            lRslt=(OracleResultSet)lStmt1.executeQuery();

            String name=null;
            String value=null;


            while (lRslt.next())
             {
               name=lRslt.getString(1);
               value=lRslt.getString(2);
              // A row with a name but a null value stores the name as its own value; rows with a
              // null name are skipped, and a repeated name keeps the last row's value.
              if( name!=null && value==null )
                 {
                  value=name;
                 }

                  if( name!=null && value!= null )
                 {
                   lov.put(name, value);
                 }

             }
       }

    catch(Exception e)
    {
        throw e;
    }
    finally
    {

      // The connection belongs to this method once passed in: it is closed here, so the caller
      // must not use it afterwards.
      if (conn != null)
         conn.close();
              if (lStmt1 != null)
         lStmt1.close();
            if (lRslt != null)
         lRslt.close();

    }

   return lov;

}


  /**
   * Returns the structure description in the session language given by USERENV('LANG'), reading
   * only the first matching row; the result is an empty string when the reference resolves to null
   * or "*", or when no row matches.
   */
  public String getFlexDescription(ReportRequest request,ReportContextImplV11 ctx )throws  Exception
  {
        String description="";
          String flexNum=m_flexNum;
         Connection conn      =   null;
         OraclePreparedStatement lStmt1 = null;
         OracleResultSet lRslt        = null;

     try
       {

        if( m_flexNum != null && m_flexNum.indexOf(':') != -1 )
             {
                 String target = m_flexNum.substring(m_flexNum.indexOf(':')+1, m_flexNum.length());
                 String[] values = ctx.getStringArray(target,request);

                 if(values == null || "*".equals(values[0]))
                 {
                   return description;
                 }
                 else
                 {
                   flexNum = values[0];
                 }
          }


         // The connection is opened only after the structure number is resolved, so an early
         // return never opens one.
         conn=getConnection(request,ctx);

       String query = "select Description  FROM FND_ID_FLEX_STRUCTURES_TL WHERE  LANGUAGE = USERENV('LANG') and ID_FLEX_CODE like :1 and application_id= (select a.application_id from fnd_application_vl a where a.application_short_name=:2)  and id_flex_num= :3";
      lStmt1 =(OraclePreparedStatement)conn.prepareStatement(query);
      lStmt1.setString(1,m_flexId);
      lStmt1.setString(2,m_appName);
      lStmt1.setInt(3,Integer.parseInt(flexNum));
       lRslt=(OracleResultSet)lStmt1.executeQuery();
      if ( lRslt.next())
        {

                  description=lRslt.getString(1);
         }
       }
             catch(Exception e)
           {
               throw e;
           }
            finally
           {

              if (conn != null)
                 conn.close();
              if (lStmt1 != null)
             lStmt1.close();
              if (lRslt != null)
             lRslt.close();


           }
          return description;
    }
    /**
     * Accepts only DataTypes.VALUESET and returns null for it; any other type raises
     * DataException.
     */
    public Object getValue(ReportRequest request,
                               ReportContext ctx,
                               int type)
                        throws DataException

   {

   if (type == DataTypes.VALUESET )
     {
       return null;
   }
    else
      throw new DataException("Invalid data type requested.");
    }

   // gets an EBS connection for the current XDO user
   public Connection getConnection(ReportRequest request,
                               ReportContext ctx) throws DataException
      {
           // Takes the principal from GlobalUser and asks the shared EBSDataSource instance for a
           // connection on that user's behalf; request and ctx are not read.
           XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

          EBSDataSource ds = EBSDataSource.getInstance();

         Connection conn = ds.getConnection(user);

         return  conn;

    }

    /**
     * Returns the character that separates segment values for the structure, or null when the
     * reference resolves to null or "*" or no row matches. Here the connection is opened before
     * the reference is resolved; the finally block still closes it on the early return.
     */
    public String getFlexSegmentDelimeter(ReportRequest request,ReportContext ctx ) throws Exception
     {

           String description=null;
           Connection conn              =null;
           OraclePreparedStatement lStmt1 = null;
           OracleResultSet lRslt        = null;

           try
           {
               conn=getConnection(request,ctx);

              String flexNum=m_flexNum;

               if( m_flexNum != null && m_flexNum.indexOf(':') != -1 )
                           {
                               String target = m_flexNum.substring(m_flexNum.indexOf(':')+1, m_flexNum.length());
                               String[] values = ctx.getStringArray(target,request);

                               if(values == null || "*".equals(values[0]))
                               {
                                 return description;
                               }
                               else
                               {
                                 flexNum = values[0];
                               }
                        }
               String query = "select concatenated_segment_delimiter from FND_ID_FLEX_STRUCTURES where ID_FLEX_CODE like :1 and application_id= (select a.application_id from fnd_application_vl a where a.application_short_name=:2)  and id_flex_num= :3";
               lStmt1 =(OraclePreparedStatement)conn.prepareStatement(query);
               lStmt1.setString(1,m_flexId);
               lStmt1.setString(2,m_appName);
               lStmt1.setInt(3,Integer.parseInt(flexNum));
                lRslt=(OracleResultSet)lStmt1.executeQuery();
               if ( lRslt.next())
               {
                  description=lRslt.getString(1);
               }

           }
               catch(Exception e)
               {
                throw e;
              }
              finally
              {

                 if (conn != null)
                 conn.close();
                 if (lStmt1 != null)
                 lStmt1.close();
                 if (lRslt != null)
                 lRslt.close();


              }

             return description;

    }

 }
