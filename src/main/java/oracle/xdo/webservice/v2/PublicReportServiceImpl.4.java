package oracle.xdo.webservice.v2;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Report;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.webservice.BIPDataSource;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl
{

  public oracle.xdo.server.ReportRequest transformReportRequest(ServerSession sess, ReportRequest bipReportRequest, Report report, ReportContext ctx) throws OperationFailedException
  {
    String reportAbsPath = null;
    oracle.xdo.server.ReportRequest reportRequest = null;
    reportAbsPath = bipReportRequest.getReportAbsolutePath();
    reportRequest = sess.createReportRequest(reportAbsPath);
    if(reportRequest == null)
    {
      Logger.log(new StringBuilder().append("PublicReportService::transformReportRequest Failure: Due to unable to create ReportRequest for [").append(reportAbsPath).append("]").toString(), 5);
      throw new OperationFailedException(new StringBuilder().append("PublicReportService::transformReportRequest Failure: Due to unable to create ReportRequest for [").append(reportAbsPath).append("]").toString());
    }
    if(bipReportRequest.getAttributeFormat() != null && !bipReportRequest.getAttributeFormat().equals(""))
      reportRequest.setAttribute("_xf", bipReportRequest.getAttributeFormat());
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if(bipReportRequest.getAttributeLocale() != null && !bipReportRequest.getAttributeLocale().equals(""))
    {
      String locale = bipReportRequest.getAttributeLocale().replaceAll("-", "_");
      reportRequest.setAttribute("_xl", locale);
      NLSUtils.bindReportLocale(user, locale);
    }
    if(bipReportRequest.getAttributeUILocale() != null && !bipReportRequest.getAttributeUILocale().equals(""))
    {
      String uiLocale = bipReportRequest.getAttributeUILocale().replaceAll("-", "_");
      reportRequest.setAttribute("_xuil", NLSUtils.buildLocale(uiLocale));
    }
    if(bipReportRequest.getAttributeTimezone() != null && !bipReportRequest.getAttributeTimezone().equals(""))
      reportRequest.setAttribute("_xtz", bipReportRequest.getAttributeTimezone());
    if(bipReportRequest.getAttributeCalendar() != null && !bipReportRequest.getAttributeCalendar().equals(""))
    {
      String cal = util.translateCalendarLabel(bipReportRequest.getAttributeCalendar());
      if(cal != null && !cal.equals(""))
        reportRequest.setAttribute("_xcal", cal);
    }
    Logger.log(new StringBuilder().append("********** By Pass DocumentCache is ").append(bipReportRequest.isByPassCache()).toString());
    if(bipReportRequest.isByPassCache())
    {
      Logger.log("PublicReportService::set Report Request Cache flag to false");
      reportRequest.setAttribute("_cache", "false");
    } else
    {
      reportRequest.setAttribute("_cache", "true");
    }
    String templateId = null;
    if(bipReportRequest.getAttributeTemplate() != null && !bipReportRequest.getAttributeTemplate().equals(""))
    {
      reportRequest.setAttribute("_xt", bipReportRequest.getAttributeTemplate());
      templateId = bipReportRequest.getAttributeTemplate();
    }
    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    if(dataSource != null)
      if(dataSource.getFileDataSource() != null)
      {
        reportRequest.setAttribute("dyn_type", "file");
        if(dataSource.getFileDataSource().getDynamicDataSourcePath() != null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
          reportRequest.setAttribute("dyn_data_path", dataSource.getFileDataSource().getDynamicDataSourcePath());
      } else
      if(dataSource.getJDBCDataSource() != null)
        if("jdbc".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
        {
          reportRequest.setAttribute("dyn_type", "jdbc");
          if(dataSource.getJDBCDataSource().getJDBCDriverClass() != null && !dataSource.getJDBCDataSource().getJDBCDriverClass().equals(""))
            reportRequest.setAttribute("dyn_jdbc_dirver", dataSource.getJDBCDataSource().getJDBCDriverClass());
          if(dataSource.getJDBCDataSource().getJDBCURL() != null && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
            reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
          if(dataSource.getJDBCDataSource().getJDBCUserName() != null && !dataSource.getJDBCDataSource().getJDBCUserName().equals(""))
            reportRequest.setAttribute("dyn_jdbc_username", dataSource.getJDBCDataSource().getJDBCUserName());
          if(dataSource.getJDBCDataSource().getJDBCPassword() != null && !dataSource.getJDBCDataSource().getJDBCPassword().equals(""))
            reportRequest.setAttribute("dyn_jdbc_password", dataSource.getJDBCDataSource().getJDBCPassword());
          if(dataSource.getJDBCDataSource().getDataSourceName() != null && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
            reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
          if(dataSource.getJDBCDataSource().getPreProcessFunc() != null && !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
            reportRequest.setAttribute("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
          if(dataSource.getJDBCDataSource().getPostProcessFunc() != null && !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
            reportRequest.setAttribute("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          reportRequest.setAttribute("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : "false");
        } else
        if("jndi".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
        {
          reportRequest.setAttribute("dyn_type", "jndi");
          if(dataSource.getJDBCDataSource().getJDBCURL() != null && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
            reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
          if(dataSource.getJDBCDataSource().getDataSourceName() != null && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
            reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
          if(dataSource.getJDBCDataSource().getPreProcessFunc() != null && !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
            reportRequest.setAttribute("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
          if(dataSource.getJDBCDataSource().getPostProcessFunc() != null && !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
            reportRequest.setAttribute("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          reportRequest.setAttribute("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : "false");
        } else
        {
          Logger.log(new StringBuilder().append("PublicReportServiceImpl::transformReportRequest Failure: Due to Dynamic DataSource's JDBCDriverType [").append(dataSource.getJDBCDataSource().getJDBCDriverType()).append("] is not supported, should be either [").append("jdbc").append("] or [").append("jndi").append("]").toString(), 5);
          throw new OperationFailedException(new StringBuilder().append("PublicReportServiceImpl::transformReportRequest Failure: Due to Dynamic DataSource's JDBCDriverType [").append(dataSource.getJDBCDataSource().getJDBCDriverType()).append("] is not supported, should be either [").append("jdbc").append("] or [").append("jndi").append("]").toString());
        }
    ParamNameValue paramNmVals[] = null;
    paramNmVals = bipReportRequest.getParameterNameValues() == null ? null : bipReportRequest.getParameterNameValues().getListOfParamNameValues();
    int len = 0;
    boolean bTemplateParameter = false;
    if(paramNmVals != null)
    {
      len = paramNmVals.length;
      String key = null;
      ParamNameValue paramNmVal = null;
      int i = 0;
      do
      {
        if(i >= len)
          break;
        paramNmVal = paramNmVals[i];
        key = paramNmVal.getName();
        if(paramNmVal.isTemplateParam())
        {
          bTemplateParameter = true;
          break;
        }
        i++;
      } while(true);
    }
    Hashtable template_params = null;
    if(bTemplateParameter)
    {
      ParamNameValue retParams[] = null;
      if((templateId == null || templateId.equals("") && ctx != null) && ctx.getDefaultTemplate() != null)
        templateId = ctx.getDefaultTemplate().getName();
      if(templateId != null && !templateId.equals(""))
      {
        Locale loc = null;
        if(bipReportRequest.getAttributeLocale() != null && !bipReportRequest.getAttributeLocale().equals(""))
          loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());
        InputStream is = report.getTemplateContent(templateId, loc);
        RTFProcessor p = new RTFProcessor(is);
        ParameterDefinition paramDefn = null;
        try
        {
          template_params = p.getUserParameters();
          Hashtable paramType = p.getUserParameterType();
          Hashtable paramLOV = p.getUserParameterLOV();
          if(template_params != null && !template_params.isEmpty())
          {
            String paramName = null;
            Enumeration e = template_params.keys();
            retParams = new ParamNameValue[template_params.size()];
            for(int i = 0; e.hasMoreElements();)
            {
              paramName = e.nextElement().toString();
              retParams[i] = new ParamNameValue();
              retParams[i].setName(paramName);
              retParams[i].setTemplateParam(true);
              String defaultVal = null;
              defaultVal = null;
              if(template_params.containsKey(paramName))
              {
                defaultVal = (String)template_params.get(paramName);
                String defaultValue = defaultVal == null || defaultVal.equals("") ? null : defaultVal;
                retParams[i].setDefaultValue(defaultValue);
              }
              String type = null;
              if(paramType.containsKey(paramName))
              {
                type = (String)paramType.get(paramName);
                retParams[i].setDataType(type);
              }
              String lov[] = null;
              String defaultVals = "";
              ReportParameterBoundValue bv = null;
              if(paramLOV.containsKey(paramName))
              {
                lov = (String[])paramLOV.get(paramName);
                if(lov == null || lov.length == 0 || lov.length == 1 && lov[0] == null || lov.length == 1 && lov[0].equals(""))
                {
                  if(defaultVal != null && !defaultVal.equals(""))
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if(type != null)
                      paramDefn.setDataType(type);
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  } else
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if(type != null)
                      paramDefn.setDataType(type);
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, null);
                  }
                } else
                {
                  paramDefn = new SelectParameterDefinition();
                  paramDefn.setName(paramName);
                  paramDefn.setVisible(false);
                  retParams[i].setValues(lov);
                  Vector v = null;
                  int j = 0;
                  do
                  {
                    if(lov == null || j >= lov.length || lov.length == 1 && (lov[0] == null || lov[0].equals("")))
                      break;
                    if(j == 0)
                      v = new Vector();
                    else
                      defaultVals = new StringBuilder().append(defaultVals).append(",").toString();
                    v.addElement(lov[j]);
                    defaultVals = new StringBuilder().append(defaultVals).append(lov[j]).toString();
                    j++;
                  } while(true);
                  if(v != null)
                  {
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVals, true);
                  } else
                  if(defaultVal != null && !defaultVal.equals(""))
                  {
                    v = new Vector();
                    v.addElement(defaultVal);
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  }
                }
              } else
              if(defaultVal != null && !defaultVal.equals(""))
              {
                paramDefn = new HiddenParameterDefinition();
                paramDefn.setName(paramName);
                if(type != null)
                  paramDefn.setDataType(type);
                paramDefn.setVisible(false);
                bv = new ReportParameterBoundValue(paramName, defaultVal);
              } else
              {
                paramDefn = new HiddenParameterDefinition();
                paramDefn.setName(paramName);
                if(type != null)
                  paramDefn.setDataType(type);
                paramDefn.setVisible(false);
                bv = new ReportParameterBoundValue(paramName, null);
              }
              if(bv != null)
              {
                ctx.addParameterDefinition(paramDefn);
                ctx.setBoundValue(paramName, bv);
              }
              i++;
            }

          }
        }
        catch(XDOException xdoe)
        {
          Logger.log("RTFProcessor Processing Failure:", xdoe);
          xdoe.printStackTrace();
        }
        catch(Exception ge)
        {
          Logger.log("RTFProcessor Processing Failure:", ge);
          ge.printStackTrace();
        }
        finally
        {
          IOUtil.closeInputStream(is);
        }
      }
    }
    if(paramNmVals != null)
    {
      len = paramNmVals.length;
      String key = null;
      ParamNameValue paramNmVal = null;
      for(int i = 0; i < len; i++)
      {
        paramNmVal = paramNmVals[i];
        key = paramNmVal.getName();
        Logger.log(new StringBuilder().append("Set ReportRequest's parameters key[").append(i).append("], ").append(key).toString(), 1);
        Logger.log(new StringBuilder().append("Set ReportRequest's parameters value[").append(i).append("], ").append(paramNmVal.getValues()).toString(), 1);
        if(bTemplateParameter)
          if(paramNmVal.getValues() == null && template_params != null)
          {
            if(template_params.get(key) != null && !template_params.get(key).equals(""))
              reportRequest.setParameter(key, (String)template_params.get(key));
          } else
          {
            reportRequest.setParameters(key, paramNmVal.getValues());
          }
        else
          reportRequest.setParameters(key, paramNmVal.getValues());
      }

    }
    return reportRequest;
  }

  private WSUtil util = new WSUtil();
}
