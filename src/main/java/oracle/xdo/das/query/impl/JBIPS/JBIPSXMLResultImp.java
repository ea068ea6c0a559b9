/*
 * Turns the rows of a report's cube data model into string rows for the inherited XML result,
 * getting further windows by scrolling the report view. The constructor takes the data model and
 * report reference from the parent result, counts row-edge layers as output columns, and sets the
 * running row total to the first window's extent. collectColNames builds one dimension spec per
 * criteria column of the report at mReportPath. When there is no path it falls back to the
 * inherited field names. The chunk overrides read rows from the current window, and
 * moveToNextBlock replaces mDML with the next window, starting at the running total.
 */
package oracle.xdo.das.query.impl.JBIPS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.common.MetadataObjRef;
import oracle.bi.nanserver.svs.datamodel.CellProperty;
import oracle.bi.nanserver.svs.datamodel.CubeDataModel;
import oracle.bi.nanserver.svs.datamodel.DataModelList;
import oracle.bi.nanserver.svs.interaction.InteractionSvs;
import oracle.bi.nanserver.svs.interaction.InteractionSvsOpts;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.metadata.MetadataSvs;
import oracle.bi.nanserver.svs.metadata.MetadataSvsOpts;
import oracle.bi.nanserver.svs.metadata.ReportDefn;
import oracle.bi.nanserver.svs.metadata.SimpleCriteriaDefn;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.impl.DimensionSpecImp;
import oracle.xdo.das.query.impl.XMLResultImp;

public class JBIPSXMLResultImp extends XMLResultImp {
    private CubeDataModel mDML;
    private MetadataObjRef mReportRef;
    private String mReportPath;
    private EdgeType mEdgeType;
    private int mColCount;
    private InteractionSvs mActionSvs;
    private InteractionSvsOpts mInterOpts; 
    /**
     * Views named in each scroll request. The only entry is added in the constructor.
     */
    List<String> mViewList;
   
    public JBIPSXMLResultImp(DataQueryResult dataQryResult, String reportPath, int fetchSize) throws DASException {
       mReportPath = reportPath;
       super.init(dataQryResult);
       mFetchSize = fetchSize;
       // The cast requires the parent result to be a JBIPSDataQueryResultImp, otherwise it throws
       // ClassCastException.
       mDML = ((JBIPSDataQueryResultImp)mParent).getCubeDataModel();
       mReportRef = ((JBIPSDataQueryResultImp)mParent).getReportRef();
       mEdgeType = EdgeType.ROW_EDGE;
       if (mDML == null) { 
             mColCount = 0;
       } else {
             // Each row-edge layer becomes one output column. With no data model there are none.
             mColCount = mDML.getLayerCount(mEdgeType);
       }
       mActionSvs = BISvsManager.getInteractionSvs();
       mInterOpts = new InteractionSvsOpts();
       // These are only starting values, since moveToNextBlock overwrites batchSize and startRow
       // before every scroll.
       mInterOpts.batchSize = -1;
       mInterOpts.startRow = "0";
       // The total starts at the first window's row count, or 0 without a data model.
       mTotalFetchRows = (mDML == null) ? 0 : mDML.getEdgeExtent(EdgeType.ROW_EDGE);
       mViewList = new ArrayList<String>();
       mViewList.add("tableView!1");
    }
  
    @Override
    protected void collectColNames() throws DASException {
       if (mReportPath == null) {
          super.collectFieldNames();
          return;
       }
       try {
          MetadataSvs mtaDataSvs = BISvsManager.getMetadataSvs();
          MetadataSvsOpts metaDataSvsOpts = new MetadataSvsOpts();
          metaDataSvsOpts.lazy = true;
          metaDataSvsOpts.populatePresentationMetadata = true;
          MetadataObjDefn mdDefn = mtaDataSvs.getMetadataObjDefn(mReportPath, metaDataSvsOpts);
          // Null or failed metadata is raised as BISvsException so the catch below turns it into a
          // DASException.
          if (mdDefn == null) {
                throw new BISvsException("Unable to get metadata for Report: " + mReportPath);
          }
          if (mdDefn.isError()) {
                throw new BISvsException("Metadata Error: " + mdDefn.getErrorDetails());
          }
          // The casts assume the path names a report whose criteria are simple criteria.
          ReportDefn reportDefn = (ReportDefn) mdDefn;
          SimpleCriteriaDefn critDefn = (SimpleCriteriaDefn)reportDefn.getCriteria();
          List<Column> columns = critDefn.getColumns();
          int colCount = columns.size();
          if (colCount>0) {
             for (int iCol = 0; iCol < colCount; iCol++) {               
                   Column col = columns.get(iCol);
                   // The column id and name become the dimension's keys, and 1 and 0 are passed as
                   // they stand.
                   DimensionSpec dimSpec = new DimensionSpecImp(col.getId(), col.getName(), 1, 0); 
                   mAllSpecs.insertDimension(dimSpec);
               }
          }
       } catch (BISvsException e) {
           String msg = "Get BISvsException in JBIPSXMLResultImp:collectColNames().";
           Logger.log(this,msg,4);
           throw new DASException(msg,e);
       }
    }
  
