/*
 * Builds a Layout from a parsed report. It creates a letter-size page with half-inch margins and
 * pixel display units. The main section's margin fills the page header and page footer through two
 * MarginHandler instances. The header and trailer sections fill the report header and report
 * footer, and BodyHandler fills the page body. The report is kept in a static field and in
 * RdfSingleton, so calls share that state. businessView must be set through setBusinessView before
 * gnenrateLayout, because it is passed to the new Layout.
 */
package oracle.xdo.rdfparser;

import oracle.xdo.dataengine.util.migration.MigrationUtil;
import oracle.xdo.rdfparser.io.Body;
import oracle.xdo.rdfparser.io.Report;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Layout;
import oracle.xdo.saw2bip.metadata.layout.Page;
import oracle.xdo.saw2bip.util.Length;

public class LayoutGenerator {
  private static BusinessView businessView = null;
  private static Report m_rdfRep=null;

  public static Layout gnenrateLayout(Report rdfRep) throws Exception {
    m_rdfRep=rdfRep;
    // The report is stored in the shared singleton before any handler below runs.
    RdfSingleton.getInstance().setRdfRep(rdfRep);
    MigrationUtil.writeToLog("-------------------------------------------------------",3 );
    MigrationUtil.writeToLog("--------------REPORT NAME-------------"+rdfRep.getName(),3 );
    MigrationUtil.writeToLog("-------------------------------------------------------",3 );
    
    Page page=new Page();
      
    page.setProperty("margin", Component.Margin.valueOf("0.5in 0.5in 0.5in 0.5in"));
    page.setProperty("interactive-max-connections", Page.InteractiveMaxConnections.AUTO);
    page.setProperty(Page.PROP_DISPLAY_UNIT, Page.DisplayUnit.PX);
    page.setProperty("page-width",Length.valueOf("8.5in"));
    page.setProperty("page-height",Length.valueOf("11.0in"));
    oracle.xdo.rdfparser.io.Layout rdfLayout = (rdfRep == null?null:ReportHandler.getLayout(rdfRep));
    // These lines run outside the try block, so an exception here goes to the caller instead of
    // being logged.
    Body rdfBody=LayoutHandler.getMainSection(rdfLayout).getBody();
    Page.ReportHeader rpHeader=page.addReportHeader();
    Page.ReportFooter rpFooter=page.addReportFooter();
    Page.Header header=page.addHeader();
    Page.Footer footer=page.addFooter();
    Page.Body body=page.getBody();
    try {
      
      MarginHandler headerMarginHandler=new MarginHandler();
      MarginHandler footerMarginHandler=new MarginHandler();
      // With isHeader false, the same margin gives only the items at or below the y threshold that
      // MarginHandler checks.
      footerMarginHandler.isHeader=false;
      if(LayoutHandler.getMainSection(rdfLayout).getMargin()!=null) {
        // The margin is converted twice, once for the header and once for the footer, each with
        // its own handler and its own filter.
        header.addComponent(headerMarginHandler.handle(LayoutHandler.getMainSection(rdfLayout).getMargin()));        
      }
      if(LayoutHandler.getMainSection(rdfLayout).getMargin()!=null) {
        footer.addComponent(footerMarginHandler.handle(LayoutHandler.getMainSection(rdfLayout).getMargin()));        
      }
   
      BodyHandler bHandler = new BodyHandler();
      ReportHeaderHandler hdHandler = new ReportHeaderHandler();
      ReportFooterHandler trHandler = new ReportFooterHandler();
    
      if(LayoutHandler.getHeaderSection(rdfLayout)!=null) {
        rpHeader = hdHandler.handle(LayoutHandler.getHeaderSection(rdfLayout), rpHeader);
      }
      if(LayoutHandler.getTrailerSection(rdfLayout)!=null) {
        rpFooter = trHandler.handle(LayoutHandler.getTrailerSection(rdfLayout),rpFooter);
      }
      bHandler.setBody(body);
      body = (Page.Body)bHandler.handle(rdfBody, rdfRep);

      } catch(Exception e) {
        e.printStackTrace();
        // Components added before the failure stay on the page, and a Layout is still returned.
        MigrationUtil.writeToLog("Error occured while converting.. Layout will be null.",3 );
        MigrationUtil.writeToLog(e.getMessage(),3 );
        
      }
   
    // businessView is static state and is null unless setBusinessView was called before.
    Layout layout = new Layout(businessView, page);
    return layout;
  }


  public static Report getM_rdfRep() {
    return m_rdfRep;
  }

  public static void setM_rdfRep(Report m_rdfRep) {
    LayoutGenerator.m_rdfRep = m_rdfRep;
  }

  public static BusinessView getBusinessView() {
    return businessView;
  }

  public static void setBusinessView(BusinessView businessView) {
    LayoutGenerator.businessView = businessView;
  }
 }
