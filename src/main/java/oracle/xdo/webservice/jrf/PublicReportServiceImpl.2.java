package oracle.xdo.webservice.jrf;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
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

public class PublicReportServiceImpl
{

  /**
   * Transform the public ReportRequest into oracle.xdo.server.ReportRequest
   * @param sess oracle.xdo.server.ServerSession
   * @param bipReportRequest the public report request
   * @param report oracle.xdo.server.Report to read the template content from
   * @param props additional properties
   * @param servletReport oracle.xdo.servlet.Report to get default parameter and values
   * @return oracle.xdo.server.ReportRequest
   * @throws OperationFailedException_Exception
   */
  public oracle.xdo.server.ReportRequest transformReportRequest(ServerSession sess,
                                                                 ReportRequest bipReportRequest,
                                                                 Report       report,
                                                                 java.util.Properties props,
                                                                 oracle.xdo.servlet.Report servletReport)                                               
    throws OperationFailedException_Exception
  {
      
    String                reportAbsPath     = bipReportRequest.getReportAbsolutePath();
    oracle.xdo.server.ReportRequest reportRequest =  sess.createReportRequest(reportAbsPath);
    
    if(reportRequest == null)
    {
      // failure
      Logger.log("PublicReportService::transformReportRequest Failure: Due "+
              "to unable to create ReportRequest for ["+
              reportAbsPath +"]", 5);
      throw new OperationFailedException_Exception("PublicReportService::transformReportRequest "+
                                       "Failure: Due to unable to create ReportRequest for ["+
                                       reportAbsPath +"]");
    }
    //
    // Attribute       Description
    // ---------       -----------
    // _xt             Template to be used to render the report
    // _xl             Locale
    // _xuil           UI Locale
    // _xtz            Time Zone
    // _xf             Output format
    // _xcal           Calendar Type
    // _cache          Used to turn off Caching (true or false)
    //


    if(bipReportRequest.getAttributeFormat() != null
       && !bipReportRequest.getAttributeFormat().equals("")
      )
    {
      reportRequest.setAttribute("_xf",bipReportRequest.getAttributeFormat());
    }

    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if(bipReportRequest.getAttributeLocale() != null
       && !bipReportRequest.getAttributeLocale().equals("")
      )
    {
      String locale = bipReportRequest.getAttributeLocale().replaceAll("-","_");
      reportRequest.setAttribute("_xl",locale);
      NLSUtils.bindReportLocale(user, locale);
    }

    if(bipReportRequest.getAttributeUILocale() != null
       && !bipReportRequest.getAttributeUILocale().equals("")
      )
    {
      String uiLocale = bipReportRequest.getAttributeUILocale().replaceAll("-","_");
      reportRequest.setAttribute("_xuil",NLSUtils.buildLocale(uiLocale));
    }
    
    if(bipReportRequest.getAttributeTimezone() != null
    && !bipReportRequest.getAttributeTimezone().equals("")
   )
    {
        reportRequest.setAttribute("_xtz",bipReportRequest.getAttributeTimezone());
    }

    if(bipReportRequest.getAttributeCalendar() != null
    && !bipReportRequest.getAttributeCalendar().equals("")
   )
    {
        reportRequest.setAttribute("_xcal",bipReportRequest.getAttributeCalendar());
    }
    
    //byPassCache true means do not use cache
    Logger.log("********** By Pass DocumentCache is "+bipReportRequest.isByPassCache(), 1);
    if(bipReportRequest.isByPassCache())
    {
        Logger.log("PublicReportService::set Report Request Cache flag to false", 1);
        reportRequest.setAttribute("_cache","false");
    }
    else
    {
        reportRequest.setAttribute("_cache","true");
    }
    
    String templateId = null;
    if(bipReportRequest.getAttributeTemplate() != null
    && !bipReportRequest.getAttributeTemplate().equals("")
   )
    {
        reportRequest.setAttribute("_xt",bipReportRequest.getAttributeTemplate());
        templateId = bipReportRequest.getAttributeTemplate();
    }

    //Dynamic data source setting
    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    if(dataSource != null)
    {
        if(dataSource.getFileDataSource()!=null)
        {
            reportRequest.setAttribute("dyn_type", "file");
            if(dataSource.getFileDataSource().getDynamicDataSourcePath()!=null
               && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
            {
                reportRequest.setAttribute("dyn_data_path", dataSource.getFileDataSource().getDynamicDataSourcePath());
            }
        }
        else if(dataSource.getJDBCDataSource() != null)
        {
            if("jdbc".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
            {
                reportRequest.setAttribute("dyn_type", "jdbc");
                
                if(dataSource.getJDBCDataSource().getJDBCDriverClass()!=null
                   && !dataSource.getJDBCDataSource().getJDBCDriverClass().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_dirver", dataSource.getJDBCDataSource().getJDBCDriverClass());
                }

                if(dataSource.getJDBCDataSource().getJDBCURL()!=null
                   && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
                }

                if(dataSource.getJDBCDataSource().getJDBCUserName()!=null
                   && !dataSource.getJDBCDataSource().getJDBCUserName().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_username", dataSource.getJDBCDataSource().getJDBCUserName());
                }

                if(dataSource.getJDBCDataSource().getJDBCPassword()!=null
                && !dataSource.getJDBCDataSource().getJDBCPassword().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_password", dataSource.getJDBCDataSource().getJDBCPassword());
                }
                
                if(dataSource.getJDBCDataSource().getDataSourceName()!=null
                && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
                {
                    reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName() );
                }
            }
            else if("jndi".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
            {
                reportRequest.setAttribute("dyn_type", "jndi");
                if(dataSource.getJDBCDataSource().getJDBCURL()!=null
                && !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
                {
                    reportRequest.setAttribute("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
                }
                
                if(dataSource.getJDBCDataSource().getDataSourceName() !=null
                && !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
                {
                    reportRequest.setAttribute("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName() );
                }
            }
            else
            {
                Logger.log("JRFPublicReportServiceImpl::transformReportRequest Failure: "+
                                "Due to Dynamic DataSource's JDBCDriverType ["+dataSource.getJDBCDataSource().getJDBCDriverType() +"] is not supported, "+
                                "should be either ["+"jdbc"+"] or ["+"jndi"+"]", 5);

                throw new OperationFailedException_Exception("JRFPublicReportServiceImpl::transformReportRequest Failure: "+
                                "Due to Dynamic DataSource's JDBCDriverType ["+dataSource.getJDBCDataSource().getJDBCDriverType() +"] is not supported, "+
                                "should be either ["+"jdbc"+"] or ["+"jndi"+"]");
            }
        }
    }
    
    ArrayOfParamNameValue paramNmVls = bipReportRequest.getParameterNameValues();
    List<ParamNameValue> paramNmVals = (paramNmVls != null)?paramNmVls.getItem():null;

    int len = 0;
    boolean bTemplateParameter = false;

    if(paramNmVals !=null && !paramNmVals.isEmpty() )
    {
        len = paramNmVals.size();
        ParamNameValue paramNmVal = null;
        for(int i = 0;i < len;i ++)
        {
            paramNmVal = paramNmVals.get(i);
            
            if(paramNmVal.isTemplateParam())
            {
                bTemplateParameter = true;
                break;
            }
        }
    }
    
    ReportContext ctx = (servletReport != null) ? servletReport.getReportContext() : null;
    
    //Retrieve template parameters from template
    Hashtable template_params = null;
    if(bTemplateParameter
       && servletReport != null)
    {
        ParamNameValue[]  retParams = null;
        if(templateId == null || templateId.equals(""))
        {
            if(ctx != null)
            {
                if(ctx.getDefaultTemplate() != null)
                {
                    templateId = ctx.getDefaultTemplate().getName();
                }
            }
        }
        if(templateId != null && !templateId.equals(""))
        {
            Locale loc = null;
            if(bipReportRequest.getAttributeLocale() != null
               && !bipReportRequest.getAttributeLocale().equals(""))
            {
                loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());
            }
            InputStream templateStream = report.getTemplateContent(templateId, loc);
            RTFProcessor processor = new RTFProcessor(templateStream);
            ParameterDefinition paramDefn = null;

            try{
                template_params = processor.getUserParameters();
                Hashtable paramType = processor.getUserParameterType();
                Hashtable paramLOV = processor.getUserParameterLOV();

                if(template_params !=null && !template_params.isEmpty() )
                {
                   Enumeration keys = template_params.keys();
                   retParams = new ParamNameValue[template_params.size()];
                   int i = 0;
                   while(keys.hasMoreElements())
                   {
                      String paramName = keys.nextElement().toString();
                      retParams[i] =  new ParamNameValue();
                      retParams[i].setName(paramName);
                      retParams[i].setTemplateParam(true);

                      String defaultVal = null;

                      defaultVal = null;
                      if(template_params.containsKey(paramName))
                      {
                        defaultVal = (String)template_params.get(paramName);
                        retParams[i].setDefaultValue((defaultVal != null && !defaultVal.equals(""))?defaultVal:null);
                      }

                        String type = null;
                        if(paramType.containsKey(paramName))
                        {
                            type = (String) paramType.get(paramName);
                            retParams[i].setDataType(type);
                        }

                        String[] lov = null;
                        String defaultVals = "";

                        ReportParameterBoundValue bv = null;
                        if(paramLOV.containsKey(paramName))
                        {
                           lov = (String[])paramLOV.get(paramName);

                           if((lov == null)
                               || (lov.length==0)
                               || ((lov.length == 1)
                               && (lov[0] == null
                               || lov[0].equals("")))
                             )
                           {
                               if(defaultVal != null && !defaultVal.equals(""))
                               {
                                   paramDefn = new HiddenParameterDefinition();
                                   paramDefn.setName(paramName);
                                   if(type != null){paramDefn.setDataType(type);}
                                   paramDefn.setVisible(false);
                                   bv = new ReportParameterBoundValue(paramName, defaultVal);
                               }
                               else
                               {
                                   paramDefn = new HiddenParameterDefinition();
                                   paramDefn.setName(paramName);
                                   if(type != null){paramDefn.setDataType(type);}
                                   paramDefn.setVisible(false);
                                   bv = new ReportParameterBoundValue(paramName,  null);
                               }

                           }
                           else
                           {
                               paramDefn = new SelectParameterDefinition();
                               paramDefn.setName(paramName);
                               paramDefn.setVisible(false);
                               ArrayOfString arrLovs = null;
                               Vector v = null;
                               for(int j = 0;lov != null && j < lov.length
                               && ( lov.length != 1
                               || (lov[0]   != null
                               && !lov[0].equals("")) ) ;j ++)
                               {
                                  if(j == 0)
                                  {
                                      v = new Vector();
                                      arrLovs = new ArrayOfString();
                                  }
                                  else
                                  {
                                      defaultVals = defaultVals +",";
                                  }
                                  v.addElement(lov[j]);
                                  arrLovs.getItem().add(lov[j]);
                                  defaultVals = defaultVals + lov[j];
                                }
                                if(v!=null)
                                {
                                    ((SelectParameterDefinition)paramDefn).setValues(v);
                                    bv = new ReportParameterBoundValue(paramName,  defaultVals, true);
                                }
                                else
                                {
                                    if((defaultVal != null && !defaultVal.equals("")))
                                    {
                                        v = new Vector();
                                        v.addElement(defaultVal);
                                        ((SelectParameterDefinition)paramDefn).setValues(v);
                                        bv = new ReportParameterBoundValue(paramName,  defaultVal);
                                    }
                                }
                                if(arrLovs!=null)
                                {
                                    retParams[i].setValues(arrLovs);
                                 }
                            }
                       }
                       else
                       {
                           if(defaultVal != null && !defaultVal.equals(""))
                           {
                               paramDefn = new HiddenParameterDefinition();
                               paramDefn.setName(paramName);
                               if(type != null){paramDefn.setDataType(type);}
                               paramDefn.setVisible(false);
                               bv = new ReportParameterBoundValue(paramName, defaultVal);
                           }
                           else
                           {
                               paramDefn = new HiddenParameterDefinition();
                               paramDefn.setName(paramName);
                               if(type != null){paramDefn.setDataType(type);}
                               paramDefn.setVisible(false);
                               bv = new ReportParameterBoundValue(paramName,  null);
                           }

                       }
                        if(bv != null)
                        {
                           ctx.addParameterDefinition(paramDefn);
                           ctx.setBoundValue(paramName,  bv);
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
                IOUtil.closeInputStream(templateStream);
            }
        }
    }

    if(paramNmVals!=null)
    {
        len = paramNmVals.size();
        String key = null;
        ParamNameValue paramNmVal = null;
        for(int i = 0;i < len;i ++)
        {
            paramNmVal = paramNmVals.get(i);
            key = paramNmVal.getName();
            List<String> items = null;
            String[] newStrs = null;

            if(paramNmVal.getValues() != null)
            {
                items = paramNmVal.getValues().getItem();
                newStrs = items.toArray(new String[items.size()]);
            }
            
            Logger.log("Set ReportRequest's parameters key["+
            i+"], "+key, 1);
            if(bTemplateParameter)
            {
                if(paramNmVal.getValues() == null
                && template_params != null
                )
                {
                    if(template_params.get(key) != null
                        && !template_params.get(key).equals(""))
                    reportRequest.setParameter(key, (String)template_params.get(key));
                }
                else
                {
                    if(newStrs != null)
                    {
                        reportRequest.setParameters(key, newStrs);
                    }
                }
            }
            else
            {
                if(newStrs != null)
                {
                  Logger.log("Non-template parameters values = " + newStrs, 1);
                  reportRequest.setParameters(key, newStrs);
                }
            }
          }
      }
    Logger.log("reportRequest = " + reportRequest, 1);
    return reportRequest;
  }

}
