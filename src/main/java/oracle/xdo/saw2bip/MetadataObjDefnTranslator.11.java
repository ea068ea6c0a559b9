package oracle.xdo.saw2bip;
import java.util.List;
import java.util.Locale;
import oracle.bi.nanserver.svs.metadata.BriefingBookDefn;
import oracle.bi.nanserver.svs.metadata.ColumnSelectorViewDefn;
import oracle.bi.nanserver.svs.metadata.CompoundViewDefn;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.ReportDefn;
import oracle.bi.nanserver.svs.metadata.SelectionViewDefn;
import oracle.bi.nanserver.svs.metadata.SimpleCriteria;
import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.ViewContainer;
import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;
import oracle.bi.nanserver.svs.metadata.ViewDefn;
import oracle.bi.nanserver.svs.metadata.ViewRef;
import oracle.bi.nanserver.svs.metadata.ViewRefDefn;
import oracle.bi.nanserver.svs.metadata.ViewSelectorDefn;
import oracle.bi.nanserver.svs.metadata.chart.BaseGraphViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardColumnDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPageDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardSectionDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardViewDefn;
import oracle.bi.nanserver.svs.metadata.filter.FilterViewDefn;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.html.HTMLViewDefn;
import oracle.bi.nanserver.svs.metadata.map.MapViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.TrellisViewDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptViewDefn;
import oracle.bi.nanserver.svs.metadata.sql.SQLViewDefn;
import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;
import oracle.bi.nanserver.svs.metadata.text.LegendViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NarrativeViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NestedRequestViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NoResultViewDefn;
import oracle.bi.nanserver.svs.metadata.text.SegmentViewDefn;
import oracle.bi.nanserver.svs.metadata.text.TargetListViewDefn;
import oracle.bi.nanserver.svs.metadata.text.TickerViewDefn;
import oracle.bi.nanserver.svs.metadata.text.TitleView;
import oracle.bi.nanserver.svs.metadata.text.TitleViewDefn;
import oracle.bi.nanserver.svs.metadata.treemap.TreemapViewDefn;
import oracle.bi.nanserver.svs.model.NameDescr;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.ExternalImage;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.Sortable;
import oracle.xdo.saw2bip.util.Length;
import oracle.xdo.servlet.ui.NLSUtils;

