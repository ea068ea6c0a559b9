/*
 * Loads the distinct values of one member query through the BI query service and adds them to the
 * inherited member list. The constructor looks up the query and RPD metadata services and then
 * calls fetchResult. fetchResult gets the column's data type from presentation metadata and asks
 * for valid values, passing the spec's cascading filter. It keeps paging while the first element
 * of each returned list is a non-null correlation id, and hands each page to populateLOV, which
 * turns the remaining elements into strings by type. Service failures are logged and rethrown as
 * DASException.
 */
package oracle.xdo.das.query.impl.JBIPS;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.metadata.rpd.DataType;
import oracle.bi.nanserver.svs.metadata.rpd.PresentationColumn;
import oracle.bi.nanserver.svs.metadata.rpd.RPDMetadataSvs;
import oracle.bi.nanserver.svs.metadata.rpd.RPDMetadataSvsOpts;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.bi.nanserver.svs.query.QuerySvs;
import oracle.bi.nanserver.svs.query.QuerySvsOpts;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.MemberQueryResultImp;

public class JBIPSMemberQueryResultImp extends MemberQueryResultImp {
    private QuerySvs mQrySvs;
    private QuerySvsOpts mQrySvsOpts;
    private RPDMetadataSvs mRpdSvs;
    private RPDMetadataSvsOpts mRpdSvsOpts;
    DateFormat mFormatter = new SimpleDateFormat("dd-MMM-yy");

    public JBIPSMemberQueryResultImp(MemberQuerySpec qrySpec) throws DASException {
        // The member store is initialised before the services are fetched, so fetchResult can add
        // to it during construction.
        super.init();
        try {
            mQrySvs = (QuerySvs)BISvsManager.getService(QuerySvs.class);
            mQrySvsOpts = new QuerySvsOpts();
            // Each page from the query service holds at most 127 values.
            mQrySvsOpts.maxRowsPerPage = 127;
            mRpdSvs    = (RPDMetadataSvs)BISvsManager.getService(RPDMetadataSvs.class);
            // Null options are passed as they stand to getPresentationColumn.
            mRpdSvsOpts = null;
            fetchResult(qrySpec);
        } catch (BISvsException e) {
            String msg = "BISvsException on JBIPSMemberQueryResultImp constructor.";
            Logger.log(this,msg,4);
            throw new DASException(msg,e);
        }
    }
    
    /**
     * Element 0 of a page is the correlation id, so a page of size 0 or 1 adds nothing. A type
     * outside char, varchar, integer, biginteger and date still adds a member, with data type 0
     * and a null value.
     */
    private void populateLOV(List<Object> vvs, int preRowIndex, int numPages, DataType type) {
        int dataType = 0;
        String val = null;
        //treat all as first value generation
        int gen  = 1;
        
        for (int iRow=1;iRow<=vvs.size()-1;iRow++) {
            dataType = 0;
            val = null;
            if ( (type == DataType.CHAR) || (type == DataType.VARCHAR) ) {
                dataType = 0;
                val = (String)vvs.get(iRow);
            } else if ( (type == DataType.INTEGER) || (type == DataType.BIGINTEGER) ) {
                dataType = 1;
                val = String.valueOf(vvs.get(iRow));
            } else if ( type == DataType.DATE ) {
                dataType = 2;
                XMLGregorianCalendar xmlDate = (XMLGregorianCalendar)vvs.get(iRow);
                // The XML calendar is converted to a java.util.Date so the shared day-month-year
                // formatter can print it.
                Date dateVal = xmlDate.toGregorianCalendar().getTime();
                val = mFormatter.format(dateVal);
            }
            // The data type is set again on every row, so the type of the last row added is the
            // one kept.
            super.setDataType(dataType);
            super.addMember(val, gen, null, null);
        }

    }
    
    private void fetchResult(MemberQuerySpec qrySpec) throws DASException {
        // Other spec implementations return at once and leave the member list empty.
        if (!(qrySpec instanceof JBIPSMemberQuerySpecImp)) return;
        try {
            Expression filter = ((JBIPSMemberQuerySpecImp)qrySpec).getCasecadingFilter();
           
            MemberQuerySpec.SpecKey key = qrySpec.getSpecKey();
        
            PresentationColumn pCol = mRpdSvs.getPresentationColumn(key.mCube, key.mDim, key.mAttr, mRpdSvsOpts);
            DataType type = pCol.getDataType();
            
            List<Object> vvs = mQrySvs.getColumnValidValues(key.mOrigField, type, key.mCube, filter, mQrySvsOpts);
            // A null first page means no values, and no members are added.
            if (vvs == null) return;
         
            int totRows = 0;
            int numPages = 1;
            int preRowIndex = totRows;
            // The correlation id is not counted, so a first page of 128 elements adds 127 to
            // totRows.
            totRows = totRows + vvs.size()-1;
          
            String corrId = (String)vvs.get(0);
            populateLOV(vvs, preRowIndex, numPages, type);
          
            // A null id in the latest page ends the paging, after that page's values have already
            // been added.
            while (corrId != null) {
                vvs = mQrySvs.getColumnValidValuesNext(corrId, type);
                preRowIndex = totRows;
                totRows = totRows + vvs.size()-1;
                numPages++;
                corrId = (String)vvs.get(0);
                populateLOV(vvs, preRowIndex, numPages, type);
            }
        } catch (BISvsException e) {
            String msg = "BISvsException on getting a JBIPS member query data.";
            Logger.log(this,msg,4);
            throw new DASException(msg,e);
        }
    }
}
