/*
 * Reads and writes scheduler output, delivery, history-summary and stored-data rows through
 * EclipseLink sessions taken from the inherited mHandler, and converts between those entities and
 * OutputInfo or DeliveryInfo. Each public operation opens a read or write client session; write
 * paths work inside a UnitOfWork that is committed and released before the session is terminated.
 * Most paths retry once on a refreshed session after a database exception, and other failures
 * surface as ProcessingException. List queries share one paging scheme: start 1 with count 0 reads
 * everything into a Vector, any other pair walks a CursoredStream, and an optional
 * DataHandlerFilter drops rows. Hierarchy queries then fold child-job outputs into per-parent,
 * per-instance groups headed by a synthesized summary.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.TrackProcessError;
import oracle.xdo.servlet.scheduler.DataHandlerFilter;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.DeliveryInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.Util;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.CursoredStream;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.SQLCall;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.UnitOfWork;

/**
 * Methods called unqualified here but not defined in this class, such as and, or, relationExpr,
 * outputOrder, toBoolean, toCharacter, isDatabaseException, serializeProperties, batchUpdate and
 * noScrollableCursorBlob, are inherited from the ToplinkExpressionUtil hierarchy, together with
 * the mHandler session source.
 */
public class ToplinkSchedOutputDataHandler extends ToplinkExpressionUtil 
{
    /**
     * The owner is handed to the superclass; every session obtained in this class is created and
     * terminated through the inherited mHandler rather than kept on this object.
     */
    public ToplinkSchedOutputDataHandler(ToplinkDataHandler owner)
    {
      super(owner); 
    }

    /**
     * Inserts a new output record, retrying once on a database error.
     *
     * @param outputInfo
     *
     * @return The output Id of the new output element stored in the database.
     *
     * @throws ProcessingException
     */
  int insertOutput(OutputInfo outputInfo) throws ProcessingException
  {
    // Starts at -1 but is returned only after doInsertOutput succeeds; every failing path leaves
    // the loop by throwing.
    int outputid = -1;
    // whichTime is the attempt limit, so doInsertOutput is called at most twice. Trace: a database
    // exception on the first call makes i 1, which is not 2, so the loop runs again with a
    // refreshed session; a second database exception makes i 2 and is rethrown.
    int whichTime = 2;
    int i = 0;
    while(true) {
      try {
        // i > 0 is false on the first attempt and true on the retry, so only the retry asks
        // mHandler for a refreshed write client session.
        outputid = doInsertOutput(outputInfo, i > 0);
        break;        
      } catch(Exception ex) {
        i ++;
        // A non-database exception is never retried: it is rethrown at once, even while i is still
        // 1.
        if( i == whichTime ||
            !isDatabaseException(ex) ) {
          // A ProcessingException passes through unchanged; anything else is wrapped with its
          // toString followed by its message, or by nothing when the message is null. The same
          // wrapping recurs in nearly every method below.
          if ( ex instanceof ProcessingException )
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(
              ex.toString()+": "+(ex.getMessage() == null ? "" : ex.getMessage())
            );
        }
      }
    }
    return outputid;
  } // insertOutput(OutputInfo)
  
  /**
   * Uses the same two-attempt loop as insertOutput around doUpdateOutput. The outputId in
   * outputInfo selects the row, and only fields whose set-flags are on are written, plus the
   * last-updated time.
   */
  void updateOutput(OutputInfo outputInfo) throws ProcessingException
  {
    int whichTime = 2;
    int i = 0;
    while(true) {
      try {
        doUpdateOutput(outputInfo, i > 0);
        break;
      } catch(Exception ex) {
          i ++;
          if( i == whichTime ||
                !isDatabaseException(ex) ) {
                // On the final failure TrackProcessError.updateStatus(1) is called before the
                // exception leaves; insertOutput and deleteOutput do not make this call.
                TrackProcessError.updateStatus( 1 );
                if ( ex instanceof ProcessingException )
                    throw (ProcessingException)ex;
                else
                    throw new ProcessingException(
                            ex.toString()+": "+(ex.getMessage() == null ? "" : ex.getMessage())
                    );
            }
      }
    }
  }
  
  /**
   * Marks one output as deleted instead of removing its row, with the same two-attempt loop as
   * insertOutput.
   */
  public void deleteOutput(int idOutput) throws ProcessingException
  {
    int whichTime = 2;
    int i = 0;
    while(true) {
      try {
        // A fresh OutputInfo is built on each attempt with only the id and the deleted flag set,
        // so setOutput writes just the deleted column and the last-updated time.
        OutputInfo outputInfo = new OutputInfo();
        outputInfo.setOutputId(idOutput);
        outputInfo.setDeleted(true);
        doUpdateOutput(outputInfo, i > 0);
        break;
      } catch(Exception ex) {
        i ++;
        if( i == whichTime ||
            !isDatabaseException(ex) ) {
          if ( ex instanceof ProcessingException )
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(
              ex.toString()+": "+(ex.getMessage() == null ? "" : ex.getMessage())
            );
        }
      }
    }
  }
  
  
  /**
   * Returns queryOutput2's five slots for outputs whose jobId is in jobIds, ordered by outputId
   * ascending: 0 total matches, 1 the 1-based start used, 2 rows returned, 3 the DataList of
   * OutputInfo, 4 rows the filter rejected, which stays 0 here because no filter is passed.
   */
  public Object[] getJobOutputs(int[] jobIds, int idxStart, int cnt)
    throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
    Object[] objs = null;
    Session session = null;
    