public class MetadataObjDefnTranslator {
  private Locale locale = null;
  protected void translateTitleViewDefn(TitleViewDefn defn, Container<?> parent) throws ConversionException {
    TitleView titleView = (TitleView)defn;
    
    // All parts of the title view go into this one cell, stacked in the order they are added:
    // title, saved name, logo, subtitle, then run time.
    LayoutGrid layoutGrid = new LayoutGrid(1, 1);
    LayoutGrid.Cell cell = layoutGrid.getCell(0, 0);
    
    CaptionDisplayFormat title = titleView.getTitle();
    if (title != null) {
      String titleText = null;
      Caption caption = title.getCaption();
      if (caption != null)
        titleText = caption.getText();
      if (titleText != null) {
        SimpleTextBox titleTextBox = new SimpleTextBox(titleText, true);
        DisplayFormat displayFmt = title.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(titleTextBox, displayFmt, null);
        cell.addComponent(titleTextBox.toTextBox());
      }      
    }
    if (titleView.isIncludeName()) {
      String savedNameText = null;
      NameDescr parentViewNameDescr = titleView.getParentViewNameDescr();
      if (parentViewNameDescr != null)
        savedNameText = parentViewNameDescr.displayName;
      if (savedNameText != null) {
        SimpleTextBox titleTextBox = new SimpleTextBox(savedNameText, true);
        // The saved name has no format of its own, so it borrows the title's display format when
        // one exists.
        if (title != null) {
          DisplayFormat displayFmt = title.getDisplayFormat();
          if (displayFmt != null)
            applyDisplayFormat(titleTextBox, displayFmt, null);
        }
        cell.addComponent(titleTextBox.toTextBox());
      }      
    }
    String logoURL = titleView.getLogoUrl();
    if (logoURL != null) {
      String imageURL = saw2bipURL(logoURL);
      ExternalImage extImage = new ExternalImage(imageURL);
      // Any failure while reading the image size is ignored. The image is still added, just
      // without explicit width and height.
      try {
        int width = extImage.getImageWidth();
        int height = extImage.getImageHeight();
        // A value of -1 marks an unknown dimension. The size is set only when both are known, so a
        // width is never given without a height.
        if ((width != -1) && (height != -1)) {
          extImage.setProperty("width", new Length(width, Length.Unit.PX));
          extImage.setProperty("height", new Length(height, Length.Unit.PX));
        }          
      }
      catch (Exception e) { }
      DisplayFormat displayFmt = titleView.getLogoFormat();
      if (displayFmt != null)
        applyDisplayFormat(extImage, displayFmt, null);
      cell.addComponent(extImage);
    }
    CaptionDisplayFormat subTitle = titleView.getSubTitle();
    if (subTitle != null) {
      String subTitleText = null;
      Caption caption = subTitle.getCaption();
      if (caption != null)
        subTitleText = caption.getText();
      if (subTitleText != null) {
        SimpleTextBox subTitleTextBox = new SimpleTextBox(subTitleText, true);
        DisplayFormat displayFmt = subTitle.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(subTitleTextBox, displayFmt, null);
        cell.addComponent(subTitleTextBox.toTextBox());
      }      
    }
    // Each choice puts inline image markup into the {0} and {1} slots of the localized pattern. A
    // null or unlisted display type leaves the text unset.
    String startedTimeText = null;
    TitleViewDefn.DisplayType startDisplay = titleView.getStartedDisplay();
    if (startDisplay != null) {
      switch (startDisplay) {
        case TIME:
          startedTimeText = NLSUtils.getString(locale, "TIME_RUN", "Time run: {0}", new Object[] {"<object class=\"inline_obj_time\" title=\"Time\" data=\"resource/designer/text/time.gif\" type=\"image/gif\"/>"});
          break;
        case DATE:
          startedTimeText = NLSUtils.getString(locale, "DATE_RUN", "Date run: {0}", new Object[] {"<object class=\"inline_obj_date\" title=\"Date\" data=\"resource/designer/text/date.gif\" type=\"image/gif\"/>"});
          break;
        case DATE_TIME:
          startedTimeText = NLSUtils.getString(locale, "DATE_TIME_RUN", "Time run: {0} {1}", new Object[] {"<object class=\"inline_obj_date\" title=\"Date\" data=\"resource/designer/text/date.gif\" type=\"image/gif\"/>", "<object class=\"inline_obj_time\" title=\"Time\" data=\"resource/designer/text/time.gif\" type=\"image/gif\"/>"});
          break;
        default:
          break;
      }
    }   
    // A caption on the created-time format replaces the text chosen from the started-display
    // setting. This applies even when that setting is null, so a caption alone is enough to
    // produce a run-time line.
    CaptionDisplayFormat createdTimeFmt = titleView.getCreatedTimeFormat();
    if (createdTimeFmt != null) {
      Caption caption = createdTimeFmt.getCaption();
      if (caption != null)
        startedTimeText = caption.getText();
    }
    // The text box gets a format only from the created-time format. Text that comes from the
    // started-display setting alone stays unformatted.
    if (startedTimeText != null) {
      SimpleTextBox startedTimeTextBox = new SimpleTextBox(startedTimeText, true);
      if (createdTimeFmt != null) {
        DisplayFormat displayFmt = createdTimeFmt.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(startedTimeTextBox, displayFmt, null);
      }
      cell.addComponent(startedTimeTextBox.toTextBox());
    }
    titleView.getHelpUrl();
    
    // The view-level format is applied to the cell, not to the grid.
    DisplayFormat displayFmt = titleView.getDisplayFormat();
    if (displayFmt != null)
      applyDisplayFormat(cell, displayFmt, null);
    
    // Because of erasure this generic cast is not checked at run time. The grid is added to
    // whatever container was passed in.
    @SuppressWarnings("unchecked")
    Container<LayoutGrid> container = (Container<LayoutGrid>)parent;
    container.addComponent(layoutGrid);
  }
  
