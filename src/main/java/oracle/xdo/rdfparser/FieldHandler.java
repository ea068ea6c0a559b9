/*
 * Converts one report field into a one-cell layout grid. A field whose source is CurrentDate
 * becomes a date placeholder. Any other field gets, in that single cell, its label text from the
 * parent repeating frame, a data field bound to the business view element with the same name, and
 * a trailing "-" text box. Font settings come from the label, while background color and width
 * come from the parent frame or repeating frame. getText finds the label by its "B_" naming
 * pattern.
 */
package oracle.xdo.rdfparser;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.util.migration.MigrationUtil;
import oracle.xdo.rdfparser.io.Field;
import oracle.xdo.rdfparser.io.Frame;
import oracle.xdo.rdfparser.io.RepeatingFrame;
import oracle.xdo.rdfparser.io.Text;
import oracle.xdo.rdfparser.io.TextSegment;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.DataField;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

/**
 * This class is to implement the handle() method to process field nodes inside Frame and Repeating Frame
 */
public class FieldHandler implements GenericHandler {


    public Component handle(Object obj, Object parent) throws Exception {
      LayoutGrid grid = new LayoutGrid( 1, 1);
      Field field = (Field)obj;

      // Compared ignoring case; a field with this source becomes a date placeholder and skips
      // every other step.
      if(field.getSource().equalsIgnoreCase("CurrentDate")){
          return currentdate();
      }
      String cName = field.getSource();
      // The label is looked up by the field's source in the parent; only its first segment is used
      // below.
      Text text= getText(field.getSource(), parent);
      TextSegment ts = null;
      if(text != null ) {
        ts = text.getTextSegment().get(0);
       }
      DataField df=null;
      BusinessView.DataElement custName =
            LayoutGenerator.getBusinessView().getDataElementFromKey( cName );
      // A source not found in the business view leaves df null, so the cell gets no data field.
      if (custName != null) {
        Expression eleRef = new DataElementRef( custName );
        df = new DataField(eleRef);
      }

      // Font settings need both a label and a data field; bold is chosen only when the value is
      // "yes" in any case, otherwise normal weight is set.
      if (ts !=null && df != null){
        if ( ts.getFont().getFace() != null) {
          df.setProperty("font-family", ts.getFont().getFace());
        }
        if( ts.getFont().getBold()  != null) {
          df.setProperty("font-weight", ts.getFont().getBold().equalsIgnoreCase("yes")?Component.FontWeight.BOLD : Component.FontWeight.NORMAL);
        }
      }

      LayoutGrid.Cell cell = grid.getCell( 0, 0 );
      if( text != null ) {
        cell.addComponent( new TextBox( ts.getString(), false ) );
      }
      if( df!= null ) {
       cell.addComponent( df );
      }
     
      // A "-" text box is added in every case, after the label and the data field.
      cell.addComponent( new TextBox( "-", false ) );

      if (parent instanceof RepeatingFrame) {
          RepeatingFrame rFrame = (RepeatingFrame)parent;
          String color = RepeatingFrameHandler.getBodyColor(rFrame);
          // The color is applied only when the string contains "#"; the width is the parent's
          // geometry width, taken as inches.
          if( color != null && color.indexOf("#") > -1) {
              cell.setProperty("background-color" ,Color.valueOf(color));
           }
          MigrationUtil.writeToLog( "-----cell width"+rFrame.getGeometryInfo().getWidth().doubleValue(), 3 );
           cell.setProperty( "width",
                           new Length( rFrame.getGeometryInfo().getWidth().doubleValue(), Length.Unit.IN ) );
      }
      if (parent instanceof Frame) {
          Frame frame = (Frame)parent;
          String color = FrameHandler.getBodyColor(frame);
          if( color != null && color.indexOf("#")>-1) {
              cell.setProperty("background-color" ,Color.valueOf(color));
          }
          MigrationUtil.writeToLog( "-----cell width"+frame.getGeometryInfo().getWidth().doubleValue(), 3 );
           cell.setProperty( "width",
                           new Length( frame.getGeometryInfo().getWidth().doubleValue(), Length.Unit.IN ) );

      }

     return grid;
    }

    /**
     * Builds the date placeholder as the text "date:" followed by an HTML object, placed in the
     * first cell of a new 1 by 1 grid.
     */
    private Component currentdate() {
      LayoutGrid grid = new LayoutGrid(1,1);
      String html = "date:"+
             "<object class=\"inline_obj_date\" title=\"Date\" data=\"resource/designer/text/date.gif\" type=\"image/gif\"/>";
      TextBox comp = new TextBox(html);
      grid.getComponent( 0 ).getComponent( 0 ).addComponent( comp );
      return grid;
    }



   /**
   * Get the Text element for the component
   * @param source unique source parameter of a text element in the region.
   * @param parent the parent component in which the text element present
   * @return the Text Element
   */

  public static Text getText(String source, Object parent) {

    // Only repeating frame parents are searched; any other parent gives null. A match needs a Text
    // named "B_" plus the source, ignoring case, so source "ENAME" matches "b_ename". A match with
    // no segments is skipped, and the search continues.
    if(parent instanceof RepeatingFrame){
      List<Object> textElement = ((RepeatingFrame)parent).getGeometryInfoOrGeneralLayoutOrVisualSettings();
      Iterator<Object> iterator= textElement.iterator();
      while(iterator.hasNext()){
        Object object = iterator.next();
        if(object instanceof Text){
          Text text = (Text)object;
          if(text.getName().equalsIgnoreCase("B_"+source)){
            if (text.getTextSegment().size()!= 0){
              return text;
             }
          }
        }
      }
    }
   return null;
  }
}