    try{
      // This session only brackets the call; queryOutput2 opens and terminates its own session for
      // the actual query.
      session = mHandler.createReadClientSession(false);
      
      ExpressionBuilder ex = new ExpressionBuilder();
      
    Expression ords[] = new Expression[1];
    ords[0] = ex.get("outputId").ascending();
    
      Expression jobID = ex.get("jobId").in(jobIds);
     
      // With idxStart 1 and cnt 0 queryOutput2 switches to a full non-cursored read; idxStart 21
      // with cnt 20 skips 20 rows and returns up to the next 20.
      objs = queryOutput2(jobID, ords, idxStart, cnt, null);
      
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(
          e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
        );
    } finally {
      if( session != null )
        mHandler.terminateSession(session);
    }
    return objs;
  }
  
  /**
   * Get Big Job Outputs.
   *
   *
   * @return An array of objects containing OutputInfo objects
   *
   * @throws ProcessingException
   */
  public Object[] getBigJobOutputs(int idJob, boolean isParent, 
                                   Object[] relations,
                                   int idxStart , int cnt)
    throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
    Object[] objs = null;
    Session session = null;
    
    try{
      session = mHandler.createReadClientSession(false);
      
      ExpressionBuilder ex = new ExpressionBuilder();
      
    Expression ords[] = new Expression[1];
    ords[0] = ex.get("outputId").ascending();
    
      
    // prefixSQL puts this SQL text into the expression as written, so the IN condition below reads
    // jobId in (select JOB_ID from XMLP_SCHED_JOB where PARENT_JOB_ID = idJob).
    Expression parentJobID = ex.prefixSQL(
        "(select JOB_ID from XMLP_SCHED_JOB where "+
        "PARENT_JOB_ID = "+idJob+")");
    
      // The child-job form does not include idJob itself, unlike the bursting branch of
      // doGetHistoryJobOutputs, whose subquery also matches JOB_ID = idJob.
      Expression exprJobID = isParent ? ex.get("jobId").in(parentJobID) : 
                                 ex.get("jobId").equal(idJob);
      Expression expr = and(exprJobID, relationExpr(ex, relations));
      
      // When noScrollableCursorBlob(session) is true, queryOutput4 reads through the
      // XmlpSchedOutputStatus mapping; otherwise queryOutput2 reads XmlpSchedOutput. Both fill the
      // same five slots.
      if( noScrollableCursorBlob(session) )
        objs = queryOutput4(expr, ords, idxStart, cnt, null);
      else
        objs = queryOutput2(expr, ords, idxStart, cnt, null);
      
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(
          e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
        );
    } finally {
      if( session != null )
        mHandler.terminateSession(session);
    }
    return objs;
   
  }

  /** Get Job Outputs for Viewer
  */
  public DataList getHistoryJobOutputsForViewer(int jobId, 
            int maxNumOutputs)
      throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
      // Passing maxNumOutputs 0 yields every matching output, because the callee queries from
      // index 1 with count 0, which takes the non-cursored full-read path.
      return doGetHistoryJobOutputsForViewer(jobId, maxNumOutputs);
  }
  
  /** Get Job Outputs
 */
   public DataList getHistoryJobOutputs(boolean refetch, int idJob, 
        Object[] relations,
        String orderBy,    boolean ascent, 
        int idxStart, int cnt, DataHandlerFilter filter)
      throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
    // Delegates unchanged; the private method adds the bursting check that decides between the
    // job's own outputs and those of its children.
    return doGetHistoryJobOutputs(refetch, idJob, relations, orderBy, ascent, 
        idxStart, cnt, filter);
  }
   
  /** Get Output Deliveries
 */
   public DataList getHistoryOutputDeliveries(boolean refetch, 
    int outputId, 
        Object[] relations,
        String orderBy, boolean ascent, 
        int idxStart, int cnt, DataHandlerFilter filter)
      throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
    // Delegates unchanged; the returned DataList holds XmlpSchedDelivery entities as read, not
    // DeliveryInfo objects.
    return doGetHistoryOutputDeliveries(refetch, outputId, relations,
                  orderBy, ascent, idxStart, cnt,
                  filter);
  }
   
    /**
     * Reads the deliveries of one output, narrowed by relations, sorted by createHistoryOrderExp
     * (newest first when orderBy is blank) and paged by queryHistoryObjects.
     */
    private DataList doGetHistoryOutputDeliveries(boolean refetch,
                    int idOutput, 
                    Object[] relations, String orderBy, boolean ascent,
                    int idxStart, int cnt, DataHandlerFilter filter) throws ProcessingException {
        Session session = null;
        DataList jobList = null;
        try {
            session = mHandler.createReadClientSession(false);
            ExpressionBuilder builder = new ExpressionBuilder();
            Expression exp = builder.get("outputId").equal(idOutput);
            Expression relationExpr = relationExpr(builder, relations);
            exp = and(exp, relationExpr);
            Expression orderExp = createHistoryOrderExp(builder,
                                        orderBy, ascent);
            ReadAllQuery qry = new ReadAllQuery(XmlpSchedDelivery.class, exp);
            if (orderExp != null)
                qry.addOrdering(orderExp);
            // mCanDisableCache is never reassigned in this class, so query-result caching is
            // always turned off here; refetch additionally stops cache maintenance inside
            // queryHistoryObjects.
            if (mCanDisableCache)
                qry.doNotCacheQueryResults();
            // Start 1 with count 0 returns every row through queryHistoryObjects3; any other pair
            // pages a cursored stream.
            jobList = queryHistoryObjects(session, refetch, qry, idxStart,
                                          cnt, filter);
        } catch (Exception e) {
            if (e instanceof ProcessingException)
                throw (ProcessingException)e;
            else
                throw new ProcessingException(e.toString() + ": " +
                                              (e.getMessage() == null ?
                                               "" : e.getMessage()));
        } finally {
            if (session != null)
                mHandler.terminateSession(session);
        }

        return jobList;

    }

   
    /**
     * Returns up to maxNumOutputs successful ('S') outputs for the viewer, newest first: for a
     * bursting job those of its child jobs, otherwise those of the job itself. A job with no
     * status row gives an empty DataList without querying outputs.
     */
    private DataList doGetHistoryJobOutputsForViewer(int jobId, int maxNumOutputs)
      throws ProcessingException {
        Session session = null;
        DataList outputList = null;
        try {
          session = mHandler.createReadClientSession(false);
          ExpressionBuilder ex = new ExpressionBuilder();
          Expression expr = ex.get("jobId").equal(jobId);
          // The XmlpSchedJobStatus row is read only to learn whether the job is bursting.
          XmlpSchedJobStatus bean = (XmlpSchedJobStatus)session.readObject(XmlpSchedJobStatus.class, expr);
          if( bean == null )
            return new DataList();
          boolean bursting = toBoolean(bean.getBursting());
          Expression orderExp = null;
          if( bursting ) {
            // The whole statement is SQL text: successful outputs whose JOB_ID belongs to a child
            // of jobId, newest CREATED first, so reading from index 1 keeps the most recent
            // outputs.
            String query = 
                "select * from XMLP_SCHED_OUTPUT where "+
                "STATUS = 'S'"+
                " and "+
                "JOB_ID in "+
                "(select JOB_ID"+
                " from XMLP_SCHED_JOB"+
                " where "+
                "PARENT_JOB_ID = "+jobId+")"+
                " order by CREATED Desc";
            // refetch is true, so queryHistoryObjects calls dontMaintainCache on the query before
            // running it.
            outputList = queryOutputs(session, true, query,
              1, maxNumOutputs, null);
          } else {
            // equal('S') compares the status column with the character S, the same value the SQL
            // branch tests.
            expr = and(ex.get("status").equal('S'),
                       ex.get("jobId").equal(jobId));
            // Passing "CREATED" with ascent false sorts by the created attribute descending, the
            // same order the SQL branch uses.
            orderExp = createHistoryOrderExp(ex, "CREATED", false );
            outputList = queryOutputs(session, true, expr, orderExp,
             1, maxNumOutputs, null);
          }
        } catch (Exception e) {
            if (e instanceof ProcessingException)
                throw (ProcessingException)e;
            else
                throw new ProcessingException(e.toString() + ": " +
                                              (e.getMessage() == null ?
                                               "" : e.getMessage()));
        } finally {
            if (session != null)
                mHandler.terminateSession(session);
        }

        return outputList;
    }

      /**
       * Pages the outputs of one job for the history view. A job with no XmlpSchedJobStatus row
       * yields an empty DataList without running the output query; otherwise the bursting flag
       * chooses between a subquery over the job and its children and a plain jobId match.
       */
      private DataList doGetHistoryJobOutputs(boolean refetch,
                    int idJob, 
            Object[] relations, String orderBy, boolean ascent,
            int idxStart, int cnt, DataHandlerFilter filter) throws ProcessingException {
        Session session = null;
        DataList jobList = null;
        try {
            session = mHandler.createReadClientSession(false);
            ExpressionBuilder builder = new ExpressionBuilder();
            //read the job record
            Expression exp = builder.get("jobId").equal(idJob);
            XmlpSchedJobStatus bean =
                (XmlpSchedJobStatus)
                session.readObject(XmlpSchedJobStatus.class, exp);
            if (bean == null)
                return new DataList();
            boolean bursting = toBoolean(bean.getBursting());
            if (bursting) {
                //for bursting job
                //outputs can be got either using parentJobId or jobId
                Expression parentJobExp =
                    builder.prefixSQL("(select JOB_ID" +
                                      " from XMLP_SCHED_JOB where " +
                                      "PARENT_JOB_ID = " + idJob +
                                      " or " +
                                      "JOB_ID = " + idJob + ")");
                // The subquery matches rows whose PARENT_JOB_ID is idJob and the row of idJob
                // itself, so a bursting job's outputs are found whether they were recorded against
                // the parent or a child.
                Expression exprJobId = builder.get("jobId").in(parentJobExp);
                Expression relationExpr  = relationExpr(builder, relations);
                exp  = and(exprJobId, relationExpr);
                Expression orderExp = createHistoryOrderExp(builder,
                                            orderBy, ascent);
                jobList = queryOutputs(session, refetch, exp,  orderExp,
                                       idxStart, cnt, filter);
            } else {
                //for non-bursting job
                //outputs is got by jobId
                Expression exprJobId = builder.get("jobId").equal(idJob);
                Expression relationExpr  = relationExpr(builder, relations);
                exp  = and(exprJobId, relationExpr);
                Expression orderExp = createHistoryOrderExp(builder,
                                            orderBy, ascent);
                jobList = queryOutputs(session, refetch, exp, orderExp,
                                       idxStart, cnt, filter);
            }


        } catch (Exception e) {
            if (e instanceof ProcessingException)
                throw (ProcessingException)e;
            else
                throw new ProcessingException(e.toString() + ": " +
                                              (e.getMessage() == null ?
                                               "" : e.getMessage()));
        } finally {
            if (session != null)
                mHandler.terminateSession(session);
        }

        return jobList;

    }

    /**
     * Builds the sort for history queries. A null or blank orderBy gives created descending and
     * ignores ascent. "CREATED" maps to the created attribute; any other value is used as the
     * attribute name as given, so it must name a mapped attribute, e.g. orderBy "status" with
     * ascent false gives status descending.
     */
    private Expression createHistoryOrderExp(ExpressionBuilder builder,
                                             String orderBy,
                                             boolean ascent) {
        Expression ord = null;
        if (orderBy == null || orderBy.trim().length() == 0)
            ord = builder.get("created").descending();//default
        else {
            if ("CREATED".equals(orderBy))
                ord = builder.get("created");
            else
                ord = builder.get(orderBy);
            ord = ascent ? ord.ascending() : ord.descending();
        }
        return ord;
    }

    /**
     * Gates doNotCacheQueryResults and dontMaintainCache in the query helpers; it starts true and
     * is not reassigned in this class, so those calls are made wherever their other conditions
     * hold.
     */
    private boolean mCanDisableCache = true;
    /**
     * Runs a complete SQL string through a SQLCall mapped to XmlpSchedOutput; the statement must
     * return the columns that class maps, as the select * in the viewer query does.
     */
    private DataList queryOutputs(Session session,
                  boolean refetch,
                  String query,
                  int idxStart, int cnt,
                  DataHandlerFilter filter) throws ProcessingException {
        SQLCall sqlc = new SQLCall();
        sqlc.setSQLString(query);
        ReadAllQuery qry = new ReadAllQuery(XmlpSchedOutput.class, sqlc);
        return queryHistoryObjects(session, refetch, qry, idxStart,
                                   cnt, filter);
    };

    /**
     * Expression form: builds the XmlpSchedOutput query, adds the optional ordering and shares the
     * paging in queryHistoryObjects.
     */
    private DataList queryOutputs(Session session,
                  boolean refetch,
                  Expression exp, Expression orderExp,
                  int idxStart, int cnt,
                  DataHandlerFilter filter)
        throws ProcessingException {
        ReadAllQuery qry = new ReadAllQuery(XmlpSchedOutput.class, exp);
        // The hint string is placed in the generated SELECT for the database optimizer; it does
        // not change which rows match.
        qry.setHintString("/*+ USE_CONCAT */");
        if (orderExp != null)
            qry.addOrdering(orderExp);
        return queryHistoryObjects(session, refetch, qry, idxStart, cnt,
                                   filter);
    }


    /**
     * Pages a ReadAllQuery for the history views. Start 1 with count 0 reads everything through
     * queryHistoryObjects3. Otherwise the query runs as a cursored stream, skips idxStart - 1
     * rows, then collects rows that pass the filter until cnt are kept or the stream ends. Rows
     * are returned as the query's entity objects.
     */
    private DataList queryHistoryObjects(Session session,
                         boolean refetch, ReadAllQuery qry,
                         int idxStart, int cnt,
                         DataHandlerFilter filter)
        throws ProcessingException {
       if(idxStart == 1 && cnt == 0)
           return queryHistoryObjects3( session, refetch, qry, filter );
        DataList result = new DataList();
        // With refetch false the query keeps its normal cache maintenance.
        if (refetch&& mCanDisableCache)//must set this property
            qry.dontMaintainCache();
        // useCursoredStream makes executeQuery return a CursoredStream, so rows are fetched as the
        // loop asks for them rather than all at once.
        qry.useCursoredStream();
        qry.setQueryTimeout(ToplinkDataHandler.getQueryTimeout());
        Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects " +
                          "started executeQuery." 
                          , 1 );
        CursoredStream cs = null;
        try{
            cs = (CursoredStream)session.executeQuery(qry);
        }catch(Exception e){
            // A database exception gets one more try on a read session created with refresh true;
            // a failure on that try escapes as thrown, and any other exception is wrapped.
            if( isDatabaseException(e) ){
                if( session != null )
                    mHandler.terminateSession(session);
                session = mHandler.createReadClientSession(true);
                cs = (CursoredStream)session.executeQuery(qry);
            }else {
                throw new ProcessingException(
                   e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
                );
            }
        }
        Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects " +
                          "finished executeQuery." 
                          , 1 );
        Object obj = null;
        // Converts the 1-based start into the number of rows to skip: idxStart 1 skips 0, idxStart
        // 11 skips 10, and zero or negative also skips 0.
        idxStart = idxStart <= 0 ? 0 : idxStart - 1;
        // A count of zero or below means no limit.
        cnt = cnt <= 0 ? Integer.MAX_VALUE : cnt;
        int i = 0;
        // Skipped rows are read and discarded without consulting the filter, so the offset counts
        // raw rows, not rows that would pass.
        for (; cs.hasNext() && i < idxStart; i++) {
          cs.next();
        }
        // i reaches idxStart only when the stream held at least that many rows; a shorter result
        // falls through and returns the empty list.
        if (i == idxStart) {
            long time_start = System.currentTimeMillis();
            long count = 0;
            Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects " +
                              "begin judge call " 
                              , 1 );
          while (cs.hasNext()) {
            obj = cs.next();
            count++;
            // Rejected rows are dropped and do not count toward cnt.
            if (filter != null) {
              if (!filter.judge(obj))
                continue;
            }
            result.add(obj);
            // Stops once cnt rows are kept; e.g. idxStart 11 and cnt 10 skip 10 raw rows and keep
            // the next 10 that pass the filter.
            if (result.size() == cnt)
              break;
          }
          long time_spent = System.currentTimeMillis() - time_start;
          Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects " +
                      "finished judge call. Time spent: " + time_spent +
                      " entries processed: " + count 
                      , 1 );
          // The value of cs.available() at the stopping point is stored as the list's max data
          // size before the stream is closed.
          result.setMaxDataSize(cs.available());
          cs.close();
          return result;
        }
        return result;
    }
    
    /**
     * Non-cursored form: executes the query once into a Vector, keeps every element the filter
     * accepts and returns them without setting a max data size. The same one-retry rule for
     * database exceptions applies.
     */
    private DataList queryHistoryObjects3( Session session,
                         boolean refetch, ReadAllQuery qry,
                         DataHandlerFilter filter ) 
        throws ProcessingException {
        DataList result = new DataList();
        if( refetch && mCanDisableCache )
            qry.dontMaintainCache();
        qry.setQueryTimeout( ToplinkDataHandler.getQueryTimeout() );
        Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects " +
                        "started executeQuery." 
                        , 1 );
        Vector objs = null;
        try{
            objs = (Vector)session.executeQuery(qry);
        }catch(Exception e){
            if( isDatabaseException(e) ){
                if( session != null )
                    mHandler.terminateSession(session);
                session = mHandler.createReadClientSession(true);
                objs = (Vector)session.executeQuery(qry);
            }else {
                throw new ProcessingException(
                  e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
                );
            }
        }
        Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects " +
                        "finished executeQuery." 
                        , 1 );
        if( objs != null ) {
            long time_start = System.currentTimeMillis();
            Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects3 " +
                            "begin judge call." 
                            , 1 );
            Object obj = null;
            for( Iterator itor = objs.iterator(); itor.hasNext(); ) {
                obj = itor.next();
                if( filter != null && !filter.judge( obj ) )
                    continue;
                result.add(obj);
            }
            long time_spent = System.currentTimeMillis() - time_start;
            Logger.log( "ToplinkSchedOutputDataHandler.queryHistoryObjects3 " +
                        "finished judge call. Time spent in judge call " + time_spent +
                        " entries processed : " + objs.size() 
                        , 1 );                            
        }
        return result;
    }

  /**
   * Get the document data of an output as a file.
   *
   * @param outputId the output Id
   *
   * @return the file holding the document data, or null
   *
   * @exception oracle.xdo.servlet.scheduler.ProcessingException exception
   * if an error occures.
   */
    public File getDocumentDataFile(int outputId)
    throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
        File file = getDocDataFile(outputId, null);
        return file;
  } // getDocumentDataFile(int)
    
  /**
   * Like getDocumentDataFile but hands the caller's file to fetchScheduleData as its target; the
   * returned File is whatever fetchScheduleData gives back, or null when the output has no
   * document stored in the database.
   */
  public File getDocumentDataFileWS(int outputId, File file )
    throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
        file = getDocDataFile(outputId, file);
        return file;
  } // getDocumentDataFileWS(int)
    
  /**
   * Shared body of both file getters: one read session wraps fetchDocumentData and is terminated
   * whether or not it throws.
   */
  private File getDocDataFile(int outputId, File file)
    throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
        Session session = null;
        try {
            session = mHandler.createReadClientSession(false);
            file = fetchDocumentData(outputId, file, session);            
        } catch (Exception ex) {
          if( ex instanceof ProcessingException )
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString()+": "+
                (ex.getMessage() == null ? "" : ex.getMessage()));
        } finally {
            if( session != null )
              mHandler.terminateSession(session);
        }
        return file;            
  } // getDocDataFile(int, File)
  
  /**
   * Opens a buffered stream on the file from getDocumentDataFile, or returns null when there is
   * none; the caller owns the stream and must close it. A failure opening the file is wrapped in
   * ProcessingException.
   */
  public InputStream getDocumentData(int outputId)
  throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
    InputStream in = null;
    File inputFile = getDocumentDataFile(outputId);
    try {
      if (inputFile != null)
        in = new BufferedInputStream(new FileInputStream(inputFile));
      return in;
    } catch (Exception ex) {
      throw new ProcessingException(ex.toString()+": "+
       (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  } // getDocumentData(int)

    /**
     *    Obtains file object to the corresponding  output.
     *
     *    @return the file holding the document data, or null if the output
     *             has no document data stored in the database.
     */
    private File fetchDocumentData( int outputId, File f, Session session )
            throws Exception {
        File file = null;
        XmlpSchedOutput out;
        Expression exp; 

        exp = new ExpressionBuilder().get( "outputId" ).equal( outputId );

        out = (XmlpSchedOutput)session.readObject( XmlpSchedOutput.class, exp );
        
        // A missing output row, or one whose document-available flag is false, yields null.
        if( (out != null) && toBoolean( out.getDocumentDataAvailable() ) ) {

          String storageType = out.getStorageType();
          String dataId = out.getDocumentLocator();

          //retrieve lobloc                    
          if( storageType != null && storageType.equals("db") &&
            dataId != null && dataId.length() > 0 ) {
            // Data is fetched only for storage type "db" with a non-empty locator, which holds the
            // numeric id of the first stored data row; a non-numeric locator throws
            // NumberFormatException, which getDocDataFile wraps.
            Long lDataId = Long.parseLong( dataId );
            // The stored compressed flag is passed along, and f goes through as the target file,
            // which may be null.
            file = ToplinkSchedJobDataHandler.fetchScheduleData( lDataId,
                                      toBoolean( out.getDocumentDataCompressed() ),
                                      f,
                                      session );                                                                         
          }                    
        }
        return file;
    } // fetchDocumentData()

    /**
     * Inserts/Stores  an output delivery for an output element.
     * 
     * @param deliveryInfo
     *
     * @return The delivery Id.
     *
     * @throws ProcessingException
     */ 
    public int insertDelivery( DeliveryInfo deliveryInfo ) 
            throws ProcessingException {
        int deliveryid = -1;
        int whichTime = 2;
        int i = 0;
        while(true) {
          try {
            // Same two-attempt loop as insertOutput; doInsertDelivery also writes the new id back
            // into deliveryInfo.
            deliveryid = doInsertDelivery(deliveryInfo, i > 0);
            break;
          } catch(Exception ex) {
            i ++;
            if( i == whichTime ||
                !isDatabaseException(ex) ) {
              if ( ex instanceof ProcessingException )
                throw (ProcessingException)ex;
              else
                throw new ProcessingException(
                  ex.toString()+": "+(ex.getMessage() == null ? "" : ex.getMessage())
                );
            }
          }
        }
        return deliveryid;
    } // insertDelivery(DeliveryInfo)
    
    
  /**
   * Updates an already delivery info entry.
   *
   * @param deliveryInfo
   *
   * @throws oracle.xdo.servlet.scheduler.ProcessingException exception
   * if an error occures.
   */  
  public void updateDelivery(DeliveryInfo deliveryInfo)
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    int whichTime = 2; 
    int i = 0;
    while(true) {
      try {
        doUpdateDelivery(deliveryInfo, i > 0);
        break;
      } catch(Exception ex) {
        i ++;
        if( i == whichTime ||
            !isDatabaseException(ex) ) {
              // As in updateOutput, the final failure calls TrackProcessError.updateStatus(1)
              // before the exception leaves; insertDelivery makes no such call.
              TrackProcessError.updateStatus( 1 );
              if ( ex instanceof ProcessingException )
                throw (ProcessingException)ex;
              else
                throw new ProcessingException(
                  ex.toString()+": "+(ex.getMessage() == null ? "" : ex.getMessage())
                );
        }
      }
    }
  }
  
  /**
   * Looks a delivery up by id and converts it to DeliveryInfo; an unknown id returns null rather
   * than throwing.
   */
  public DeliveryInfo getDeliveryByID( long did )
    throws oracle.xdo.servlet.scheduler.ProcessingException 
  {
    Session session = null;
    try{
        session = mHandler.createReadClientSession(false);
        
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression exp = 
        builder.get("deliveryId").equal( did );
      
    XmlpSchedDelivery _del = 
        (XmlpSchedDelivery)session.readObject( 
            XmlpSchedDelivery.class , exp);
    return( (_del != null)? XmlpSchedDelivery.getDeliveryInfo( _del ) : null );
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(
          e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
        );
    }finally{
      if( session != null )
        mHandler.terminateSession( session );
    }
  }

    /**
     * Inserts an output into the database, storing its document data
     * first when it is set.
     *
     * @param outputInfo
     *
     * @throws Exception
     *
     * @return output Id
     */
    private int doInsertOutput( OutputInfo outputInfo, boolean refresh )
            throws Exception {
        Session session = null;
        try {
            // refresh is true on the retry from insertOutput, which asks for a refreshed write
            // session.
            session = mHandler.createWriteClientSession( refresh );
            UnitOfWork uow = session.acquireUnitOfWork();
            // The available flag is reset first so that it ends true only when insertScheduleData
            // actually returns a data row.
            outputInfo.setDocumentDataAvailable( false );
            // Document data is registered in the same unit of work as the output row that follows.
            if( outputInfo.is_DocumentData_set() ) {
                XmlpSchedData data = ToplinkSchedJobDataHandler.insertScheduleData(
                                        outputInfo.getDocumentData(),
                                        outputInfo.isDocumentDataCompressed(), uow );
                if( data != null ) {
                    outputInfo.setDocumentDataAvailable( true );
                    outputInfo.setDocumentDataCompressed( outputInfo.isDocumentDataCompressed() );
                    outputInfo.setStorageType( "db" );
                    // The locator records the new data row's id as decimal text, which
                    // fetchDocumentData later parses back with Long.parseLong.
                    outputInfo.setDocumentLocator( Long.toString( data.getDataId().longValue() ) );
                }
            }
            XmlpSchedOutput out0 = new XmlpSchedOutput();
            // registerObject returns the working copy; fields must be set on that copy, not on
            // out0, for the commit to write them.
            XmlpSchedOutput out = (XmlpSchedOutput)uow.registerObject(out0);
            // Creation date and the not-deleted flag are forced on every insert, replacing any
            // values the caller put in outputInfo.
            outputInfo.setDateCreated( new Date() );
            outputInfo.setDeleted( false );
            setOutput( outputInfo, out );
            uow.commit();
            uow.release();
            // The output id is read from the registered copy after commit and copied into
            // outputInfo as well as returned.
            int outputid = out.getOutputId().intValue();
            outputInfo.setOutputId( outputid );
            return outputid;
        } finally {
            if( session != null )
                mHandler.terminateSession( session );
        }
    }

  /**
   * Updates an output.
   *
   * @param outputInfo
   *
   * @throws Exception;
   */
    private void doUpdateOutput( OutputInfo outputInfo, boolean refresh ) throws Exception {
        Session session = null;
        try {
            session = mHandler.createWriteClientSession( refresh );
            UnitOfWork uow = session.acquireUnitOfWork();
            // Unlike an insert, the available flag changes only when new document data is
            // supplied, so an update without data keeps the stored flag.
            if( outputInfo.is_DocumentData_set() ) {
                outputInfo.setDocumentDataAvailable( false );
                XmlpSchedData data = ToplinkSchedJobDataHandler.insertScheduleData(
                                        outputInfo.getDocumentData(),
                                        outputInfo.isDocumentDataCompressed(), uow );
                if( data != null ) {
                    outputInfo.setDocumentDataAvailable( true );
                    outputInfo.setDocumentDataCompressed( outputInfo.isDocumentDataCompressed() );
                    outputInfo.setStorageType( "db" );
                    outputInfo.setDocumentLocator( Long.toString( data.getDataId().longValue() ) );
                }
            }
            // The row is read through the unit of work so that the changes setOutput makes are
            // tracked and written by the commit.
            Expression exp = 
                new ExpressionBuilder().get( "outputId" )
                    .equal( outputInfo.getOutputId() );
            XmlpSchedOutput out = 
              (XmlpSchedOutput)uow.readObject( XmlpSchedOutput.class, exp );
            //only update those fields that are set
            setOutput( outputInfo, out );
            uow.commit();
            uow.release();
        } finally {
            if( session != null )
                mHandler.terminateSession( session );
        }
    }

    /**
     * Copies onto the entity only the fields whose is_X_set flag is on, so a partly filled
     * OutputInfo updates just those columns. Booleans are stored as characters through
     * toCharacter, and dates as Timestamps.
     */
    private void setOutput(
            OutputInfo outputInfo, XmlpSchedOutput out ) {
        if( outputInfo.is_JobId_set() )
            out.setJobId(          new Long( outputInfo.getJobId() ));
        if( outputInfo.is_Deleted_set() )
            out.setDeleted(        toCharacter( outputInfo.isDeleted() ));
        if( outputInfo.is_DateCreated_set() )
            out.setCreated         (new java.sql.Timestamp( outputInfo.getDateCreated().getTime() ));
        // lastUpdated is the one column always written: when the caller set no date, the current
        // time is put into outputInfo first, so the caller's object holds the same value.
        if( !outputInfo.is_DateLastUpdated_set() )//not set,
          outputInfo.setDateLastUpdated(new java.util.Date());
        out.setLastUpdated     (new java.sql.Timestamp( outputInfo.getDateLastUpdated().getTime() ));
        if( outputInfo.is_DocumentDataAvailable_set() )
            out.setDocumentDataAvailable( toCharacter( outputInfo.isDocumentDataAvailable() ));
        if( outputInfo.is_DocumentDataCompressed_set() )
            out.setDocumentDataCompressed( toCharacter( outputInfo.isDocumentDataCompressed() ));
        if( outputInfo.is_DocumentDataContentType_set() )
            out.setDocumentDataContentType( outputInfo.getDocumentDataContentType() );
        if( outputInfo.is_StorageType_set() )
            out.setStorageType(    outputInfo.getStorageType() );
        if( outputInfo.is_DocumentLocator_set() )
            out.setDocumentLocator( outputInfo.getDocumetLocator() );
        if( outputInfo.is_Status_set() )
            out.setStatus(         outputInfo.getStatus() );
        if( outputInfo.is_StatusDetail_set() )
            out.setStatusDetail(   outputInfo.getStatusDetail() );
        // Output parameters are serialized only when set and non-null, so a set-but-null value
        // leaves the stored parameters as they were.
        if( outputInfo.is_OutputParameters_set() && outputInfo.getOutputParameters() != null )
            out.setOutputParameters( serializeProperties( outputInfo.getOutputParameters() ));
        if( outputInfo.is_OutputName_set() )
            out.setOutputName(     outputInfo.getOutputName() );
        if( outputInfo.is_StorageType_set() )
            out.setStorageType(    outputInfo.getStorageType() );
    }

    /**
     * Inserts a delivery into the datbase.
     *
     * @param deliveryInfo
     *
     * @throws Exception
     *
     * @return delivery Id
     */
    private int doInsertDelivery( DeliveryInfo deliveryInfo, boolean refresh )
            throws Exception {
        Session session = null;
        try {
            session = mHandler.createWriteClientSession( refresh );
            UnitOfWork uow = session.acquireUnitOfWork();
            XmlpSchedDelivery out0 = new XmlpSchedDelivery();
            XmlpSchedDelivery out = (XmlpSchedDelivery)uow.registerObject(out0);
            // The creation date is always now; setDelivery then copies it along with the other set
            // fields.
            deliveryInfo.setDateCreated( new Date() );
            setDelivery( deliveryInfo, out );
            uow.commit();
            uow.release();
            // The id comes from the registered copy after commit and is written back into
            // deliveryInfo before being returned.
            int outputid = out.getDeliveryId().intValue();
            deliveryInfo.setDeliveryId( outputid );
            return outputid;
        } finally {
            if( session != null )
                mHandler.terminateSession( session );
        }
    } // Inserting new delivery    
    
  /**
   * Updates a delivery.
   *
   * @param deliveryInfo
   *
   * @throws Exception;
   */
    private void doUpdateDelivery( DeliveryInfo deliveryInfo, boolean refresh ) throws Exception {
        Session session = null;
        try {
            session = mHandler.createWriteClientSession( refresh );
            UnitOfWork uow = session.acquireUnitOfWork();
            Expression exp = 
                new ExpressionBuilder().get( "deliveryId" )
                    .equal( deliveryInfo.getDeliveryId() );
            // Read through the unit of work so the changes setDelivery makes are tracked and
            // committed.
            XmlpSchedDelivery out = 
              (XmlpSchedDelivery)uow.readObject( XmlpSchedDelivery.class,
                                exp );
            //only update those fields that are set
            setDelivery( deliveryInfo, out );
            uow.commit();
            uow.release();

        } finally {
            if( session != null )
                mHandler.terminateSession( session );
        }
    }
    
    /**
     * Delivery counterpart of setOutput: only fields whose set-flags are on are copied, and
     * lastUpdated is always written, defaulting to now.
     */
    private void setDelivery(
            DeliveryInfo deliveryInfo, XmlpSchedDelivery out ) {
        if( deliveryInfo.is_OutputId_set() )
            out.setOutputId(       new Long( deliveryInfo.getOutputId() ));
        if( deliveryInfo.is_DateCreated_set() )
            out.setCreated         (new java.sql.Timestamp( deliveryInfo.getDateCreated().getTime() ));
        if( !deliveryInfo.is_DateLastUpdated_set() )//not set,
          deliveryInfo.setDateLastUpdated(new java.util.Date());
        out.setLastUpdated     (new java.sql.Timestamp( deliveryInfo.getDateLastUpdated().getTime() ));
        if( deliveryInfo.is_ParentDeliveryId_set() )
            out.setParentDeliveryId( deliveryInfo.getParentDeliveryId() );
        if( deliveryInfo.is_DeliveryParameters_set() )
            out.setDeliveryParameters(     serializeProperties(deliveryInfo.getDeliveryParameters()));
        if( deliveryInfo.is_Status_set() )
            out.setStatus(         deliveryInfo.getStatus() );
        if( deliveryInfo.is_StatusDetail_set() )
            out.setStatusDetail( deliveryInfo.getStatusDetail() );        
    }
    
    
  /**
   * Stores  an output document, providing the data input stream.
   * and populates rest of the elements in the output info element stores.
   * in the next available outputId from the sequence generator.
   *
   * @param outputInfo The Output info object. This should have the
   *     documentData set if it is stored in the database.
   * @param xmlData The Xml data.
   * @param documentData The Document data.
   *
   * @return The output Id of the new output element stored in the database.
   *
   * @throws ProcessingException
   */

  public int insertOutput( OutputInfo outputInfo,
                            InputStream xmlData,
                            InputStream documentData )
      throws ProcessingException {
      
    try{
      Session session = null;
      try{
        // A single attempt is made with a normal write session; there is no retry loop in this
        // method.
        session = doInsertOutput(outputInfo, xmlData, documentData, false);
        Logger.log( "Job Id:" + outputInfo.getJobId()  , 1 );
      }catch(Exception e){
        // A database exception is not retried here: if outputInfo is not yet marked for
        // resubmission, the server session is refreshed, the flag is set and the method returns
        // normally; if it already was marked, the exception is thrown.
        if( isDatabaseException(e) ){
          Logger.log( e.getMessage() , 1 );
          //the connection to the database may have been lost, so get a new
          //ServerSession and mark the job for resubmission.
            if (!outputInfo.isResubmit()) {
                if (session != null)
                    mHandler.terminateSession(session);
                // getServerSession(true) is called for its effect of replacing the server session;
                // its result is not kept.
                mHandler.getServerSession(true);
                Logger.log( 
                      "Terminate the current job due to DB Connection issue..." 
                    , 1 );
                outputInfo.setResubmit(true);
            } else
                throw new ProcessingException(
                  e.toString() + ": " +
                  (e.getMessage() == null ? "" : e.getMessage()));
        } else {
            throw new ProcessingException(
              e.toString() + ": " +
              (e.getMessage() == null ? "" : e.getMessage()));
        }
      }
      if( session != null )
        mHandler.terminateSession(session);
    }catch( Exception ex ){
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(
          ex.toString()+": "+(ex.getMessage() == null ? "" : ex.getMessage()));
    }    
    
    // After a successful insert this is the new id. When the resubmit path was taken the insert
    // failed, so the value is whatever outputInfo already held; a caller can tell that case apart
    // through isResubmit().
    return outputInfo.getOutputId();
  }

  /**
   * Writes outputInfo's status and the current time to the XmlpSchedHistorySummary row for
   * outputInfo's output id, creating the row (not deleted, with the job id) when none exists, and
   * copies the row's output id back into outputInfo.
   */
  public void updateOutputStatus(OutputInfo outputInfo) throws ProcessingException {
    try {
      Session session = mHandler.createWriteClientSession(false);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp =
          new ExpressionBuilder().get("outputId").equal(outputInfo.getOutputId());
      XmlpSchedHistorySummary out = null;
      try {
        out = (XmlpSchedHistorySummary)uow.readObject(XmlpSchedHistorySummary.class,
                                    exp );
      } catch (Exception e) {
          // A database exception during the read replaces both the session and the unit of work,
          // releasing the old unit first, and reads once more; any other exception is wrapped.
          if (isDatabaseException(e)) {
              if (session != null)
                  mHandler.terminateSession(session);
              session = mHandler.createWriteClientSession(true);
              if (uow != null)
                  uow.release();
              uow = session.acquireUnitOfWork();
              out = (XmlpSchedHistorySummary)uow.readObject(XmlpSchedHistorySummary.class,
                                          exp );
          } else
            throw new ProcessingException(
              e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
            );
      }
      if (out == null) {
          // newInstance returns a new object already registered with the unit of work, so the
          // commit inserts it.
          out = (XmlpSchedHistorySummary)uow.newInstance(XmlpSchedHistorySummary.class);
          out.setCreated( new Timestamp( System.currentTimeMillis() ) );
          out.setDeleted( toCharacter(false) );
          out.setJobId( new Long( outputInfo.getJobId() ));
      }
      out.setLastUpdated( new Timestamp( System.currentTimeMillis() ) );
      out.setStatus(outputInfo.getStatus());
      uow.commit();
      uow.release();
      // For a newly created row this is the id it received on commit.
      outputInfo.setOutputId( out.getOutputId().intValue() );
      if( session != null )
        mHandler.terminateSession(session);
    } catch (Exception ex) {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString()+": "+
                                        (ex.getMessage() == null ? "" : 
                                          ex.getMessage()));
    }
  }
  
  /**
   * Writes status, the current time and, when present, delivery parameters to the delivery row
   * named by deliveryInfo's id. Unlike updateDelivery it ignores the set-flags, and only the read
   * is retried after a database exception.
   */
  public void updateDelivery_old(DeliveryInfo deliveryInfo)
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      Session session = mHandler.createWriteClientSession(false);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp = 
        new ExpressionBuilder().get("deliveryId").equal(deliveryInfo.getDeliveryId());
      XmlpSchedDelivery del = null;
      try{
        del = (XmlpSchedDelivery)uow.readObject( XmlpSchedDelivery.class,
                              exp );
      }catch(Exception e){
        if( isDatabaseException(e) ){
          if( session != null )
            mHandler.terminateSession(session);
          session = mHandler.createWriteClientSession(true);
          if( uow != null )
            uow.release();
          uow = session.acquireUnitOfWork();
          del = (XmlpSchedDelivery)uow.readObject( XmlpSchedDelivery.class,
                               exp );
        }else
          throw new ProcessingException(
            e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
          );      
      }
      XmlpSchedDelivery del0 = null;
      // A missing delivery is replaced by a newly registered object that receives the same fields.
      if( del == null ){
        del0 = new XmlpSchedDelivery();
        del = (XmlpSchedDelivery)uow.registerObject( del0 );
      }
      del.setLastUpdated( new Timestamp( System.currentTimeMillis() ) );
      if( deliveryInfo.getDeliveryParameters() != null )
        del.setDeliveryParameters(
            serializeProperties( deliveryInfo.getDeliveryParameters() ));
      del.setStatus(deliveryInfo.getStatus());
      uow.commit();
      uow.release();
      if( session != null )
        mHandler.terminateSession(session);
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(
          e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
        );
    }
  }
  
  /**
   * Records outputInfo.getMessage() as a delivery of the output's summary row, creating that row
   * first when missing, and returns the new delivery id, or -1 when the message is null.
   */
  public int insertOutputDelivery(OutputInfo outputInfo)
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    int ret = -1;
    try{
      Session session = mHandler.createWriteClientSession(false);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp = 
        new ExpressionBuilder().get("outputId").equal(outputInfo.getOutputId());
      XmlpSchedHistorySummary out = null;
      try{
        out = (XmlpSchedHistorySummary)uow.readObject(XmlpSchedHistorySummary.class,
                                    exp );
      }catch(Exception e){
        if( isDatabaseException(e) ){
          if( session != null )
            mHandler.terminateSession(session);
          session = mHandler.createWriteClientSession(true);
          if( uow != null )
            uow.release();
          uow = session.acquireUnitOfWork();        
          out = (XmlpSchedHistorySummary)uow.readObject(XmlpSchedHistorySummary.class,
                    exp );
        }else
          throw new ProcessingException(
            e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
          );
      }
      if( out == null ){
        out = (XmlpSchedHistorySummary)uow.newInstance(XmlpSchedHistorySummary.class);
        out.setCreated( new Timestamp( System.currentTimeMillis() ) );
        out.setDeleted( toCharacter(false) );
        out.setJobId( new Long( outputInfo.getJobId() ));
        // commitAndResume inserts the new summary row while keeping the unit of work open, so its
        // output id exists before doInsertDelivery copies it into the delivery.
        uow.commitAndResume();
      }
      out.setLastUpdated( new Timestamp( System.currentTimeMillis() ) );
      
      ret = doInsertDelivery(out.getOutputId(), outputInfo.getMessage(),
        uow);
    
      uow.commit();
      uow.release();
      outputInfo.setOutputId( out.getOutputId().intValue() );
      if( session != null )
        mHandler.terminateSession(session);
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }
    return ret;
  }
  
  /**
   * Returns the top-level deliveries of one output, those with no parentDeliveryId, in deliveryId
   * order and converted to DeliveryInfo. Start 1 with count 0 reads them all in one non-cursored
   * query.
   */
  public DataList getOutputDeliveries(OutputInfo outputInfo)
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      DataList ret = null;
      
      ExpressionBuilder builder = new ExpressionBuilder();
      DataList res = queryObjects(XmlpSchedDelivery.class,
                      builder.get("outputId").equal( outputInfo.getOutputId() )
                        .and( builder.get("parentDeliveryId").isNull() ),
                      builder.get("deliveryId").ascending(),
                      1, 0);
      if( res != null ){
        ret = new DataList();
        for( Iterator itor = res.iterator(); itor.hasNext(); ){
          ret.add(XmlpSchedDelivery.getDeliveryInfo((XmlpSchedDelivery)itor.next())); 
        }
      }
      // An output with no deliveries yields an empty list.
      return ret;
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }
  }
  
  /**
   * Paged form for many outputs: returns queryObjects2's five slots in outputId order, with slot 3
   * converted from XmlpSchedDelivery entities to DeliveryInfo.
   */
  public Object[] getOutputDeliveries(int[] outputIds, int idxStart, int cnt)
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      Object[] ret = null;      
      ExpressionBuilder builder = new ExpressionBuilder();
      ret = queryObjects2(XmlpSchedDelivery.class,
                      builder.get("outputId").in( outputIds )
                        .and( builder.get("parentDeliveryId").isNull() ),
                      builder.get("outputId").ascending(),
                      idxStart, cnt, null);
      // Slot 3 is replaced in place; the counts in the other slots describe the same rows.
      DataList result = (DataList)ret[3];
      if( result != null ){
        DataList delivery_info_list = new DataList();
        for( Iterator itor = result.iterator(); itor.hasNext(); ){
          delivery_info_list.add(
            XmlpSchedDelivery.getDeliveryInfo((XmlpSchedDelivery)itor.next())
          ); 
        }
        ret[3] = delivery_info_list;
      }
      return ret;
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }
  }
  
  /**
   * Reads every top-level delivery (no parentDeliveryId) of the given outputs and returns it as
   * DeliveryInfo in the usual five-slot array with start index 1. Each query uses start 1 and
   * count 0, so it takes the non-cursored full read.
   */
  public Object[] getBigOutputDeliveries(int[] outputIds)   throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      Object[] ret = null;      
      ExpressionBuilder builder = new ExpressionBuilder();
    if( outputIds.length > 50 ){
        //query the deliveries in chunks of at most 50 output ids
        DataList ret_delivery_list = new DataList();
        int cntTotal = 0;
        int cntExclude = 0;
        int cntOutputIds = outputIds.length;
        int cntMax = 50;
        for( int i = 0; i < cntOutputIds; i += cntMax ){
          // cntMax shrinks only for the last chunk: 120 ids give i = 0, 50 and 100 with chunk
          // sizes 50, 50 and 20.
          if( cntOutputIds - i < cntMax )
            cntMax = cntOutputIds - i;
          int[] outputIdSet = new int[cntMax];
          for( int k = 0; k < cntMax; k++ )
            outputIdSet[k] = outputIds[k+i];
          Object[] set_ret = queryObjects2(XmlpSchedDelivery.class,
                          builder.get("outputId").in( outputIdSet )
                            .and( builder.get("parentDeliveryId").isNull() ),
                          builder.get("outputId").ascending(),
                          1, 0, null);
          DataList set = (DataList)set_ret[3];
          if( set != null ){
            for( Iterator itor = set.iterator(); itor.hasNext(); ){
              ret_delivery_list.add(
                  XmlpSchedDelivery.getDeliveryInfo((XmlpSchedDelivery)itor.next())          ); 
            }
          }
          // Slot 0 adds each chunk's returned count (its slot 2), which equals its matching count
          // because no filter is passed; ordering by outputId holds within each chunk, and chunks
          // follow the input order.
          cntTotal += ((Integer)set_ret[2]).intValue();
          cntExclude += ((Integer)set_ret[4]).intValue();
        }
        // The merged array mirrors one query's layout: slot 1 holds start 1, slots 2 and 3 the
        // merged list and its size, slot 4 the summed exclusions.
        ret = new Object[5];
        ret[0] = new Integer(cntTotal);
        ret[4] = new Integer(cntExclude);
        ret[1] = new Integer(1);
        ret[2] = new Integer(ret_delivery_list.size());
        ret[3] = ret_delivery_list;
        return ret;
      }else{
        ret = queryObjects2(XmlpSchedDelivery.class,
                   builder.get("outputId").in( outputIds )
                       .and( builder.get("parentDeliveryId").isNull() ),
                   builder.get("outputId").ascending(),
                   1, 0, null);
        DataList result = (DataList)ret[3];
        if( result != null ){
          DataList delivery_info_list = new DataList();
          for( Iterator itor = result.iterator(); itor.hasNext(); ){
            delivery_info_list.add(
                XmlpSchedDelivery.getDeliveryInfo((XmlpSchedDelivery)itor.next())
            ); 
          }
          ret[3] = delivery_info_list;
        }
        return ret;
      }
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }  
  }
  
  /**
   * Stores outputInfo.getMessage() as a new delivery of the XmlpSchedOutput row for outputInfo's
   * id and refreshes that row's last-updated time; when no row exists an empty one is registered
   * and committed first so that it has an id.
   */
  public void updateOutputMessage(OutputInfo outputInfo)
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      Session session = mHandler.createWriteClientSession(false);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp = 
        new ExpressionBuilder().get("outputId").equal(outputInfo.getOutputId());
      XmlpSchedOutput out = null;
      try{
        out = (XmlpSchedOutput)uow.readObject(XmlpSchedOutput.class, 
                                exp );
      }catch(Exception e){
        if( isDatabaseException(e) ){
          if( session != null )
            mHandler.terminateSession(session);
          session = mHandler.createWriteClientSession(true);
          if( uow != null )
            uow.release();
          uow = session.acquireUnitOfWork();
          out = (XmlpSchedOutput)uow.readObject(XmlpSchedOutput.class,
                            exp );
        }else
          throw new ProcessingException(
                  e.toString()+": "+(e.getMessage() == null ? "" : 
                  e.getMessage()));
      }
      XmlpSchedOutput out0 = null;
      if( out == null ){
        out0 = new XmlpSchedOutput();
        out = (XmlpSchedOutput)uow.registerObject(out0);
        uow.commitAndResume();
      }
      out.setLastUpdated( new Timestamp( System.currentTimeMillis() ) );
      // A null message inserts no delivery; the output's lastUpdated is still written by the
      // commit.
      doInsertDelivery(out.getOutputId(), outputInfo.getMessage(), uow);
      uow.commit();
      uow.release();
      if( session != null )
        mHandler.terminateSession(session);
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }
  }
  
  /**
   * Updates the XmlpSchedOutput row for outputInfo's id from outputInfo and the two streams, or
   * inserts a new output through doInsertOutput when the row does not exist. A database exception
   * on the read is retried once with a refreshed session.
   */
  public void updateOutput(OutputInfo outputInfo, InputStream xmlData, InputStream documentData) 
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      Session session = mHandler.createWriteClientSession(false);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp = 
        new ExpressionBuilder().get("outputId").equal(outputInfo.getOutputId());
      XmlpSchedOutput out = null;
      try{
        out = (XmlpSchedOutput)uow.readObject(XmlpSchedOutput.class, 
                                exp );
      }catch(Exception e){
        if( isDatabaseException(e) ){
          if( session != null )
            mHandler.terminateSession(session);
          session = mHandler.createWriteClientSession(true);
          if( uow != null )
            uow.release();
          uow = session.acquireUnitOfWork();
          out = (XmlpSchedOutput)uow.readObject(XmlpSchedOutput.class,
                            exp );
        }else
          throw new ProcessingException(
            e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage())
          );
      }
      //if out is null, do insertion
      if( out == null ){
          // The insert opens, commits and terminates its own session and sets the new id in
          // outputInfo.
          doInsertOutput(outputInfo, xmlData, documentData, false);
      } else {
        // The static setOutput overwrites status, name and storage type unconditionally and stores
        // the document stream through doInsertData before this commit.
        setOutput( outputInfo, uow, xmlData, documentData, out );
        uow.commit();
        uow.release();
      }
      if( session != null )
        mHandler.terminateSession(session);
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }
  }  
  
    /**
     * Callback for batchUpdate: sets the deleted flag on XmlpSchedHistorySummary, XmlpSchedHistory
     * or XmlpSchedOutput objects and leaves any other type untouched. It holds no state, so one
     * shared instance serves every call.
     */
    static class batchDelete implements batchFunction
    {
        public int execute( UnitOfWork uow, Object obj )
       {
            if( obj instanceof XmlpSchedHistorySummary )
                ((XmlpSchedHistorySummary) obj).setDeleted(toCharacter(true));
            else if( obj instanceof XmlpSchedHistory )
                ((XmlpSchedHistory) obj).setDeleted(toCharacter(true));
            else if( obj instanceof XmlpSchedOutput )
                ((XmlpSchedOutput)obj).setDeleted(toCharacter(true));           
           // Returns 0 whatever object it was given.
           return 0;
        }
   }
  
  /**
   * Shared stateless instance handed to batchUpdate by deleteOutput(int[]).
   */
  static batchDelete batchDeleteFunc = new batchDelete();
  
  /**
   * Marks the given set of output elements as deleted.
   *
   * @param outputIds
   *
   * @throws oracle.xdo.servlet.scheduler.ProcessingException exception
   * if an error occures.
   */
  public void deleteOutput(int[] outputIds)
      throws oracle.xdo.servlet.scheduler.ProcessingException {
    ExpressionBuilder builder = new ExpressionBuilder();
    // Only rows still marked 'N' are selected, so outputs already deleted are not touched again;
    // the condition is applied to XmlpSchedHistorySummary.
    Expression exp = builder.get("deleted").equal('N').and(builder.get("outputId").in(outputIds));
    batchUpdate(XmlpSchedHistorySummary.class, exp, batchDeleteFunc);
  } // deleteOutput(int[])
  
  /**
   *   Get All Output 
   * 
   * @param outputIdSet  The outputId set.
   */
  public DataList getAllOutput(int[] outputIdSet, String sortBy,
                       boolean ascent, int idxStart, int cnt)
    throws ProcessingException
  {
    ExpressionBuilder ex = new ExpressionBuilder();
    
    // Deleted outputs are always excluded; a null or empty outputIdSet means no id restriction at
    // all rather than no results.
    Expression expOutputId = ex.get("deleted").equal('N');
    if( outputIdSet != null && outputIdSet.length > 0 )
      expOutputId = expOutputId.and(ex.get("outputId").in(outputIdSet));
    // outputOrder turns sortBy and ascent into the ordering array; queryOutput reads the page and
    // returns only its DataList slot.
    Expression[] ords = outputOrder(ex, sortBy, ascent);
    return queryOutput(expOutputId, ords, idxStart, cnt, null);
  }
  
    /**
     * Convenience overload that applies no filter.
     */
    public DataList getOutput(int[] outputIdSet, int idUser,
                  String user, String reportUrl, String status,
                  int idxStart, int cnt, String sortBy,
                  boolean ascent, boolean public_reports,
                  boolean private_reports)
        throws ProcessingException {
        return getOutput(outputIdSet, idUser, user, reportUrl, status,
                         idxStart, cnt, sortBy,
                         ascent, public_reports,
                         private_reports, (DataHandlerFilter)null);
    }

    /**
     *   Get Output
     * 
     * @param outputIdSet  The outputId set.
     */
    public DataList getOutput(int[] outputIdSet, int idUser,
                  String user, String reportUrl, String status,
                  int idxStart, int cnt, String sortBy,
                  boolean ascent, boolean public_reports,
                  boolean private_reports,
                  DataHandlerFilter filter)
        throws ProcessingException {
        Logger.log( "ToplinkDataHandler.getOutput() : called", 1 );
        Logger.log( "ToplinkDataHandler.getOutput() : obtaining client session.", 
                1 );
        
        ExpressionBuilder ex = new ExpressionBuilder();
        // user_is_parent false makes outputExpr compare idUser with the related job's jobId.
        Expression expr = outputExpr(ex, outputIdSet, idUser, false,
                                     user, reportUrl, status,
                                     public_reports, private_reports);
        Expression[] ords = outputOrder(ex, sortBy, ascent);
        DataList result =
            queryOutput(expr, ords, idxStart, cnt, filter);
        return result;
    }

    /**
     *   Get Output, further restricted by the relation selections (see relationExpr).
     */
    public DataList getOutput(int[] outputIdSet, int idUser,
                  String user, String reportUrl, String status,
                  Object[] relations,
                  int idxStart, int cnt, String sortBy,
                  boolean ascent, boolean public_reports,
                  boolean private_reports,
                  DataHandlerFilter filter)
        throws ProcessingException {
        ExpressionBuilder ex = new ExpressionBuilder();
        Expression expr = and(outputExpr(ex, outputIdSet, idUser, false,
                                         user, reportUrl, status,
                                         public_reports, private_reports),
                              relationExpr(ex, relations));
        return queryOutput(expr, outputOrder(ex, sortBy, ascent), idxStart, cnt, filter);
    }


  /**
   *   Get Output
   *
   * @param outputIdSet  The outputId set.
   */
  public DataList getOutput(int[] outputIdSet, int idUser,
                            int idxStart, int cnt, 
                            boolean ascent, boolean public_reports,
                            boolean private_reports)
    throws ProcessingException
  {
    try{
      ExpressionBuilder ex = new ExpressionBuilder();
      String jobId = "jobId";
      Expression expr = idUser >= 0 ?
        and(ex.get("deleted").equal('N'),
          and( outputIdSet != null ? ex.get("outputId").in(outputIdSet) : (Expression)null,
            and( ex.get(jobId).equal(new Long(idUser)),
              or( !public_reports && private_reports ?
                    ex.get("xmlpSchedJob").get("sharedOption").equal('N') : (Expression)null,
                  !private_reports && public_reports ?
                    ex.get("xmlpSchedJob").get("sharedOption").equal('Y') : (Expression)null)
              )
            )
          ) :
        and(ex.get("deleted").equal('N'),
          outputIdSet != null ? ex.get("outputId").in(outputIdSet) : (Expression)null);
      
      // relationExpr is called with no relations, and its result is combined with and like any
      // other restriction.
      expr = and( expr, relationExpr(ex, null) );
      // No ordering is added, so rows come back in whatever order the database returns them.
      DataList result = queryOutput(expr, null, idxStart, cnt, null);
      return result;
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                         e.getMessage()));
    }
  }
  
   /**
    * Reads one output by id and converts it with XmlpSchedOutput.getOutputInfo; the read is
    * retried once after a database exception.
    */
   public OutputInfo getOutput(int idOutput)
        throws ProcessingException {
        OutputInfo result = null;
        try {
            ExpressionBuilder ex = new ExpressionBuilder();
            XmlpSchedOutput output = getOutput(ex.get("outputId").equal((long)idOutput));
            result = XmlpSchedOutput.getOutputInfo(output);
            return result;
        } catch (Exception e) {
            if (e instanceof ProcessingException)
                throw (ProcessingException)e;
            else
                throw new ProcessingException(e.toString()+": "+
                                            (e.getMessage() == null ? "" : 
                                             e.getMessage()));
        }
    }

    /**
     *   Copies the output info onto the output record and stores its data.
     */
    private static void setOutput( OutputInfo outputInfo,
                                  UnitOfWork uow,
                                  InputStream xmlData,
                                  InputStream documentData,
                                  XmlpSchedOutput out ) throws Exception {
        out.setLastUpdated( new Timestamp( System.currentTimeMillis() ) );
        // The document flags and content type change only when a document stream is supplied;
        // without one, the stored flags stay as they were.
        if ( documentData != null ){
            out.setDocumentDataAvailable( toCharacter(true) );
            out.setDocumentDataCompressed( toCharacter(outputInfo.isDocumentDataCompressed()) );
            out. setDocumentDataContentType( outputInfo.getDocumentDataContentType() );
            outputInfo.setDocumentDataAvailable( true );
        }
        // Status, name and storage type are always copied, so a null name or storage type in
        // outputInfo is written as null.
        out.setStatus( new Character(outputInfo.getStatus()) );
        if( outputInfo.getOutputParameters() != null )
            out.setOutputParameters( serializeProperties( outputInfo.getOutputParameters() ));
        out.setOutputName( outputInfo.getOutputName() );
        out.setStorageType( outputInfo.getStorageType() );
        // The stream data is written last, in the same unit of work, after the row fields are set.
        doInsertData( out, xmlData, documentData, uow );
    }

    /**
     * Inserts a new XmlpSchedOutput row and its data: the row is registered with creation time,
     * job name, job id and the not-deleted flag, committed with commitAndResume to obtain its id,
     * then completed by the static setOutput and committed again. The terminated session is
     * returned, and the new id is stored in outputInfo.
     */
    private Session doInsertOutput( OutputInfo outputInfo,
                                   InputStream xmlData,
                                   InputStream documentData, boolean refresh )
            throws Exception {
        Session session = null;
        try {
            session = mHandler.createWriteClientSession( refresh );
            UnitOfWork uow = session.acquireUnitOfWork();
            XmlpSchedOutput out0 = new XmlpSchedOutput();
            XmlpSchedOutput out = (XmlpSchedOutput)uow.registerObject(out0);
            out.setCreated      (new Timestamp( System.currentTimeMillis() ));
            out.setJobName      (outputInfo.getUserJobName() );
            out.setDeleted      (toCharacter(false));
            out.setJobId        (new Long( outputInfo.getJobId() ));
            // The intermediate commit writes the row before its data is stored, keeping the unit
            // of work open for the second commit.
            uow.commitAndResume();
            setOutput( outputInfo, uow, xmlData, documentData, out );
            uow.commit();
            uow.release();
            if( session != null )
                mHandler.terminateSession( session );
            outputInfo.setOutputId( out.getOutputId().intValue() );
            return session;
        } catch (Exception ex) {
            if( ex instanceof ProcessingException )
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(
                                ex.toString() + ": " +
                                (ex.getMessage() == null ? "" : ex.getMessage()));
        }
    }
    
  /**
   * Returns early when there is nothing to store: no streams and a storage type other than "db".
   * The document stream is stored in chunks, zipped when the output is marked compressed. The XML
   * data stream is not stored: the output row has no locator for it.
   */
  private static void doInsertData(
      XmlpSchedOutput out,
      InputStream xmlDataSrc,
      InputStream documentDataSrc,
      UnitOfWork uow ) throws Exception {
    //there is no data to insert really
    if (xmlDataSrc == null && documentDataSrc == null &&
        !out.getStorageType().equals("db"))
      return;
    try {
      XmlpSchedData xmlData = null;
      XmlpSchedData documentData = null;
      // Stored as the other output writers store it, so fetchDocumentData reads it back: a chunk
      // chain, zipped when compressed, and the output's locator holding the first chunk's id.
      if ( documentDataSrc != null ){
        documentData = ToplinkSchedJobDataHandler.insertScheduleData(
          documentDataSrc, toBoolean( out.getDocumentDataCompressed() ), uow );
        if( documentData != null ){
          out.setStorageType( "db" );
          out.setDocumentLocator( Long.toString( documentData.getDataId().longValue() ) );
        }
      }
      // commitAndResume keeps the unit of work open for the caller's commit.
      uow.commitAndResume();
    } catch (Exception ex) {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString()+": "+
                                        (ex.getMessage() == null ? "" :
                                         ex.getMessage()));
    }

  }
  
  /**
   * Inserts one delivery for outputId inside the caller's unit of work when outProps is non-null:
   * status 'X', equal created and last-updated times, and the serialized properties.
   * commitAndResume writes it so its id can be read; a null outProps inserts nothing and returns
   * -1.
   */
  private static int doInsertDelivery(Long outputId, Properties outProps,
          UnitOfWork uow) throws Exception {
    int outputid = -1;
    if( outProps != null ) {
      XmlpSchedDelivery delivery = null;
      Timestamp ts = new Timestamp( System.currentTimeMillis() );
      delivery = (XmlpSchedDelivery)uow.newInstance(XmlpSchedDelivery.class);
      delivery.setCreated(ts);
      delivery.setLastUpdated( ts );
      delivery.setStatus(new Character('X'));
      delivery.setDeliveryParameters(serializeProperties(outProps));
      delivery.setOutputId(outputId);
      uow.commitAndResume();
      outputid = delivery.getDeliveryId().intValue();
    }
    return outputid;
  }
  
  /**
   * Returns only the DataList slot of queryOutput2, dropping the counts.
   */
  private DataList queryOutput(
    Expression cond,
    Expression[] orders,
    int idxStart,
    int cnt,
    DataHandlerFilter filter) throws ProcessingException {
    Object[] ret = queryOutput2( cond, orders, idxStart,
                                 cnt, filter );
    return (DataList)ret[3];
  }

    /**
     * Cursored page of XmlpSchedOutput rows converted to OutputInfo, returned as five slots: 0
     * total rows matching cond, 1 the 1-based start used, 2 rows returned, 3 the DataList, 4 rows
     * the filter rejected among those read. Start 1 with count 0 goes to queryOutput3 instead.
     */
    private Object[] queryOutput2(Expression cond, Expression[] orders,
                  int idxStart, int cnt, DataHandlerFilter filter)
        throws ProcessingException {
        
    if(idxStart == 1 && cnt == 0)
      return queryOutput3( cond, orders, filter );
        
        try {

            Session session = mHandler.createReadClientSession(false);
            int cntTotal = 0;
            int cntExclude = 0;
            DataList result = new DataList();
            ReadAllQuery q = null;

            q = new ReadAllQuery(XmlpSchedOutput.class, cond);

            if (orders != null)
                for (Expression e : orders)
                    q.addOrdering(e);
            if (mCanDisableCache)
                q.doNotCacheQueryResults();
                
            q.useCursoredStream();
            q.setQueryTimeout(mHandler.getQueryTimeout());

            CursoredStream cs = null;

            Logger.log( "ToplinkDataHandler.queryOutput() : " +
                              "calling executeQuery().", 
                              1 );
            
            try {
               cs = (CursoredStream)session.executeQuery(q);
            } catch (Exception e) {
               // A lost connection gets one more attempt on a read session created with refresh
               // true; a failure on that attempt leaves through the outer catch.
               if( isDatabaseException(e) ) {
                  // the server's connection to the database was lost..
                  // Try one more time
                  // get a new ServerSession (one that is connected to the 
                  // database) and try again.
                  if (session != null)
                     mHandler.terminateSession(session);
                  session = mHandler.createReadClientSession(true);
                  cs = (CursoredStream)session.executeQuery(q);
               }else {
                  throw new ProcessingException(e.toString()+": "+
                                   (e.getMessage() == null ? "" : e.getMessage()));
               }
            }
            
            Logger.log( "ToplinkDataHandler.queryOutput() : " + 
                              "finished calling executeQuery().", 
                              1 );
            
            Object obj = null;
            // idxStart becomes the number of rows to skip (1 gives 0, 21 gives 20, zero or
            // negative gives 0); it is converted back for slot 1.
            idxStart = idxStart <= 0 ? 0 : idxStart - 1;
            // Exactly 0 becomes unlimited; a negative count never equals the list size, so it also
            // reads to the end of the stream.
            cnt = cnt == 0 ? Integer.MAX_VALUE : cnt;

            // size() on the cursored stream gives the number of rows the query matches,
            // independent of the page; it fills slot 0.
            cntTotal = cs.size();

            int i = 0;
            for (; cs.hasNext() && i < idxStart; i++) {
                obj = cs.next();
            }
            // A start beyond the last row leaves an empty list while slot 0 still reports the
            // total.
            if (i == idxStart) {
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutput2 " +
                                "start judge call." 
                                , 1 );
                long time_start = System.currentTimeMillis();
                while (cs.hasNext()) {
                    obj = cs.next();
                    if (filter != null)
                        if (!filter.judge(obj)) {
                            cntExclude++;
                            continue;
                        }
                    // The filter sees the entity; only rows it accepts are converted to
                    // OutputInfo.
                    result.add(XmlpSchedOutput.getOutputInfo((XmlpSchedOutput)obj));
                    if (result.size() == cnt)
                        break;
                }
                long time_spent = System.currentTimeMillis() - time_start;
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutput2 " +
                            "finished judge call. Time spent " + time_spent +
                            " entries processed " + 
                            (result.size() + cntExclude) 
                           , 1 );
                result.setMaxDataSize(cs.available());
            }
            cs.close();
            mHandler.terminateSession(session);

            // Example: idxStart 21 and cnt 20 on 100 matches with no filter give total 100, start
            // 21, returned 20 and excluded 0.
            Object[] ret = new Object[5];
            ret[0] = new Integer(cntTotal);
            ret[4] = new Integer(cntExclude);
            ret[1] = new Integer(idxStart + 1);
            ret[2] = new Integer(result.size());
            ret[3] = result;
            return ret;
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString()+": "+
                                          (ex.getMessage() == null ? "" : 
                                           ex.getMessage()));
        }
    }

    /**
     * Non-cursored variant of queryOutput2: reads all matches into a Vector, converts every row
     * the filter accepts, and reports start 1, the Vector size as total and the rejected count.
     */
    private Object[] queryOutput3( Expression cond, Expression[] orders,
                  DataHandlerFilter filter ) 
        throws ProcessingException {
        try {
            Session session = mHandler.createReadClientSession(false);
            int cntTotal = 0;
            int cntExclude = 0;
            DataList result = new DataList();
            ReadAllQuery q = null;

            q = new ReadAllQuery(XmlpSchedOutput.class, cond);

            if( orders != null )
                for( Expression e: orders )
                    q.addOrdering(e);
            if( mCanDisableCache )
                q.doNotCacheQueryResults();
                
            q.setQueryTimeout( ToplinkDataHandler.getQueryTimeout() );
            Vector objs = null;
            Logger.log( "ToplinkDataHandler.queryOutput() : " +
                              "calling executeQuery().", 
                              1 );
            
            try {
                objs = (Vector)session.executeQuery(q);
            } catch (Exception e) {
                if( isDatabaseException(e) ) {
                    // the server's connection to the database was lost..
                    // Try one more time
                    // get a new ServerSession (one that is connected to the 
                    // database) and try again.
                    if (session != null)
                        mHandler.terminateSession(session);
                    session = mHandler.createReadClientSession(true);
                    objs = (Vector)session.executeQuery(q);
                }else {
                    throw new ProcessingException(e.toString()+": "+
                                     (e.getMessage() == null ? "" : e.getMessage()));
                }
            }
            
            Logger.log( "ToplinkDataHandler.queryOutput() : " + 
                              "finished calling executeQuery().", 
                              1 );
            
            Object obj = null;

            if( objs != null ){
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutput3 " +
                                "start judge call." 
                                , 1 );
                long time_start = System.currentTimeMillis();
                cntTotal = objs.size();
                for( Iterator itor = objs.iterator(); itor.hasNext(); ){
                    obj = itor.next();
                    if( filter != null ) {
                        if( !filter.judge( obj ) ){
                            cntExclude++;
                            continue;
                        }
                    }
                    result.add(XmlpSchedOutput.getOutputInfo((XmlpSchedOutput)obj)); 
                }
              long time_spent = System.currentTimeMillis() - time_start;
              Logger.log( "ToplinkSchedOutputDataHandler.queryOutput3 " +
                           "finished judge call. Time Spent " + 
                           time_spent + " Entries processed " + cntTotal 
                          , 1 );
            }
            mHandler.terminateSession(session);

            Object[] ret = new Object[5];
            ret[0] = new Integer(cntTotal);
            ret[4] = new Integer(cntExclude);
            ret[1] = new Integer(1);
            ret[2] = new Integer(result.size());
            ret[3] = result;
            return ret;

        } catch (Exception ex) {
            if( ex instanceof ProcessingException )
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString()+": "+
                                          (ex.getMessage() == null ? "" : 
                                           ex.getMessage()));
        }
    } 
    
  //query4 is used when the session cannot use a scrollable cursor with blobs
    private Object[] queryOutput4(Expression cond, Expression[] orders,
                  int idxStart, int cnt, DataHandlerFilter filter)
        throws ProcessingException {
        try {

            // Same paging, counts and retry as queryOutput2; only the mapped class that is read
            // and converted differs.
            Session session = mHandler.createReadClientSession(false);
            int cntTotal = 0;
            int cntExclude = 0;
            DataList result = new DataList();
            ReadAllQuery q = null;

            //use XmlpSchedOutputStatus instead of XmlpSchedOutput
            q = new ReadAllQuery(XmlpSchedOutputStatus.class, cond);

            if (orders != null)
                for (Expression e : orders)
                    q.addOrdering(e);
            if (mCanDisableCache)
                q.doNotCacheQueryResults();
                
            q.useCursoredStream();
            q.setQueryTimeout(mHandler.getQueryTimeout());

            CursoredStream cs = null;

            Logger.log( "ToplinkDataHandler.queryOutput() : " +
                              "calling executeQuery().", 
                              1 );
            
            try {
               cs = (CursoredStream)session.executeQuery(q);
            } catch (Exception e) {
               if( isDatabaseException(e) ) {
                  // the server's connection to the database was lost..
                  // Try one more time
                  // get a new ServerSession (one that is connected to the 
                  // database) and try again.
                  if (session != null)
                     mHandler.terminateSession(session);
                  session = mHandler.createReadClientSession(true);
                  cs = (CursoredStream)session.executeQuery(q);
               }else {
                  throw new ProcessingException(e.toString()+": "+
                                   (e.getMessage() == null ? "" : e.getMessage()));
               }
            }
            
            Logger.log( "ToplinkDataHandler.queryOutput() : " + 
                              "finished calling executeQuery().", 
                              1 );
            
            Object obj = null;
            idxStart = idxStart <= 0 ? 0 : idxStart - 1;
            cnt = cnt == 0 ? Integer.MAX_VALUE : cnt;

            cntTotal = cs.size();

            int i = 0;
            for (; cs.hasNext() && i < idxStart; i++) {
                obj = cs.next();
            }
            if (i == idxStart) {
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutput4 " +
                                "start judge call." 
                                , 1 );
                long time_start = System.currentTimeMillis();
                while (cs.hasNext()) {
                    obj = cs.next();
                    if (filter != null)
                        if (!filter.judge(obj)) {
                            cntExclude++;
                            continue;
                        }
                    // Rows here are XmlpSchedOutputStatus objects, so they are converted with that
                    // class's getOutputInfo, and the filter receives that type rather than
                    // XmlpSchedOutput.
                    result.add(XmlpSchedOutputStatus.getOutputInfo(obj));
                    if (result.size() == cnt)
                        break;
                }
                long time_spent = System.currentTimeMillis() - time_start;
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutput4 " +
                            "finished judge call. Time spent " + time_spent +
                            " entries processed " + 
                            (result.size() + cntExclude) 
                           , 1 );
                result.setMaxDataSize(cs.available());
            }
            cs.close();
            mHandler.terminateSession(session);

            Object[] ret = new Object[5];
            ret[0] = new Integer(cntTotal);
            ret[4] = new Integer(cntExclude);
            ret[1] = new Integer(idxStart + 1);
            ret[2] = new Integer(result.size());
            ret[3] = result;
            return ret;
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString()+": "+
                                          (ex.getMessage() == null ? "" : 
                                           ex.getMessage()));
        }
    }
    
  /**
   * Reads one XmlpSchedOutput matching n, or null when none does; a database exception is retried
   * once on a refreshed read session, and the session in use is terminated afterwards.
   */
  private XmlpSchedOutput getOutput(Expression n) 
    throws Exception
  {
    XmlpSchedOutput result = null;
    Session session = mHandler.createReadClientSession(false);
    try{
      result = (XmlpSchedOutput)session.readObject(XmlpSchedOutput.class, 
                            n);
    }catch(Exception e){
      if( isDatabaseException(e) ){
        if( session != null )
          mHandler.terminateSession(session);
        session = mHandler.createReadClientSession(true);
        result = (XmlpSchedOutput)session.readObject(XmlpSchedOutput.class, 
                              n);
      }else
        throw new ProcessingException(e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage()));
    }
      if( session != null )
        mHandler.terminateSession(session);
    return result;
  }
  
  /**
   * Builds the expression selecting public outputs, optionally of one report.
   * @param ex
   */
  private static Expression urlExpr(ExpressionBuilder ex,
                    boolean public_reports,
                    String reportUrl) {
    // Without public_reports the result is null; with it, non-deleted outputs whose job is shared
    // ('Y'), further limited to reportUrl when that is non-null.
    Expression url = null;
    if (public_reports) {
        url =
             and(ex.get("deleted").equal('N'),
                 and(ex.get("xmlpSchedJob").get("sharedOption").equal('Y'),
                     reportUrl != null ?
                     ex.get("xmlpSchedJob").get("reportUrl").equal(reportUrl) :
                     (Expression)null));
    }

    return url;
  }

    /**
     * Builds the common output filter. Every branch requires deleted 'N' and, when given, outputId
     * in outputIdSet and a status match. A null status, or one whose first character is 'a', adds
     * no status condition; otherwise status must equal that first character, e.g. "S" gives status
     * = 'S'. The job, URL, owner and sharing conditions apply only when idUser is 0 or above.
     */
    private static Expression outputExpr(ExpressionBuilder ex,
                                         int[] outputIdSet, int idUser,
                                         boolean user_is_parent,
                                         String user, String reportUrl,
                                         String status,
                                         boolean public_reports,
                                         boolean private_reports) {
        // user_is_parent switches the attribute of the related xmlpSchedJob that is compared with
        // idUser from jobId to parentJobId.
        String jobId = user_is_parent ? "parentJobId" : "jobId";
        // With only private_reports the job's sharedOption must be 'N'; with only public_reports
        // it must be 'Y'; with both or neither, both operands passed to or are null.
        Expression expr =
            idUser >= 0 ?
            and(ex.get("deleted").equal('N'),
                and(outputIdSet != null ?
                    ex.get("outputId").in(outputIdSet) : (Expression)null,
                    and(reportUrl != null ?
                        ex.get("xmlpSchedJob").get("reportUrl").equal(reportUrl) :
                        (Expression)null,
                        and(ex.get("xmlpSchedJob").get(jobId).equal(new Long(idUser)),
                            and(status != null &&
                                status.charAt(0) != 'a' ?
                                ex.get("status").equal(new Character(status.charAt(0))) :
                                (Expression)null,
                                and(user != null ?
                                    ex.get("xmlpSchedJob").get("owner").equal(user) :
                                    (Expression)null,
                                    or(!public_reports &&
                                       private_reports?
                                       ex.get("xmlpSchedJob").get("sharedOption").equal('N') :
                                       (Expression)null,
                                       !private_reports &&
                                       public_reports?
                                       ex.get("xmlpSchedJob").get("sharedOption").equal('Y') :
                                       (Expression)null)
                                    )
                                )
                            )
                        )
                    )
                ) :
            and(ex.get("deleted").equal('N'),
                and(outputIdSet != null ?
                    ex.get("outputId").in(outputIdSet) : (Expression)null,
                    status != null &&
                    status.charAt(0) != 'a' ?
                    ex.get("status").equal(new Character(status.charAt(0))) :
                    (Expression)null)
                );
        return expr;
    }

  
  /**
   * Return the output data Inputstream corresponding to the output Id and type.
   *
   * @param outputId
   * @param extractHtmlFromZip Used by webservices. Wheather to return
   *         the Input stream to html from the zip file
   *
   * @return The document data stream, or null.
   *
   * @throws oracle.xdo.servlet.scheduler.ProcessingException exception
   * if an error occures.
   */
  public InputStream getDocumentData( int outputId, boolean extractHtmlFromZip )
  throws oracle.xdo.servlet.scheduler.ProcessingException {
      InputStream in = null;
      try{
          ExpressionBuilder ex = new ExpressionBuilder();
          // The output row is read through getOutput, which uses and terminates its own read
          // session.
          XmlpSchedOutput out = getOutput(ex.get("outputId").equal((long)outputId));
          if( out != null && toBoolean( out.getDocumentDataAvailable() ) ){
              String storageType = out.getStorageType();
              String dataId = out.getDocumentLocator();
              
              //retrieve lobloc                    
              if( storageType != null && storageType.equals( "db" ) &&
                      dataId != null ){
                  // Requires storage type "db" and a locator, which is parsed as the data row id.
                  Long lDataId = Long.parseLong( dataId );
                  // The data row is looked up by that id through queryObjects with start 1 and
                  // count 0, reusing the same ExpressionBuilder.
                  DataList result = queryObjects(XmlpSchedData.class,
                                                 ex.get("dataId")
                                                   .equal(lDataId.longValue()),
                                                 null,
                                                 1, 0);
                  if( result != null ){
                          // Only the first returned row is used, and its bytes are served from
                          // memory through a ByteArrayInputStream.
                          XmlpSchedData data = (XmlpSchedData)result.get(0);
                      in = new ByteArrayInputStream(data.getData());
                      // For compressed data the ZipInputStream is advanced to its first entry, so
                      // reads return that entry's uncompressed bytes.
                      if( toBoolean( out.getDocumentDataCompressed() ) ){
                          in = new ZipInputStream(in);
                          ((ZipInputStream)in).getNextEntry();
                          // With extractHtmlFromZip set and a stored content type of
                          // application/zip, the stream is replaced by Util.extractFileFromZip's
                          // result for original.html.
                          if( extractHtmlFromZip &&
                              out.getDocumentDataContentType()
                              .equals( "application/zip" ) )
                              //only decompress the original.html
                              //file from the zip file
                              in = Util.extractFileFromZip(in, "original.html");
                        }
                  }
              }
          }
      }catch(Exception e){
          in = null;
          if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage()));
      }
      return in;
  }
  
  /**
   * Deletes, inside the caller's unit of work, every object of class c whose outputId equals the
   * summary row's output id; commitAndResume writes the deletions, and nothing is committed when
   * there are no such rows.
   */
  public static void deleteOutputDeliveriesOrData( 
                                          UnitOfWork uow,
                                          XmlpSchedHistorySummary output,
                                          Class c )
    throws ProcessingException
  {
    try{
      ExpressionBuilder ex = new ExpressionBuilder();
      Expression condOutputId = ex.get("outputId").equal(output.getOutputId());
      
      Vector records = uow.readAllObjects( c, condOutputId );
      if( records != null && records.size() > 0){
        uow.deleteAllObjects( records );
        uow.commitAndResume();
      }
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage()));
    }
  }

  /**
   * Removes the history of one job: for each XmlpSchedHistorySummary of the job its deliveries and
   * data rows are deleted first, then the summaries themselves, all in the caller's unit of work.
   */
  public static void deleteOutputHistories( UnitOfWork uow, 
                        XmlpSchedJobInstance job )
    throws ProcessingException
  {
    try{
      ExpressionBuilder ex = new ExpressionBuilder();
      Expression cond = ex.get("xmlpSchedJob").get("jobId").equal(job.getJobId());
      
      Vector histories = uow.readAllObjects( XmlpSchedHistorySummary.class, cond );
      
      if( histories != null && histories.size() > 0 ) {
          for( Iterator itor = histories.iterator(); itor.hasNext(); ){
            XmlpSchedHistorySummary history = (XmlpSchedHistorySummary)itor.next();
            //delete the deliveries
            deleteOutputDeliveriesOrData(uow, history,
                          XmlpSchedDelivery.class );
            //delete the data                                     
            deleteOutputDeliveriesOrData(uow, history,
                          XmlpSchedData.class );
            }
            //the histories are deleted last
            uow.deleteAllObjects( histories );
            
            // commitAndResume writes the deletions but leaves the unit of work open; the caller
            // remains responsible for its final commit and release.
            uow.commitAndResume();
        }    
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+(e.getMessage() == null ? "" : e.getMessage()));
    }
      
  }

  /**
   * Same filter as getOutput, with user_is_parent passed through, but the rows are grouped by job
   * through queryOutputHierarchy. completeHistory chooses XmlpSchedHistorySummary rows instead of
   * XmlpSchedHistory rows.
   */
  public DataList getOutputHierarchy(int[] outputIdSet, int idUser,
                     boolean user_is_parent,
                     String user, String reportUrl, 
                     String status, 
                     Object[] relations, 
                     int idxStart, int cnt, 
                     String sortBy,
                     boolean ascent, boolean public_reports,
                     boolean private_reports,
                     DataHandlerFilter filter,
                     boolean completeHistory)
    throws ProcessingException
  {
    try{
      ExpressionBuilder ex = new ExpressionBuilder();
      Expression expr = and(
          outputExpr(ex, outputIdSet,
                     idUser, user_is_parent,
                     user, reportUrl, status,
                     public_reports, private_reports),
          relationExpr(ex, relations)
        );
      Expression[] ords = outputOrder(ex, sortBy, ascent);
      Class outputClass = completeHistory ? 
        XmlpSchedHistorySummary.class : XmlpSchedHistory.class;
      DataList result =
        queryOutputHierarchy(outputClass, expr, ords,
                   idxStart, cnt, filter);
      return result;
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                         e.getMessage()));
    }
  }
  
  /**
   * Pages history rows and groups them. Output of a child job (parentJobId not -1) is grouped by
   * parent job and instance, other output by its own job id. Each list entry is a single
   * OutputInfo or, for groups of two or more, an Object[] of OutputInfo, where a child-job group
   * starts with a synthesized summary.
   */
  private DataList queryOutputHierarchy(Class outputClass,
                                        Expression cond,
                    Expression[] orders,
                    int idxStart, int cnt, DataHandlerFilter filter)
    throws ProcessingException
  {
    try{
      DataList result = new DataList();
      // A start of 0 or below returns a list holding just that start value as an Integer, without
      // querying.
      if( idxStart <= 0 ) {
        result.add( new Integer(idxStart) );
        return result;
      } else if (idxStart == 1 && cnt == 0) {
        // Start 1 with count 0 reads all rows without a cursor.
        return queryOutputHierarchy3( outputClass, cond, orders, filter );
      }
      
      Session session = mHandler.createReadClientSession(false);
      ReadAllQuery q = null;

      q = new ReadAllQuery( outputClass, cond );
      ExpressionBuilder ex = new ExpressionBuilder();
      // Parent job and instance are the leading sort keys, ahead of the caller's orders, so rows
      // sharing a parent job and instance arrive together.
      q.addOrdering(ex.get("xmlpSchedJob").get("parentJobId"));
      q.addOrdering(ex.get("xmlpSchedJob").get("instanceId"));
      if( orders != null )
        for( Expression e: orders )
          q.addOrdering(e);
      if( mCanDisableCache )
        q.doNotCacheQueryResults();

      q.useCursoredStream();
      q.setQueryTimeout( mHandler.getQueryTimeout() );
            
      CursoredStream cs = null;
            
      Logger.log( "ToplinkDataHandler.queryOutput() : " + 
                        "calling executeQuery().", 1 );
      
      try{
        cs = (CursoredStream)session.executeQuery(q);
      }catch(Exception e){
        if( isDatabaseException(e) ){
          if( session != null )
            mHandler.terminateSession(session);
          session = mHandler.createReadClientSession(true);
          cs = (CursoredStream)session.executeQuery(q);
        }else
          throw new ProcessingException(e.toString()+": "+
                          (e.getMessage() == null ? "" : e.getMessage()));
      }
            
      Logger.log( "ToplinkDataHandler.queryOutput() : " + 
                        "finished calling executeQuery().", 1 );
      
      Object obj = null;
      idxStart = idxStart <= 0 ? 0 : idxStart - 1;
      cnt = cnt == 0 ? Integer.MAX_VALUE : cnt;
      int i = 0;
      // The offset skips raw rows, not groups, and skipped rows bypass the filter.
      for( ; cs.hasNext() && i < idxStart; i++ ){
        obj = cs.next();
      }
      if( i == idxStart ){
        // Maps a parent job id to a map from instance id to group list, or a standalone job id
        // directly to its group list, so a later row finds the group it belongs to.
        Map<Long, Object> map_jobid_group = new HashMap<Long, Object>();
        Logger.log( "ToplinkSchedOutputDataHandler.queryOutputHierarchy " +
                        "start judge call." 
                        , 1 );
        long time_start = System.currentTimeMillis();
        while( cs.hasNext() ){
            obj = cs.next();
            if( filter != null ) {
                if( !filter.judge( obj ) )
                    continue;
            }
            // grouping returns result, so the size compared is the number of groups; e.g. cnt 10
            // stops on the row that opens the eleventh group, and that row is kept.
            if (grouping( result, getOutputInfo(obj), map_jobid_group ).size() 
            > cnt)
                break;
        }
        long time_spent = System.currentTimeMillis() - time_start;
        Logger.log( "ToplinkSchedOutputDataHandler.queryOutputHierarchy " +
                      "finished judge call. Time spent "  + time_spent 
                      , 1 );
      }
      cs.close();
            
      // getGroup needs the open session to read parent job instances for the summaries, so it runs
      // before the session is terminated.
      result = getGroup( result, session );

      mHandler.terminateSession(session);
            
      return result;

    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                          (e.getMessage() == null ? "" : e.getMessage()));
    }
  }
  
  /**
   * Non-cursored form of queryOutputHierarchy: same leading sort keys, reads all rows, groups
   * every row the filter accepts and builds summaries with getGroup.
   */
  private DataList queryOutputHierarchy3(Class outputClass,
                                        Expression cond,
                                        Expression[] orders,
                                        DataHandlerFilter  filter)
        throws ProcessingException {
        try {

            DataList result = new DataList();
            Session session = mHandler.createReadClientSession(false);
            ReadAllQuery q = null;

            q = new ReadAllQuery(outputClass, cond);

            ExpressionBuilder ex = new ExpressionBuilder();
            q.addOrdering(ex.get("xmlpSchedJob").get("parentJobId"));
            q.addOrdering(ex.get("xmlpSchedJob").get("instanceId"));

            if (orders != null)
                for (Expression e : orders)
                    q.addOrdering(e);
            if (mCanDisableCache)
                q.doNotCacheQueryResults();

            q.setQueryTimeout(mHandler.getQueryTimeout());

            Vector objs = null;

            Logger.log( "ToplinkDataHandler.queryOutput() : " +
                              "calling executeQuery().", 
                              1 );
            
            try {
                objs = (Vector)session.executeQuery(q);
            } catch (Exception e) {
               if( isDatabaseException(e) ) {
                  // the server's connection to the database was lost..
                  // Try one more time
                  // get a new ServerSession (one that is connected to the 
                  // database) and try again.
                  if (session != null)
                     mHandler.terminateSession(session);
                  session = mHandler.createReadClientSession(true);
                  objs = (Vector)session.executeQuery(q);
               }else {
                  throw new ProcessingException(e.toString()+": "+
                                   (e.getMessage() == null ? "" : e.getMessage()));
               }
            }
            
            Logger.log( "ToplinkDataHandler.queryOutput() : " + 
                              "finished calling executeQuery().", 
                              1 );

            if( objs != null ) {
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutputHierarchy3 " +
                                "start judge call." 
                                , 1 );
                long time_start = System.currentTimeMillis();
                Map<Long, Object> map_jobid_group = new HashMap<Long, Object>();
                for( Iterator itor = objs.iterator(); itor.hasNext(); ) {
                    Object obj = itor.next();
                    if( filter != null ) {
                        if( !filter.judge( obj ) )
                            continue;
                    }
                    grouping( result, getOutputInfo(obj), map_jobid_group );
                }
                long time_spent = System.currentTimeMillis() - time_start;
                Logger.log( "ToplinkSchedOutputDataHandler.queryOutputHierarchy3 " +
                            "finished judge call. Time spent "  + time_spent +
                            " Entries processed " + objs.size() 
                            , 1 );
            }

            result = getGroup( result, session );

            mHandler.terminateSession(session);
            return result;
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(
                  ex.toString()+": "+
                  (ex.getMessage() == null ? "" : ex.getMessage())
                );
        }
    }
    
    /**
     * Converts a history entity to OutputInfo according to its runtime class; any other object
     * gives null.
     */
    private static OutputInfo getOutputInfo( Object o ) {
        OutputInfo info = null;
        if( o instanceof XmlpSchedHistorySummary )
            info = XmlpSchedHistorySummary.getOutputInfo(
                                                (XmlpSchedHistorySummary)o
                                            );
        else if( o instanceof XmlpSchedHistory )
            info = XmlpSchedHistory.getOutputInfo(
                                                (XmlpSchedHistory)o
                                            );
        else if( o instanceof XmlpSchedOutput )
            info = XmlpSchedOutput.getOutputInfo(
                                                (XmlpSchedOutput)o
                                            );
        return info;
    }
    
    /**
     * Adds output to its group, creating the group and appending it to result the first time its
     * key is seen, and returns result. Map values are a nested instance map for parent job ids or
     * a list for standalone job ids, both keyed by Long. E.g. outputs (parent 7, instance 1),
     * (parent 7, instance 1), (parent 7, instance 2) make two groups of sizes 2 and 1.
     */
    private static DataList grouping( DataList result, OutputInfo output,
                final Map<Long, Object> map_jobid_group ) {
        Long tmp = null;
        long parent_job_id = output.getParentJobId();
        if( parent_job_id != -1 ) {
            tmp = new Long(parent_job_id);
            Map<Long, ArrayList<OutputInfo>> map_instanceid_group = 
                            (Map<Long, ArrayList<OutputInfo>>)map_jobid_group.get( tmp );
            if( map_instanceid_group == null ) {
                map_instanceid_group = new HashMap<Long, ArrayList<OutputInfo>>();
                map_jobid_group.put( tmp, map_instanceid_group );
            }
            if( map_instanceid_group != null ) {
                tmp = new Long(output.getInstanceId());
                ArrayList<OutputInfo> group = map_instanceid_group.get( tmp );
                if( group == null ) {
                    group = new ArrayList<OutputInfo>();
                    map_instanceid_group.put( tmp, group );
                    result.add( group );
                }
                group.add( output );
            }
            return result;
        } else {
            // Output whose parentJobId is -1 is grouped under its own job id.
            long job_id = output.getJobId();
            tmp = new Long(job_id);
            ArrayList<OutputInfo> group = (ArrayList<OutputInfo>)map_jobid_group.get( tmp );
            if( group == null ) {
                group = new ArrayList<OutputInfo>();
                map_jobid_group.put( tmp, group );
                result.add(group);
            }
            group.add( output );
            return result;
        }
    } // grouping()
    
    /**
     * Replaces each group in result in place: a one-element group becomes that OutputInfo; a
     * larger group becomes an Object[], and a child-job group first gains a summary entry at index
     * 0.
     */
    private static DataList getGroup( DataList result, Session session ) {
        Long tmp = null;
        ArrayList<OutputInfo> group = null;
        OutputInfo summary = null;
        
        for(int i = 0, j = result.size(); i < j; i++ ) {
            group = (ArrayList<OutputInfo>)result.get( i );
            if( group.size() == 1 )
                result.set( i, group.get(0) );
            else {
                OutputInfo first_node = group.get(0);
                if( first_node.getParentJobId() != -1 )
                {
                    // The parent's XmlpSchedJobInstance, looked up by parent job id, supplies the
                    // summary's status.
                    XmlpSchedJobInstance p = 
                        (XmlpSchedJobInstance)session.readObject( 
                            XmlpSchedJobInstance.class,
                            new ExpressionBuilder().get( "jobId" )
                              .equal(first_node.getParentJobId())
                        ); //get Parent status
                    // summary entry for the job outputs
                    summary = first_node.getOutputInfo();
                    // The summary, taken from first_node.getOutputInfo(), gets output id -1, the
                    // parent's job id as its job id, the group's instance id and parentJobId -1.
                    summary.setOutputId(-1);
                    summary.setJobId((int)first_node.getParentJobId());
                    summary.setInstanceId((int)first_node.getInstanceId());
                    summary.setParentJobId(-1);
                    // The loop starts at index 1 because the summary was built from the first row.
                    for( int m = 1, n = group.size(); m < n; m++ ) {
                        OutputInfo info = group.get(m);
                        outputInfoSummary( summary, info );
                    }
                    // if parent record does not exist, set the status to 'H'.
                    Character status = p == null?null:p.getStatus();
                    // A missing parent instance, or one with no status, gives status 'H'.
                    summary.setStatus(status == null? 'H':
                        status.charValue());
                    group.add( 0, summary );
                }
                // The group, now an Object[], replaces the list at the same index; groups of
                // standalone jobs get no summary.
                result.set( i, group.toArray() );
            }
        }
        return result;
    }
    
    /**
     * Widens summary's dates to cover src: created becomes the earlier date and lastUpdated the
     * later. A null date in src never replaces a non-null one in summary. E.g. summary created
     * 10:00 and src 09:00 gives 09:00; summary updated 10:00 and src 11:00 gives 11:00.
     */
    private static void outputInfoSummary( OutputInfo summary, OutputInfo src ){
        if( summary == null || src == null )
            return;
        Date d = src.getDateCreated();
        Date sd = summary.getDateCreated();
        if( sd == null || ( d != null && sd.compareTo( d ) > 0 ) )
            summary.setDateCreated( d );
        d = src.getDateLastUpdated();
        sd = summary.getDateLastUpdated();
        if( sd == null || ( d != null && sd.compareTo( d ) < 0 ) )
            summary.setDateLastUpdated( d );
    }

  
  /**
   * Generic entity page returning only the DataList slot of queryObjects2; rows stay as entities
   * of class c.
   */
  private DataList queryObjects(Class c,
                  Expression cond,
                  Expression orders,
                  int idxStart, int cnt)
    throws ProcessingException
  {
    Object[] ret = queryObjects2(c, cond, orders, 
                   idxStart, cnt, null);
    return (DataList)ret[3];            
  }

    /**
     * Same five-slot paging as queryOutput2 for any mapped class c, with a single ordering
     * expression and no conversion of the rows.
     */
    private Object[] queryObjects2(Class c,
                 Expression cond,
                 Expression orders,
                 int idxStart, int cnt,
                 DataHandlerFilter filter)
        throws ProcessingException {
        
        if(idxStart == 1 && cnt == 0)
            return queryObjects3( c, cond, orders, filter );
        
        int cntTotal = 0;
        int cntExclude = 0;
        DataList result = new DataList();
        try {

            Session session = mHandler.createReadClientSession(false);
            ReadAllQuery q = null;
            q = new ReadAllQuery(c, cond);
            if (orders != null)
                q.addOrdering(orders);
            if (mCanDisableCache)
                q.doNotCacheQueryResults();
            q.useCursoredStream();
            q.setQueryTimeout(mHandler.getQueryTimeout());

            CursoredStream cs = null;
            try {
                cs = (CursoredStream)session.executeQuery(q);
            } catch (Exception e) {
                if( isDatabaseException(e) ){
                    if( session != null )
                        mHandler.terminateSession(session);
                    session = mHandler.createReadClientSession(true);
                    cs = (CursoredStream)session.executeQuery(q);
                } else
                    throw new ProcessingException(e.toString()+": "+
                                                  (e.getMessage() == null ? "" :
                                   e.getMessage()));
            }
            
            Object obj = null;
            idxStart = idxStart <= 0 ? 0 : idxStart - 1;
            cnt = cnt == 0 ? Integer.MAX_VALUE : cnt;
            int i = 0;
            
            cntTotal = cs.size();
            
            for (; cs.hasNext() && i < idxStart; i++) {
                obj = cs.next();
            }
            if (i == idxStart) {
                Logger.log( "ToplinkSchedOutputDataHandler.queryObjects2 " +
                                "start judge call." 
                                , 1 );
                long time_start = System.currentTimeMillis();
              while (cs.hasNext()) {
                obj = cs.next();
                if (filter != null) {
                  if (!filter.judge(obj)) {
                    cntExclude++;
                    continue;
                  } 
                } 
                result.add(obj);
                if (result.size() == cnt)
                  break;
              }
                long time_spent = System.currentTimeMillis() - time_start;
                Logger.log( "ToplinkSchedOutputDataHandler.queryObjects2 " +
                                "finished judge call. Time spent "  + time_spent +
                                " entries processed " +
                                (result.size()+cntExclude) 
                                , 1 );
              result.setMaxDataSize(cs.available());
            }
            cs.close();
            mHandler.terminateSession(session);
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString()+": "+
                                                (ex.getMessage() == null ? "" :
                                 ex.getMessage()));
        }

        // Slot 1 is the 1-based start used; a start of 0 or below reports 1.
        Object[] ret = new Object[5];
        ret[0] = new Integer(cntTotal);
        ret[4] = new Integer(cntExclude);
        ret[1] = new Integer(idxStart + 1);
        ret[2] = new Integer(result.size());
        ret[3] = result;
        return ret;            
    }

    /**
     * Non-cursored form of queryObjects2 for start 1 and count 0: reads every match into a Vector
     * and applies the filter; slot 1 is always 1.
     */
    private Object[] queryObjects3( Class c, Expression cond, Expression orders,
                                    DataHandlerFilter filter ) 
        throws ProcessingException {
        int cntTotal = 0;
        int cntExclude = 0;
        DataList result = new DataList();
        try {
            Session session = mHandler.createReadClientSession(false);
            ReadAllQuery q = null;
            q = new ReadAllQuery(c, cond);
            if (orders != null)
                q.addOrdering(orders);
            if (mCanDisableCache)
                q.doNotCacheQueryResults();
            q.setQueryTimeout(mHandler.getQueryTimeout());
            Vector objs = null;
            try {
                objs = (Vector)session.executeQuery(q);
            } catch (Exception e) {
                if( isDatabaseException(e) ){
                    if( session != null )
                        mHandler.terminateSession(session);
                    session = mHandler.createReadClientSession(true);
                    objs = (Vector)session.executeQuery(q);
                } else
                    throw new ProcessingException(e.toString()+": "+
                                                  (e.getMessage() == null ? "" :
                                   e.getMessage()));
            }
            if( objs != null ){
                cntTotal = objs.size();
                Logger.log( "ToplinkSchedOutputDataHandler.queryObjects3 " +
                                "start judge call." 
                                , 1 );
                long time_start = System.currentTimeMillis();
                for( Iterator itor = objs.iterator(); itor.hasNext(); ){
                    Object obj = itor.next();
                    if( filter != null ) {
                        if( !filter.judge( obj ) ){
                            cntExclude++;
                            continue;
                        }
                    }
                    result.add( obj );
                }
                long time_spent = System.currentTimeMillis() - time_start;
                Logger.log( "ToplinkSchedOutputDataHandler.queryObjects3 " +
                                "finished judge call. Time spent "  + time_spent + 
                                " entries processed " + cntTotal 
                                , 1 );
                mHandler.terminateSession(session);
            }
        } catch (Exception ex) {
            if( ex instanceof ProcessingException )
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString()+": "+
                                              (ex.getMessage() == null ? "" :
                                               ex.getMessage()));
        }

        Object[] ret = new Object[5];
        ret[0] = new Integer(cntTotal);
        ret[4] = new Integer(cntExclude);
        ret[1] = new Integer(1);
        ret[2] = new Integer(result.size());
        ret[3] = result;
        return ret;            
    } 
    
  /**
   * Recomputes an output's delivery status from its top-level deliveries and saves it: outputId is
   * parsed as decimal text, DeliveryInfo.getStatus(list, true) gives an index into
   * DeliveryInfo.STATUSES, and updateOutputStatus then writes the summary row.
   */
  public void updateOutputDeliveryStatus( String outputId )
    throws oracle.xdo.servlet.scheduler.ProcessingException
  {
    try{
      // A non-numeric outputId throws NumberFormatException, which is wrapped as
      // ProcessingException.
      OutputInfo output = getOutput(Integer.parseInt(outputId));
      DataList list = getOutputDeliveries(output);
      output.setDeliveryStatus( DeliveryInfo.STATUSES[
                    DeliveryInfo.getStatus(list, true)] );
      updateOutputStatus(output);
    }catch(Exception e){
      if (e instanceof ProcessingException)
        throw (ProcessingException)e;
      else
        throw new ProcessingException(e.toString()+": "+
                                        (e.getMessage() == null ? "" : 
                                          e.getMessage()));
    }    
  }
  
    /**
     * Reads deliveries by id, or by parent delivery id when parent_id_queried is true, in
     * deliveryId order and as DeliveryInfo. Returns null, not an empty list, when nothing matches.
     */
    public DataList getDeliveryList(int[] ids, boolean parent_id_queried)
        throws ProcessingException {
        DataList result = null;
        try {

            ExpressionBuilder ex = new ExpressionBuilder();
            Expression expr = null;
            if (parent_id_queried)
                expr = ex.get("parentDeliveryId").in(ids);
            else
                expr = ex.get("deliveryId").in(ids);
            Expression ord = ex.get("deliveryId").ascending();
            DataList tmp = queryObjects(XmlpSchedDelivery.class, expr, ord, 1, 0);
            if (tmp != null && tmp.size() > 0) {
                result = new DataList();
                int j = tmp.size();
                for (int i = 0; i < j; i++)
                    result.add(XmlpSchedDelivery.getDeliveryInfo((XmlpSchedDelivery)tmp.get(i)));
            }
            return result;
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString() + ": " +
                                              (ex.getMessage() == null ? "" :
                                               ex.getMessage()));
        }
    }

}
