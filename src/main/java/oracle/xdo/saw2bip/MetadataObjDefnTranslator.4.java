package oracle.xdo.saw2bip;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.bi.nanserver.svs.metadata.ColumnSelectorViewDefn;
import oracle.bi.nanserver.svs.metadata.CompoundView;
import oracle.bi.nanserver.svs.metadata.CompoundViewDefn;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.metadata.MetadataSvs;
import oracle.bi.nanserver.svs.metadata.MetadataSvsOpts;
import oracle.bi.nanserver.svs.metadata.Report;
import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardActionLinkMenuViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardActionLinkViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardBIPViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardColumnDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardFolderViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardHtmlView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardHtmlViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardIFrameViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardLinkView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardLinkViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPageDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPromptViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardSection;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardSectionDefn;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.prompt.CurrencySelectorPromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptViewDefn;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.ExternalImage;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.Page;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.util.Length;
import oracle.xdo.saw2bip.util.PaperSize;

import org.owasp.esapi.ESAPI;

/**
 *  Handles the translation of SAW metadata objects to Layout object.
 */
public class MetadataObjDefnTranslator
{
  /**
   * Every report path seen by translateDashboardReportViewDefn is appended here before the report
   * itself is checked. A path is recorded even when conversion of that report then fails, and a
   * report embedded twice is listed twice.
   */
  private List<String> foundReports = new ArrayList();


  /**
   * Reaching a column selector view ends conversion with UnsupportedObjectTypeException.
   */
  protected void translateColumnSelectorViewDefn(ColumnSelectorViewDefn defn, Container<?> parent)
    throws ConversionException  
  {
      throw new UnsupportedObjectTypeException();
  }


  /**
   * The cast requires the defn to be a CompoundView. Any other implementation throws
   * ClassCastException.
   */
  protected void translateCompoundViewDefn(CompoundViewDefn compoundViewDefn, Container<?> parent)
    throws ConversionException 
  {
    CompoundView defn = (CompoundView)compoundViewDefn;

    // viewRefs[]:
    // - A list of view references to translate.
    //
    List<View> viewRefs = defn.getViewRefDefnChildren();
    if (viewRefs != null)
    {
      // Referenced views are translated in list order into the same parent, which fixes their
      // order on the page. A null list adds nothing.
      for (View viewRef : viewRefs)
      {
        final View view = viewRef;
        translateView(view, parent);
        DisplayFormat displayFormat = defn.getDisplayFormat(viewRef.getName());      
      }
    }
  }


  protected void translateCurrencySelectorPromptDefn(CurrencySelectorPromptDefn defn, Container<?> parent)
    throws ConversionException 
  {
  }
  

