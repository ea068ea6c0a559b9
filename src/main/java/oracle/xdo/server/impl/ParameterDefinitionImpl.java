/*
 * Exposes a servlet-layer parameter definition through the public ParameterDefinition interface.
 * It keeps the owning Report so that list-of-values lookups can use that report's path and
 * context.
 */
package oracle.xdo.server.impl;

import oracle.xdo.server.ParameterDefinition;
import oracle.xdo.server.ReportRequest;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.DataException;

/**
 * ParameterDefinition interface implementation
 *
 */
public class ParameterDefinitionImpl implements ParameterDefinition
{
    protected oracle.xdo.servlet.ParameterDefinition m_def;
    protected Report m_report;

    protected ParameterDefinitionImpl(oracle.xdo.servlet.ParameterDefinition def, Report report)
    {
        m_def = def;
        m_report = report;
    }

    public String getName()
    {
        return m_def.getName();
    }

    public boolean isMultiValued()
    {
        // UI type 4 is the multi-select menu
        return (m_def.getUIType() == oracle.xdo.servlet.ParameterDefinition.UITYPE_SELECT_MULTIPLE);
    }

    /**
     * @see ParameterDefinition#getAvailableValues(ReportRequest)
     */
    public String[] getAvailableValues(ReportRequest request) throws ServerException
    {
        // Only MENU parameters have a list of values. Every other type returns an empty array
        // rather than null.
        if (m_def.getParamType() == oracle.xdo.servlet.ParameterDefinition.ParamType.MENU)
        {
            if (request == null)
            {
                // With no caller request, a new ReportRequestImpl is built for this report's path,
                // so the lookup runs with empty parameter tables.
                request = new ReportRequestImpl(m_report.getReportAbsPath());
            }
            try
            {
                // The request is cast to the servlet-layer ReportRequest type. A DataException
                // from the lookup is rethrown as ServerException.
                return m_def.getLOVValues((oracle.xdo.servlet.ReportRequest)request,
                    m_report.getReportContext());
            }
            catch(DataException e)
            {
                throw new ServerException(e);
            }
        }
        else
        {
            return new String[0];
        }
    }

}