    @Override
    protected void fetchCurrentChuckData(int endRow) throws DASException {
        // Rows from the previous chunk are dropped. Rows are indexed from 0 within the current
        // window, not by their absolute position.
        mRows.clear();
        int rowStart = 0;
        for (int curRow=rowStart;curRow<endRow;curRow++) {
            addRowData(curRow);
        }
    }
  
    @Override
    protected boolean isLastChuckData() {
        // No data model counts as the last chunk, so no scrolling is tried.
        return mDML == null || mDML.isLastWindow();
    } 
  
    @Override
    protected void moveToNextBlock(int fetchSize) throws DASException {
        try {
            // The next window starts where the rows fetched so far end: after windows of 100 and
            // 100 rows, startRow is "200". The state id ties the scroll to the state of the
            // current model.
            mInterOpts.startRow = Integer.toString(mTotalFetchRows);
            mInterOpts.batchSize = fetchSize;
            mInterOpts.stateId = mDML.getStateId();
            DataModelList mdl = mActionSvs.applyScroll(mReportRef,mViewList,mInterOpts);
            if (mdl != null) {
                // The reply nests the new model as the first element of its first list. If either
                // is null, mDML and the total stay unchanged.
                DataModelList reportmdl = (DataModelList)mdl.get(0);
                if (reportmdl != null) {
                    mDML =  (CubeDataModel)reportmdl.get(0);
                    mTotalFetchRows += mDML.getEdgeExtent(EdgeType.ROW_EDGE);
                }   
            }
        } catch (BISvsException e) {
            String msg = "Get BISvsException in JBIPSXMLResultImp:moveToNextBlock().";
            Logger.log(this,msg,4);
            throw new DASException(msg,e);
        }
    }
  
    @Override
    protected int getTotalFetchRows() {
        return mTotalFetchRows;
    }
  
    @Override
    protected int getStartRowInChuck() {
        // The chunk start is read back from the string startRow, which is 0 before the first
        // scroll.
        return Integer.parseInt(mInterOpts.startRow);
    }
    
    /**
     * Builds one string per column from each cell's default value: null gives an empty string, and
     * Integer, Double and String use their text form. Values of other types add nothing, so that
     * row ends up shorter than mColCount.
     */
    private void addRowData(int row) {
        XMLResultImp.ColumnData colData = new XMLResultImp.ColumnData();
        colData.mCols = new ArrayList<String>();
        for (int col=0;col<mColCount;col++) {
            Map<CellProperty, Object> vals = mDML.getValuesPropEnum(mEdgeType, col, row);
            Object valObj = vals.get(CellProperty.DEFAULT_VALUE);
            if (valObj == null) {
                colData.mCols.add("");
            } else if (valObj instanceof Integer) {
                Integer intVal = (Integer)vals.get(CellProperty.DEFAULT_VALUE);
                colData.mCols.add(intVal.toString());
            } else if (valObj instanceof Double) {
                Double doubleVal = (Double)vals.get(CellProperty.DEFAULT_VALUE);
                colData.mCols.add(doubleVal.toString());
            } else if (valObj instanceof String) {
                String strVal = (String)vals.get(CellProperty.DEFAULT_VALUE);
                colData.mCols.add(strVal);
            } else if (valObj instanceof Date) {
                // written in xsd:dateTime form
                Date dateVal = (Date)vals.get(CellProperty.DEFAULT_VALUE);
                // The calendar uses the default time zone, and that zone's offset appears in the
                // printed dateTime.
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateVal);
                String sDataVal = DatatypeConverter.printDateTime(cal);
                colData.mCols.add(sDataVal);
            }
        }
        mRows.add(colData);   
    }
}