  /** Translate a TreemapViewDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateTreemapViewDefn(TreemapViewDefn defn, Container<?> parent) throws ConversionException {
  }
  
  /** Translate a TrellisViewDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateTrellisViewDefn(TrellisViewDefn defn, Container<?> parent) throws ConversionException {
    // A recognized but unsupported type throws UnsupportedObjectTypeException. This keeps it apart
    // from the UnknownObjectTypeException raised for unrecognized types.
    throw new UnsupportedObjectTypeException();
  }
  
  /** Translate a ViewContainerDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewContainerDefn(ViewContainerDefn defn, Container<?> parent) throws ConversionException {
    // Known container subtypes get their own translators. Every other container only has its child
    // views translated into the same parent.
    ViewContainerDefn containerDefn = defn;
    if (containerDefn instanceof CompoundViewDefn)
      translateCompoundViewDefn((CompoundViewDefn)containerDefn, parent);
    else if (containerDefn instanceof DashboardColumnDefn)
      translateDashboardColumnDefn((DashboardColumnDefn)containerDefn, parent);
    else if (containerDefn instanceof DashboardPageDefn)
      translateDashboardPageDefn((DashboardPageDefn)containerDefn, parent);
    else if (containerDefn instanceof DashboardSectionDefn)
      translateDashboardSectionDefn((DashboardSectionDefn)containerDefn, parent);
    else {
      // This branch casts to ViewContainer, so any other container type must implement it or a
      // ClassCastException follows. A null child list adds nothing.
      List<View> views = ((ViewContainer)containerDefn).getViewDefnChildren();
      if (views != null) {
        for (View view : views)
          translateView(view, parent);
      }
      ((ViewContainer)containerDefn).getDisplayFormat();
    }
    
  }
  
  /** Translate a general ViewDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewDefn(ViewDefn defn, Container<?> parent) throws ConversionException {
    ViewDefn viewDefn = defn;

    // The first matching instanceof wins. If one listed type extends another, the subtype must be
    // tested before its supertype, or it will be sent to the more general translator.
    if (viewDefn instanceof BaseGraphViewDefn)
      translateBaseGraphViewDefn((BaseGraphViewDefn)viewDefn, parent);
    else if (viewDefn instanceof BriefingBookDefn)
      translateBriefingBookDefn((BriefingBookDefn)viewDefn, parent);
    else if (viewDefn instanceof ColumnSelectorViewDefn)
      translateColumnSelectorViewDefn((ColumnSelectorViewDefn)viewDefn, parent);
    else if (viewDefn instanceof DashboardDefn)
      translateDashboardDefn((DashboardDefn)viewDefn, parent);
    else if (viewDefn instanceof DashboardViewDefn)
      translateDashboardViewDefn((DashboardViewDefn)viewDefn, parent);
    else if (viewDefn instanceof FilterViewDefn)
      translateFilterViewDefn((FilterViewDefn)viewDefn, parent);
    else if (viewDefn instanceof HTMLViewDefn)
      translateHTMLViewDefn((HTMLViewDefn)viewDefn, parent);
    else if (viewDefn instanceof LegendViewDefn)
      translateLegendViewDefn((LegendViewDefn)viewDefn, parent);
    else if (viewDefn instanceof MapViewDefn)
      translateMapViewDefn((MapViewDefn)viewDefn, parent);
    else if (viewDefn instanceof NarrativeViewDefn)
      translateNarrativeViewDefn((NarrativeViewDefn)viewDefn, parent);
    else if (viewDefn instanceof NestedRequestViewDefn)
      translateNestedRequestViewDefn((NestedRequestViewDefn)viewDefn, parent);
    else if (viewDefn instanceof NoResultViewDefn)
      translateNoResultViewDefn((NoResultViewDefn)viewDefn, parent);
    else if (viewDefn instanceof PromptViewDefn)
      translatePromptViewDefn((PromptViewDefn)viewDefn, parent);
    else if (viewDefn instanceof ReportDefn)
      translateReportDefn((ReportDefn)viewDefn, parent);
    else if (viewDefn instanceof SegmentViewDefn)
      translateSegmentViewDefn((SegmentViewDefn)viewDefn, parent);
    else if (viewDefn instanceof SelectionViewDefn)
      translateSelectionViewDefn((SelectionViewDefn)viewDefn, parent);
    else if (viewDefn instanceof SQLViewDefn)
      translateSQLViewDefn((SQLViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TableViewDefn)
      translateTableViewDefn((TableViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TargetListViewDefn)
      translateTargetListViewDefn((TargetListViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TickerViewDefn)
      translateTickerViewDefn((TickerViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TitleViewDefn)
      translateTitleViewDefn((TitleViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TreemapViewDefn)
      translateTreemapViewDefn((TreemapViewDefn)viewDefn, parent);
    else if (viewDefn instanceof ViewContainerDefn)
      translateViewContainerDefn((ViewContainerDefn)viewDefn, parent);
    else if (viewDefn instanceof ViewRefDefn)
      translateViewRefDefn((ViewRefDefn)viewDefn, parent);
    else if (viewDefn instanceof ViewSelectorDefn)
      translateViewSelectorDefn((ViewSelectorDefn)viewDefn, parent);
    else 
      throw new UnknownObjectTypeException();
  }
  
  /** Translate a ViewRefDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewRefDefn(ViewRefDefn defn, Container<?> parent) throws ConversionException {
    // The definition must also be a ViewRef, or the cast throws. A reference with no target view
    // adds nothing.
    ViewRef viewRef = (ViewRef)defn;
    View view = viewRef.getRefView();
    if (view != null) {
        translateView(view, parent);
    }
  }
  
  /** Translate a ViewSelectorDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewSelectorDefn(ViewSelectorDefn defn, Container<?> parent) throws ConversionException {
    // Recognized but unsupported, as with trellis views.
    throw new UnsupportedObjectTypeException();
  }

  /**
   * Sets the sort order of one column from the criteria. The result is ascending unless a
   * SimpleCriteria gives an explicit descending order for that column.
   */
  private void applySorting(Sortable sortable, Criteria criteria, String columnId) {
    oracle.xdo.saw2bip.metadata.layout.SortOrder bipSortOrder = oracle.xdo.saw2bip.metadata.layout.SortOrder.ASCENDING;
    oracle.bi.nanserver.svs.metadata.ColumnOrder.Direction sortDirection = null;

    if (criteria instanceof SimpleCriteria) {
      oracle.bi.nanserver.svs.metadata.SimpleCriteria simpleCriteria = (oracle.bi.nanserver.svs.metadata.SimpleCriteria)criteria;
      oracle.bi.nanserver.svs.metadata.ColumnOrder columnOrder = simpleCriteria.getSortOrder();
      if (columnOrder != null) {
        // The first order entry whose column id matches wins, so later duplicates for the same
        // column are ignored. Each entry's column id must be non-null for the equals call.
        for (oracle.bi.nanserver.svs.metadata.ColumnOrder.ColumnOrderRef columnOrderRef : columnOrder.getOrderRefs()) {
          if (columnOrderRef.columnId.equals(columnId)) {
            sortDirection = columnOrderRef.direction;
            break;
          }
        }
      }
    }
    // A null or unlisted direction keeps the ascending default.
    if (sortDirection != null) {
      switch (sortDirection) {
        case ASCENDING:
          bipSortOrder = oracle.xdo.saw2bip.metadata.layout.SortOrder.ASCENDING;
          break;
        case DESCENDING:
          bipSortOrder = oracle.xdo.saw2bip.metadata.layout.SortOrder.DESCENDING;
          break;
        default:
          // do nothing
      }
    }
    
    // This is always called, so any sort order already set on the sortable is overwritten, even
    // when the criteria say nothing about the column.
    sortable.setSortOrder(bipSortOrder);
  }
}
