/*
 * Keeps a member query spec together with one AND expression built from its cascading filters. The
 * constructor starts with no filter, so getCasecadingFilter returns null until setCascadingFilters
 * has run. Each IN or LIKE filter becomes a list expression, the field first and then its values,
 * added under the AND.
 */
package oracle.xdo.das.query.impl.JBIPS;

import oracle.bi.nanserver.svs.model.expression.ListExpression;
import oracle.bi.nanserver.svs.model.expression.LogicalExpression;
import oracle.bi.nanserver.svs.model.expression.SQLExpression;
import oracle.bi.nanserver.svs.model.expression.ValueExpression;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.MemberQuerySpecImp;

public class JBIPSMemberQuerySpecImp extends MemberQuerySpecImp {
    protected LogicalExpression mFilterExp;
    
    public JBIPSMemberQuerySpecImp(String app, String cube, String field) {
        super.init(app, cube, field);
        mFilterExp = null;
    }
    
    @Override
    public void setCascadingFilters(MemberQuerySpec.CascadingFilter[] filters)  {
        // Every call replaces the earlier filter. An empty array leaves an AND with no children
        // instead of null.
        if (mFilterExp != null)  mFilterExp = null;
        mFilterExp = new LogicalExpression(); 
        mFilterExp.setOp(LogicalExpression.Operator.AND);
        
        for (int iFilter=0;iFilter<filters.length;iFilter++) {
            MemberQuerySpec.CascadingFilter f = filters[iFilter];
            int type = f.mType;
            // 1 = IN filter, 2 = LIKE filter
            if ( (type != MemberQuerySpec.CascadingFilter.TYPE_IN) && (type != MemberQuerySpec.CascadingFilter.TYPE_LIKE) ) 
                return;
          
            ListExpression ListExp = new ListExpression();
            // The field is wrapped as a SQL expression and becomes the first child, ahead of the
            // values.
            SQLExpression sqlExp = new SQLExpression(f.mField);
            ListExp.addExpression(sqlExp);
            if (type == MemberQuerySpec.CascadingFilter.TYPE_IN) {
                ListExp.setOp(ListExpression.Operator.IN);
                String[] filterValues = f.mValues;
                for (int iValue=0;iValue<filterValues.length;iValue++) {
                    ValueExpression filterValExp = new ValueExpression(filterValues[iValue]);
                    ListExp.addExpression(filterValExp);
                }
            } else if (type == MemberQuerySpec.CascadingFilter.TYPE_LIKE) {
                ListExp.setOp(ListExpression.Operator.LIKE);
                String[] filterValues = f.mValues;
                // LIKE uses only the first value, so the values array must hold at least one
                // entry.
                ValueExpression filterValExp = new ValueExpression(filterValues[0]);
                ListExp.addExpression(filterValExp);
            }
            mFilterExp.addExpression(ListExp);
        }
    }
    
    public LogicalExpression getCasecadingFilter() {
        return mFilterExp;
    }
}
