package oracle.xdo.saw2bip;
import java.util.ArrayList;
import java.util.List;
import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.ViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.MicroChartViewDefn;
import oracle.bi.nanserver.svs.metadata.map.MapViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.AnalyzerViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.PivotView;
import oracle.bi.nanserver.svs.metadata.pivot.PivotViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.TrellisViewDefn;
import oracle.bi.nanserver.svs.metadata.table.DisplayGrandTotal;
import oracle.bi.nanserver.svs.metadata.table.DisplaySubTotal;
import oracle.bi.nanserver.svs.metadata.table.EdgeBase;
import oracle.bi.nanserver.svs.metadata.table.EdgeDefn;
import oracle.bi.nanserver.svs.metadata.table.LayerBase;
import oracle.bi.nanserver.svs.metadata.table.LevelDefn;
import oracle.bi.nanserver.svs.metadata.table.TableView;
import oracle.bi.nanserver.svs.metadata.text.LegendViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NarrativeViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NestedRequestViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NoResultViewDefn;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.xdo.common.log.Logger;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.Crosstab;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.RepeatingSection;
import oracle.xdo.saw2bip.metadata.layout.TextBox;

import org.owasp.esapi.ESAPI;

public class MetadataObjDefnTranslator   {
    /**
     * Holds every exception caught by translateView, in the order they occurred.
     */
    private List<Exception> handledExceptions = new ArrayList<Exception>();
    private List<String> foundReports        = new ArrayList<String>();