  protected void translateDashboardActionLinkViewDefn(DashboardActionLinkViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }

  
  protected void translateDashboardActionLinkMenuViewDefn(DashboardActionLinkMenuViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  protected void translateDashboardBIPViewDefn(DashboardBIPViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
  }


  protected void translateDashboardColumnDefn(DashboardColumnDefn defn, Container<?> parent)
    throws ConversionException 
  {
  }


  /**
   * Dashboards are not translated as a whole here, and passing one throws.
   */
  protected void translateDashboardDefn(DashboardDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  protected void translateDashboardFolderViewDefn(DashboardFolderViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  protected void translateDashboardHtmlViewDefn(DashboardHtmlViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    DashboardHtmlView htmlView = (DashboardHtmlView)defn;
    final DashboardHtmlViewDefn.HTML html = htmlView.getHtml();
    if (html != null)
    {
      String htmlFmt = html.getFmt();
      // A view with no format attribute adds nothing, even if it has markup.
      if (htmlFmt != null)
      {
        boolean containsHtml = htmlFmt.equals("html");
        // The markup is always treated as plain text
        containsHtml = false;
        String htmlContent = saw2bipMarkup(html.getMarkup(), containsHtml);
        final TextBox textBox = new TextBox(htmlContent);
        // The parent must accept TextBox components. The cast is unchecked.
        final Container<TextBox> container = (Container<TextBox>)parent;
        container.addComponent(textBox);
      }
    }
  }


  /**
   * IFrame views have no layout equivalent and stop conversion.
   */
  protected void translateDashboardIFrameViewDefn(DashboardIFrameViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  /*
   *  LinkView
   *  --------
   *  - Link view is a composite view consisted of a link caption and an image.
   */
  protected void translateDashboardLinkViewDefn(DashboardLinkViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardLinkView linkView = (DashboardLinkView)defn;
    
    /*
     * First get the URL
     */
    String url = null;
    // Only URL and REPORT link types produce a URL. With a null or other type, the caption is
    // added as plain text.
    DashboardLinkViewDefn.LinkViewType linkViewType = linkView.getLinkViewType();
    if (linkViewType != null)
    {
      switch (linkViewType)
      {
        case URL:
          url = linkView.getDestination();
          break;
        case REPORT:
          String path = linkView.getDestination();
          // A null or empty destination produces no URL rather than an error.
          if ((path != null) &&
              (path.length() > 0))
          {
            MetadataObjDefn linkedDefn = null;
            try
            {
              // A full, non-lazy lookup with presentation metadata gives a concrete object whose
              // type can be tested below.
              MetadataSvs mdSvs = BISvsManager.getMetadataSvs();
              MetadataSvsOpts mdOpts = new MetadataSvsOpts();
              mdOpts.lazy = false;
              mdOpts.populatePresentationMetadata = true;
              linkedDefn = mdSvs.getMetadataObjDefn(path, mdOpts);
            }
            catch (Exception ex)
            {
              // Any lookup failure stops the whole link translation with InvalidPathException, and
              // the path is named in the message.
              throw new InvalidPathException(String.format("Report not found at '%s'", path), ex);
            }
            
            // A path that resolves to neither a report nor a dashboard page leaves url null, so
            // the caption is added without a link.
            if (linkedDefn instanceof Report)
            {
              url = "/analytics/saw.dll?" + 
                    constructHttpQueryString("PortalGo", null, 
                                             "path", path);
            }
            else if (linkedDefn instanceof DashboardPage)
            {
              // The last path segment is the page name and everything before the final slash is
              // the dashboard path. For example, "/a/Dash/Overview" gives PortalPath "/a/Dash" and
              // page "Overview".
              String dashboardPath = path.substring(0,path.lastIndexOf("/"));
              String pageName = path.substring(path.lastIndexOf("/") + 1);

              url = "/analytics/saw.dll?" + 
                    constructHttpQueryString("Dashboard", null, 
                                             "PortalPath", dashboardPath, 
                                             "page", pageName);
            }
          }
          break;
      }
    }

    /*
     * Link text is contained by linkCaption
     */
    TextBox linkTextBox = null;
    Caption linkCaption = linkView.getLinkCaption();
    if (linkCaption != null)
    {
      String linkText = null;
      String caption = linkCaption.getText();
      if (caption != null)
      {
        // The caption is HTML-encoded before it can be wrapped in an anchor, so markup characters
        // in it show literally.
        linkText = ESAPI.encoder().encodeForHTML(caption);
      }
      
      if ((url != null) && (linkText != null))
      {
        // The anchor is built only when both a URL and caption text exist. The URL is encoded for
        // the attribute context.
        linkText = String.format("<a href=\"%s\">%s</a>", 
                                 ESAPI.encoder().encodeForHTMLAttribute(url),
                                 linkText);
      }
      
      if (linkText != null)
      {
        linkTextBox = new TextBox(linkText);
      }
    }

    /*
     * Retrieve the image
     */
    ExternalImage linkImage = null;
    String imageSrc = linkView.getImageSrc();
    if (imageSrc != null)
    {
      String imageURL = saw2bipURL(imageSrc);
      linkImage = new ExternalImage(imageURL);
      
      /*
       * For an image that is retrieved via a URL, set its width and height to that of the original
       * image.
       */
      try
      {
        // A value of -1 means the dimension is unknown. Width and height are set in pixels only
        // when both are known.
        int imgWidth = linkImage.getImageWidth();
        int imgHeight = linkImage.getImageHeight();
        if ((imgWidth != -1) &&
            (imgHeight != -1))
        {
          linkImage.setProperty("width", new Length(imgWidth, Length.Unit.PX));
          linkImage.setProperty("height", new Length(imgHeight, Length.Unit.PX));
        }
      }
      catch (Exception ex)
      {
        // Size unknown; leave it unset
      }
    }
    
    /*
     * Add the text and the image in the order given by the layout
     */
    Container<Component> container = (Container<Component>)parent;
    if ((linkTextBox != null) && (linkImage != null))
    {
      DashboardLinkViewDefn.LayoutType layoutType = linkView.getLayout();
      if (layoutType != null)
      {
        switch (layoutType)
        {
          case CAPTION_ABOVE:
            // BLOCK puts the caption on its own line above or below the image. INLINE keeps it
            // beside the image.
            linkTextBox.setProperty("display", Component.Display.BLOCK);
            container.addComponent(linkTextBox);
            container.addComponent(linkImage);
            break;
          case CAPTION_BELOW:
            linkTextBox.setProperty("display", Component.Display.BLOCK);
            container.addComponent(linkImage);
            container.addComponent(linkTextBox);
            break;
          case CAPTION_LEFT:
            linkTextBox.setProperty("display", Component.Display.INLINE);
            container.addComponent(linkTextBox);
            container.addComponent(linkImage);
            break;
          case CAPTION_RIGHT:
            linkTextBox.setProperty("display", Component.Display.INLINE);
            container.addComponent(linkImage);
            container.addComponent(linkTextBox);
            break;
        }
      }
    }
    else if (linkTextBox != null)
    {
      container.addComponent(linkTextBox);
    }
    else if (linkImage != null)
    {
      container.addComponent(linkImage);
    }
  }

  
  protected void translateDashboardPageDefn(DashboardPageDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardPage dashboardPage = (DashboardPage)defn;
    final Page page = (Page)parent;

    // Both grids are 3x3. Zone positions map to TOP (0,1), LEFT (1,0), CENTER (1,1), RIGHT (1,2)
    // and BOTTOM (2,1), so the corner cells are never filled.
    LayoutGrid headerGrid = null; // 3X3
    LayoutGrid footerGrid = null; // 3X3

    // Set the page's paper size and margin,
    final ViewContainerDefn.PageProps pageProps = dashboardPage.getPageProps();
    if (pageProps != null)
    {
      // Letter is used when the size is null or not recognised. "folio" maps to GOVERNMENT_LEGAL.
      PaperSize paperSize = PaperSize.LETTER;
      final String pageSize = pageProps.getPageSize();
      if (pageSize != null)
      {
        if (pageSize.equals("letter"))
          paperSize = PaperSize.LETTER;
        else if (pageSize.equals("a4"))
          paperSize = PaperSize.A4;
        else if (pageSize.equals("a3"))
          paperSize = PaperSize.A3;
        else if (pageSize.equals("a5"))
          paperSize = PaperSize.A5;
        else if (pageSize.equals("folio"))
          paperSize = PaperSize.GOVERNMENT_LEGAL;
        else if (pageSize.equals("legal"))
          paperSize = PaperSize.LEGAL;      
      }

      // A null orientation keeps portrait. Any value other than "portrait" means landscape.
      boolean isPortrait = true;
      final String orientation = pageProps.getOrientation();
      if (orientation != null)
        isPortrait = orientation.equals("portrait");

      // Portrait puts the short edge across the page. Landscape swaps width and height.
      Length pageWidth = isPortrait ? paperSize.getShortLength() 
                                    : paperSize.getLongLength();
      Length pageHeight = isPortrait ? paperSize.getLongLength()
                                     : paperSize.getShortLength();
      
      page.setProperty("page-width", pageWidth);
      page.setProperty("page-height", pageHeight);

      // A 36px margin applies unless the page props disable margins.
      final Component.Margin pageMargin = pageProps.getDisableMargins() ? Component.Margin.NONE
                                                                        : new Component.Margin(new Length(36.0, Length.Unit.PX));
      page.setProperty("margin", pageMargin);
      
      final ViewContainerDefn.PageHeaderFooter pageHeader = pageProps.getPageHeader();
      if ((pageHeader != null) &&
          pageHeader.getShow())
      {
        // The grid is created and later attached even if no zone yields content, so a shown header
        // always adds a header grid.
        headerGrid = new LayoutGrid(3, 3);
        List<ViewContainerDefn.PageHeaderFooterZone> zones = pageHeader.getZones();
        if (zones != null)
        {
          for (final ViewContainerDefn.PageHeaderFooterZone zone : zones)
          {
            String htmlContent = null;
            final Caption caption = zone.getCaption();
            if (caption != null)
            {
              boolean containsHtml = (caption.getType() == Caption.CaptionType.HTML);
              // The caption is always treated as plain text
              containsHtml = false;
              htmlContent = saw2bipMarkup(caption.getText(), containsHtml);

              /*
               * The header content contains embedded variables that look like @{...}.
               *
               * @\{(.*)\} matches @{ and }, collecting all the characters in between. Date, time and
               * page number variables become embedded-image <object data="..."/> elements; saved name,
               * author name and fmap variables are kept literally; any other match is dropped.
               */
              final StringBuffer stringBuffer = new StringBuffer();
              final Pattern ptn = Pattern.compile("@\\{(.*)\\}");
              final Matcher matcher = ptn.matcher(htmlContent);
              while (matcher.find())
              {
                // Any @{...} match not listed below keeps this empty replacement, so unknown
                // variables are removed from the header text.
                String replacement = "";
                final String match = matcher.group();
                if (match.equals("@{savedName}"))
                {
                  replacement = match;
                }
                else if (match.equals("@{authorName}"))
                {
                  replacement = match;
                }
                else if (match.equals("@{dateCreated}"))
                {
                  replacement = "<object class=\"inline_obj_date\" title=\"Date\" data=\"resource/designer/text/date.gif\" type=\"image/gif\"/>";
                }
                else if (match.equals("@{timeCreated}"))
                {
                  replacement = "<object class=\"inline_obj_time\" title=\"Time\" data=\"resource/designer/text/time.gif\" type=\"image/gif\"/>";
                }
                else if (match.equals("@{pageNumber}"))
                {
                  replacement = "<object class=\"inline_obj_page_number\" title=\"Page Number\" data=\"resource/designer/text/page_number.gif\" type=\"image/gif\"/>";
                }
                else if (match.startsWith("@{fmap:") && match.endsWith("}"))
                {
                  // Add it literally.
                  replacement = match;
                }

                // Text between matches is copied unchanged by appendReplacement, and appendTail
                // adds whatever follows the last match.
                matcher.appendReplacement(stringBuffer, replacement);
              }
              matcher.appendTail(stringBuffer);

              htmlContent = stringBuffer.toString();
            }

            LayoutGrid.Cell headerCell = null;
            final ViewContainerDefn.PageHeaderFooterZone.Position position = zone.getPosition();
            if (position != null)
            {
              switch (position)
              {
                case TOP:    headerCell = headerGrid.getCell(0, 1); break;
                case LEFT:   headerCell = headerGrid.getCell(1, 0); break;
                case CENTER: headerCell = headerGrid.getCell(1, 1); break;
                case RIGHT:  headerCell = headerGrid.getCell(1, 2); break;
                case BOTTOM: headerCell = headerGrid.getCell(2, 1); break;
              }
            }

            // A zone with no caption, or with a null position, adds nothing to the grid.
            if ((htmlContent != null) && (headerCell != null))
            {
              final TextBox textBox = new TextBox(htmlContent);
              headerCell.addComponent(textBox);
            }
          }
        }

        // The header grid becomes the page's report header only after all zones are placed.
        final Page.ReportHeader reportHeader = page.addReportHeader();
        reportHeader.addComponent(headerGrid);
      }

      final ViewContainerDefn.PageHeaderFooter pageFooter = pageProps.getPageFooter();
      if ((pageFooter != null) &&
          pageFooter.getShow())
      {
        footerGrid = new LayoutGrid(3, 3);
        List<ViewContainerDefn.PageHeaderFooterZone> zones = pageFooter.getZones();
        if (zones != null)
        {
          for (final ViewContainerDefn.PageHeaderFooterZone zone : zones)
          {
            String htmlContent = null;
            final Caption caption = zone.getCaption();
            if (caption != null)
            {
              boolean containsHtml = (caption.getType() == Caption.CaptionType.HTML);
              // The caption is always treated as plain text
              containsHtml = false;
              // Unlike the header, footer captions are not scanned for @{...} variables, so they
              // reach the text box as plain text.
              htmlContent = saw2bipMarkup(caption.getText(), containsHtml);
            }

            LayoutGrid.Cell footerCell = null;
            final ViewContainerDefn.PageHeaderFooterZone.Position position = zone.getPosition();
            if (position != null)
            {
              switch (position)
              {
                case TOP:    footerCell = footerGrid.getCell(0, 1); break;
                case LEFT:   footerCell = footerGrid.getCell(1, 0); break;
                case CENTER: footerCell = footerGrid.getCell(1, 1); break;
                case RIGHT:  footerCell = footerGrid.getCell(1, 2); break;
                case BOTTOM: footerCell = footerGrid.getCell(2, 1); break;
              }
            }

            if ((htmlContent != null) && (footerCell != null))
            {
              final TextBox textBox = new TextBox(htmlContent);
              footerCell.addComponent(textBox);
            }
          }
        }

        // As with the header, the footer grid is attached even when it holds no text.
        final Page.ReportFooter reportFooter = page.addReportFooter();
        reportFooter.addComponent(footerGrid);
      }
    }

    // Now process all page sub-views.
    for (final View view : dashboardPage.getViewDefnChildren())
    {
      // Sub-views always go to the page body, and they are translated even when the page props are
      // null.
      translateView(view, page.getBody());
    }
  }


  protected void translateDashboardPromptViewDefn(DashboardPromptViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardPromptViewDefn promptView = (DashboardPromptViewDefn)defn;
    
    final String path = promptView.getPath();
    // A prompt view without a path adds nothing.
    if (path != null)
    {
      PromptViewDefn promptDefn = null;
      try
      {
        MetadataSvs mdSvs = BISvsManager.getMetadataSvs();
        MetadataSvsOpts mdOpts = new MetadataSvsOpts();
        mdOpts.lazy = false;
        mdOpts.populatePresentationMetadata = true;
        // The cast is inside the try, so a path that resolves to something other than a prompt is
        // also reported as "Prompt not found" through InvalidPathException.
        promptDefn = (PromptViewDefn)mdSvs.getMetadataObjDefn(path, mdOpts);
      }
      catch (Exception ex)
      {
        throw new InvalidPathException(String.format("Prompt not found at '%s'", path), ex);
      }

      translateView(promptDefn, parent);
    }
  }

    
  protected void translateDashboardReportViewDefn(DashboardReportViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardReportView reportView = (DashboardReportView)defn;

    View view = null;

    // Actual path to the report, needs to be resolved
    String reportPath = reportView.getPath();

    // Add this report to the list of the embedded/found reports.
    foundReports.add(reportPath);

    Report report = reportView.getReport();
    if (report == null)
      throw new ConversionException("Analytics Report not found. " + reportPath);

    // Search for the view under the report
    String viewName = reportView.getShowView();
    // Both a null view name and "default" select the report's default compound view. If none
    // exists, conversion stops.
    if ((viewName == null) ||
        (viewName.equals("default")))
    {
      // Without a view name, the default compound view is used.
      view = report.getDefaultViewOfType(MetadataObjDefn.Type.COMPOUND_VIEW);
      if (view == null)
        throw new ConversionException("Default compound view is not available in Analytics Report. " + reportPath);
    }
    else
    {
      // A named view that is not found in the report stops conversion, and the report path and
      // view name appear in the message.
      view = report.findViewDefnByName(viewName);
      if (view == null)
        throw new ConversionException("View not found in Analytics Report. " + reportPath + " " + "[" + viewName + "]");
    }

    translateView(view, parent);
  }


  protected void translateDashboardSectionDefn(DashboardSectionDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardSection dashboardSection = (DashboardSection)defn;

    // Alert sections are skipped.
    if (dashboardSection.isAlert())
      return;

    final boolean isInline = dashboardSection.isDrillInline();
    final boolean isCollapsible = dashboardSection.isCollapsible();
    final boolean isShowHeading = dashboardSection.isShowHeading();
    final boolean isShowTitle = dashboardSection.getShowSectionTitle();

    // Add the title if present.
    if (isShowTitle)
    {
      String titleText = null;

      final Caption caption = dashboardSection.getCaption();
      if (caption != null)
        titleText = caption.getText();

      if (titleText != null)
      {
        final SimpleTextBox titleTextBox = new SimpleTextBox(titleText, true);

        DisplayFormat headingDisplayFmt = dashboardSection.getHeadingDisplayFormat();
        if (headingDisplayFmt != null)
          applyDisplayFormat(titleTextBox, headingDisplayFmt, null);

        final Container<TextBox> container = (Container<TextBox>)parent;
        container.addComponent(titleTextBox.toTextBox());
      }
    }

    // Add all the children views
    final List<View> views = dashboardSection.getViewDefnChildren();
    // Child views go straight into the parent with no wrapping container for the section.
    if (views != null)
    {
      for (final View view : views)
      {
        translateView(view, parent);
      }
    }

    final DisplayFormat sectionDisplayFormat = dashboardSection.getDisplayFormat();
  }
}
