/*
 * Wraps a v10 ReportParams and keeps its variables, name-value pairs and template infos as
 * editable lists of wrappers beside the raw object. The constructor copies the raw lists into the
 * wrapper lists, and callers change the wrapper lists through the getters. getReportParams then
 * writes those lists back into the raw lists before returning the raw object. Edits to the three
 * lists therefore reach the SOAP object only when getReportParams is called, while the view name
 * and filter expressions act on the raw object directly.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.NameValuePair;
import oracle.xdo.service.report.saw.soap.v10.ReportParams;
import oracle.xdo.service.report.saw.soap.v10.TemplateInfo;
import oracle.xdo.service.report.saw.soap.v10.Variable;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawReportParams;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfo;
import oracle.xdo.service.report.saw.wrapper.SawVariable;

public class SawReportParamsImpl implements SawReportParams {
    private ReportParams  reportParams = null;
    /**
     * Working copies that callers edit; getReportParams rebuilds the raw lists from them.
     */
    private List<SawVariable>  sawVariables = new ArrayList<SawVariable>();
    private List<SawNameValuePair> sawNameValuePairs = new ArrayList<SawNameValuePair>( );
    private List<SawTemplateInfo> sawTemplateInfos = new ArrayList<SawTemplateInfo>( );

    public SawReportParamsImpl( ) {
        // Passing null selects the branch that creates an empty ReportParams from the factory.
        this( null );
    }

    public SawReportParamsImpl( ReportParams reportParams ) {
        if ( reportParams != null ) {
            this.reportParams = reportParams;
            // Variables...
            List<Variable> vars = this.reportParams.getVariables();
            if ( vars != null ) {
                for ( Variable var : vars ) {
                    if ( var != null ) {
                        sawVariables.add( new SawVariableImpl( var ) );
                    }
                }
            }
            // NameValuePairs...
            List<NameValuePair> nvps = this.reportParams.getNameValues();
            if ( nvps != null ) {
                for ( NameValuePair nvp : nvps ) {
                    if ( nvp != null ) {
                        sawNameValuePairs.add( new SawNameValuePairImpl( nvp ) );
                    }
                }
            }
            // Template Infos...
            List<TemplateInfo> templateInfos = this.reportParams.getTemplateInfos();
            if (templateInfos != null) {
                for (TemplateInfo templateInfo : templateInfos) {
                    if (templateInfo != null) {
                        sawTemplateInfos.add(new SawTemplateInfoImpl(templateInfo));
                    }
                }
            }
        }
        else {
            this.reportParams = JaxbObjectFactory.getFactory().createReportParams();
        }
    }

    public List<String> getFilterExpressions( ) {
        // Returns the raw object's own list, so changes to it need no later write-back.
        return reportParams.getFilterExpressions();
    }

    public List<SawVariable> getVariables( ) {
        // This is the same mutable list that getReportParams reads, so adding or removing wrappers
        // here changes what it writes back.
        return sawVariables;
    }

    public List<SawNameValuePair> getNameValues( ) {
        return sawNameValuePairs;
    }

    public List<SawTemplateInfo> getTemplateInfos( ) {
        return sawTemplateInfos;
    }

    public String getViewName( ) {
        return reportParams.getViewName();

    }

    public void setViewName( String value ) {
        reportParams.setViewName( value );
    }

    public Object     getReportParams( ) {
        // Save params
        List<Variable> vars = reportParams.getVariables();
        if ( vars != null ) {
            vars.clear();
            for ( SawVariable sawVariable : sawVariables ) {
                if ( sawVariable != null ) {
                    vars.add( (Variable) sawVariable.getVariable() );
                }
            }
        }
        List<NameValuePair> nvps = reportParams.getNameValues();
        if ( nvps != null ) {
            nvps.clear();
            for ( SawNameValuePair sawNvp : sawNameValuePairs ) {
                if ( sawNvp != null ) {
                    nvps.add( (NameValuePair) sawNvp.getNameValuePair() );
                }
            }
        }
        List<TemplateInfo> templateInfos = reportParams.getTemplateInfos();
        if (templateInfos != null) {
            templateInfos.clear();
            for (SawTemplateInfo sawTemplateInfo : sawTemplateInfos) {
                if (sawTemplateInfo != null) {
                    templateInfos.add((TemplateInfo)sawTemplateInfo.getTemplateInfo());
                }
            }
        }
        return reportParams;
    }

}