    /**
     * The exception goes to the caller. translateView turns any exception from translateViewDefn
     * into an error text box.
     */
    protected void translateLegendViewDefn(LegendViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    protected void translateMapViewDefn(MapViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    protected void translateMicroChartViewDefn(MicroChartViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    /**
     * Any Exception, including an unknown view type, is turned into an error text box in parent,
     * logged and recorded. Nothing is rethrown.
     */
    protected void translateView(View defn, Container<?> parent) throws ConversionException {
        try {
            if (defn instanceof ViewDefn) {
                this.translateViewDefn((ViewDefn)defn, parent);
            }
            else {
                throw new UnknownObjectTypeException ();
            }
        }
        catch (Exception ex) {
            // Add the failure information to the output.
            try {
                    String msg  = createErrorMessage (defn, ex);
                    // The message is built from the definition and the exception, so it is
                    // HTML-encoded before it becomes text box content.
                    String html = ESAPI.encoder().encodeForHTML(msg);
                    TextBox the_textBox = new TextBox(html);
                
                @SuppressWarnings ("unchecked")
                Container<TextBox> container = (Container<TextBox>)parent;
                
                container.addComponent(the_textBox);
            }
            catch (Exception ex2) {
                // Here, we will silently swallow any additional failures since there is
                // no context to display them.
            }

            // Logging and recording happen even when the error text box could not be added.
            Logger.log(this, ex);
            handledExceptions.add(ex);
        }
    }

    protected void translateNarrativeViewDefn(NarrativeViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    /**
     * Unlike the unsupported types, this returns normally, so no error text box appears.
     */
    protected void translateNestedRequestViewDefn(NestedRequestViewDefn defn, Container<?> parent) throws ConversionException {
        // Nested requests produce no output.
    }

    protected void translateNoResultViewDefn(NoResultViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    /**
     * A plain pivot is built around a placeholder text box that marks the insertion point. Each
     * stage removes it, inserts new components at its old index and puts it back, often inside the
     * newest repeating section. At the end, the main crosstab takes its place.
     */
    protected void translatePivotViewDefn(PivotViewDefn defn, Container<?> parent) throws ConversionException {
        final PivotViewDefn pivotDefn = (PivotViewDefn) defn;
       
        if (pivotDefn instanceof AnalyzerViewDefn)
            this.translateAnalyzerViewDefn((AnalyzerViewDefn)pivotDefn, parent);
        else if (pivotDefn instanceof TrellisViewDefn)
            this.translateTrellisViewDefn ((TrellisViewDefn) pivotDefn, parent);
        else {
            @SuppressWarnings ("unchecked")
            Container<Component> currParent = (Container<Component>)parent;

            // Insert a place holder into the tree.
            // This would need to remain the last component, since I pilfer it when
            // necessary to create RED and RBED sections.
            TextBox dummyPlaceHolder = new TextBox ("", true);
            // The placeholder's parent changes during this method, so later steps look it up with
            // getParentContainer() rather than using currParent.
            currParent.addComponent(dummyPlaceHolder);

            // The definition must also be a PivotView, and the section-title calls further need it
            // to be a TableView.
            PivotView pivotView = (PivotView) pivotDefn;

            EdgeBase sectionEdge = pivotView.getEdge(EdgeType.SECTION_EDGE);

            // Sections....
            LayoutGrid  sectionTitle    = null;

            if (sectionEdge != null) {
                // Haandle the grand total position
                DisplayGrandTotal displayGrandTotal = sectionEdge.getDefaultDisplayGrandTotal();

                if (displayGrandTotal != null) {
                    EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();

                    if (grandTotalPosition != null) {
                        switch (grandTotalPosition) {
                        case BEFORE:
                        case AFTER: 
                            // A grand total is added only when the section edge has at least one
                            // layer.
                            if (sectionEdge.getLayers().size() > 0) {
                                @SuppressWarnings ("unchecked")
                                Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                // The index is read before removal, so insertPos is the
                                // placeholder's old slot. With the placeholder at 2 and BEFORE,
                                // the title lands at 2, the crosstab at 3 and the placeholder at
                                // 4.
                                int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                // Now we remove it from the container
                                // Order of removal is significant.  We will be putting it back in-place.
                                container.removeComponent (dummyPlaceHolder);
                                        
                                // -1 is passed for the grand-total title. Layer titles pass the
                                // layer index, 0 to n-1.
                                sectionTitle = translateTableViewDefn_SectionTitle ((TableView)pivotDefn, -1);

                                // Generate the cross-tab...
                                Crosstab summaryCrosstab = translatePivotViewDefn_Crosstab(pivotView, container);
                                        
                                // The main crosstab ends up where the placeholder is, so BEFORE
                                // puts the grand-total title and crosstab ahead of it and AFTER
                                // puts them behind it.
                                Component [] comps = (grandTotalPosition == EdgeDefn.GrandTotalPosition.BEFORE) 
                                    ? new Component[] { sectionTitle, summaryCrosstab, dummyPlaceHolder }
                                    : new Component[] { dummyPlaceHolder, sectionTitle, summaryCrosstab };

                                for (Component comp : comps)
                                    container.addComponent (comp, insertPos++);
                            }
                            break;
                        default:
                            // Ignoring the NONE case...
                        }
                    }
                }
                
                // Each layer's repeating section goes where the placeholder is, so the sections
                // nest in layer order and the placeholder ends in the innermost one.
                List<LayerBase> layers = sectionEdge.getLayers();

                if (layers != null) {
                    for(int i = 0; i < layers.size(); i++) {
                        // Create the Repeating section cell.
                        LayerBase layer = layers.get(i);

                        String columnId = layer.getColumnID();

                        // Find data element from model
                        BusinessView.DataElement dataElement = this.findDataElement(foundReports.size () - 1, columnId);

                        RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));

                        applySorting (rs, pivotView.getReportCriteria(), columnId);

                        // Now we generate the section...
                        sectionTitle = translateTableViewDefn_SectionTitle ((TableView)pivotDefn, i);
           
                        // Handle the subtotal...
                        if (i < layers.size() - 1) {
                            // There are more layers under this one.

                            LayerBase iLayer = layer;
 
                            DisplaySubTotal displaySubTotal = iLayer.getDefaultDisplaySubTotal();

                            if (displaySubTotal != null) {
                                LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();

                                // With no subtotal setting on this layer, rs is never put into the
                                // tree and the placeholder stays where it is, so the next layer's
                                // section is not nested inside this one. The switch has no
                                // default, so any other position does the same.
                                if (subTotalPosition != null) {
                                    switch (subTotalPosition) {
                                    // NONE moves the placeholder into rs and adds no section
                                    // title.
                                    case NONE:
                                        {
                                            @SuppressWarnings ("unchecked")
                                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                            // Now we remove it from the container
                                            // Order of removal is significant.  We will be putting it back in-place.
                                            container.removeComponent (dummyPlaceHolder);
                                        
                                            container.addComponent(rs, insertPos++);
                                        
                                            rs.addComponent(dummyPlaceHolder);
                                        }
                                        break;
                                    // The title and summary crosstab go inside rs, before or after
                                    // the placeholder, so they repeat together with the nested
                                    // detail.
                                    case  BEFORE:
                                    case  AFTER:
                                        {
                                            @SuppressWarnings ("unchecked")
                                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                            // Now we remove it from the container
                                            // Order of removal is significant.  We will be putting it back in-place.
                                            container.removeComponent (dummyPlaceHolder);
                                        
                                            container.addComponent(rs, insertPos++);

                                            // Generate the cross-tab...
                                            Crosstab summaryCrosstab = translatePivotViewDefn_Crosstab (pivotView, rs);

                                            Component [] comps = (subTotalPosition == LevelDefn.SubTotalPosition.BEFORE) 
                                                ? new Component[] { sectionTitle, summaryCrosstab, dummyPlaceHolder }
                                                : new Component[] { dummyPlaceHolder, sectionTitle, summaryCrosstab };

                                            for (Component comp : comps)
                                                rs.addComponent (comp);
                                        }
                                        break;
                                    // The summary is a separate repeating section over the same
                                    // data element, placed as a sibling before or after rs. rs
                                    // itself only gets the placeholder.
                                    case BEGIN:
                                    case END:
                                        {
                                            @SuppressWarnings ("unchecked")
                                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                            // Now we remove it from the container
                                            // Order of removal is significant.  We will be putting it back in-place.
                                            container.removeComponent (dummyPlaceHolder);
                                        
                                            RepeatingSection summaryRs = new RepeatingSection(new DataElementRef(dataElement));
                                        
                                            // Now for some juggling.  We must add the summary and the detail
                                            // repeating sections into the container.

                                            Component [] comps = (subTotalPosition == LevelDefn.SubTotalPosition.BEGIN) 
                                                ? new Component[] { summaryRs, rs }
                                                : new Component[] { rs, summaryRs };

                                            for (Component comp : comps)
                                                container.addComponent (comp, insertPos++);

                                            // The summary section always holds: section-title, cross-tab
                                            summaryRs.addComponent(sectionTitle);

                                            // Generate the cross-tab...
                                            Crosstab summaryCrosstab = translatePivotViewDefn_Crosstab (pivotView, summaryRs);

                                            summaryRs.addComponent(summaryCrosstab);

                                            // And at the end, we tack on the dummyPlaceHolder.
                                            rs.addComponent(dummyPlaceHolder);
                                        }
                                        break;
                                    } // End switch
                                }
                            }
                        } else {
                            // The innermost section holds its title followed by the placeholder,
                            // so the main crosstab follows the title there.
                            @SuppressWarnings ("unchecked")
                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
    
                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                            
                            // Now we remove it from the container
                            // Order of removal is significant. We will be putting it back in-place.
                            container.removeComponent (dummyPlaceHolder);
                            
                            container.addComponent(rs, insertPos++);
                            // This is the last section...which is pretty easy
                            rs.addComponent(sectionTitle);
                            rs.addComponent(dummyPlaceHolder);                            
                        }
                    }
                }
            }
            
            // Render the main pivot view.
            // We take the 'dummyPlaceHolder' and put the main crosstab in its place.

            @SuppressWarnings ("unchecked")
            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
            // This is wherever the placeholder ended up, which is the innermost repeating section
            // if layers were nested.
            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
            // Now we remove it from the container
            // Order of removal is significant. We will be putting it back in-place.
            container.removeComponent (dummyPlaceHolder);
            
            Crosstab crosstab = translatePivotViewDefn_Crosstab (pivotView, container);

            // When no crosstab is returned, the placeholder is still gone, and nothing marks this
            // spot.
            if (crosstab != null)
                container.addComponent (crosstab, insertPos++);
        }
    }

  
}
