/*
 * Turns a report margin into a LayoutGrid for a page header or footer. isHeader picks the items: y
 * below 3 for the header, y of 3 or more for the footer. Report components are sorted by y,
 * grouped into rows, converted by their own handlers and placed in grid cells. Each column is as
 * wide as its widest item, in inches. Text items become TextBoxes in extra columns of the first
 * row. The collected lists are instance fields, so a second handle call on the same instance adds
 * to the items of the first.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.rdfparser.io.Margin;
import oracle.xdo.rdfparser.io.Text;
import oracle.xdo.rdfparser.io.TextSegment;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.util.Length;

public class MarginHandler {
  /**
   * Filled by getChildrens with the report components on the chosen side of the y threshold.
   */
  ArrayList<oracle.xdo.rdfparser.io.ReportComponent> childrens=new ArrayList<oracle.xdo.rdfparser.io.ReportComponent>();
  /**
   * Filled by getChildrens with the TextBoxes made from margin Text items; createGrid appends them
   * to the first row.
   */
  List<Component> comList=new ArrayList<Component>();
  /**
   * Must be set before handle, because getChildrens reads it to pick items.
   */
  boolean isHeader=true;
    public LayoutGrid handle(Margin margin) throws Exception {
      getChildrens(margin);
      if(childrens.size()>0)
        childrens=ConversionUtil.sortY(childrens);
      return createGrid(margin);
    }
  private LayoutGrid createGrid(Margin margin) throws Exception{
    // With no report components the grid stays 1x1, and text columns are added after that single
    // column.
    LayoutGrid grid=new LayoutGrid(1,1);
    if(childrens.size()>0) {
      childrens=ConversionUtil.sortY(childrens);
      ArrayList<SortHelper> list=ConversionUtil.sort(childrens);
      // Each SortHelper becomes one row, and the column count comes from
      // ConversionUtil.getColumns.
      grid=new LayoutGrid(list.size(),ConversionUtil.getColumns(list));
      for(int i=0;i<list.size();i++){
        SortHelper sh=list.get(i);
        ArrayList<oracle.xdo.rdfparser.io.ReportComponent> rcList=sh.getRc();
        for(int j=0;j<rcList.size();j++){
          oracle.xdo.rdfparser.io.ReportComponent rc=rcList.get(j);
          Component comp=rc.getHandler().handle(rc, margin);
          grid.getCell(i,j).addComponent(comp);
          // The first row sets each column's width, and later rows can only widen it. For example,
          // widths of 1.2 then 2.0 in column 0 end at 2.0 inches.
          if(i == 0){
            grid.setColumnWidth(j,new Length(new Float(rc.getWidth()).doubleValue(), Length.Unit.IN));
          }else if(rc.getWidth()>grid.getColumnWidth(j).getValue(Length.Unit.IN)){
            grid.setColumnWidth(j, new Length(new Float(rc.getWidth()).doubleValue(), Length.Unit.IN));
          }
        }
      }
    }
    // each text of the margin gets an extra column in the first row
    int count=grid.getColumnCount();
    Iterator<Component> iterator=comList.iterator();
    while(iterator.hasNext()){
      grid.addColumn(new Length(0.5, Length.Unit.IN));
      grid.getComponent(0).getComponent(count).addComponent(iterator.next());
      count+=1;
    }
      
    return grid;
  }
     
  private void getChildrens(Margin margin){
     List<Object> list=margin.getTextOrImageOrGeometryInfo();
     Iterator<Object> iterator=list.iterator();
     while(iterator.hasNext()){
       Object object=iterator.next();
       if(object instanceof oracle.xdo.rdfparser.io.ReportComponent){
         oracle.xdo.rdfparser.io.ReportComponent rc=(oracle.xdo.rdfparser.io.ReportComponent)object;
         // The threshold is 3 in the units of getY. Items are split at it, so a header and a
         // footer handler never take the same item.
         if(isHeader && rc.getY()<3f){
           childrens.add(rc);         
         }else if(!isHeader && rc.getY()>=3f){
         childrens.add(rc);};
       }
      // This is a separate check, not an else branch, so an object that is both a ReportComponent
      // and a Text is handled by both paths.
      if(object instanceof Text){
        Text text =(Text)object;
        if(!isHeader && text.getGeometryInfo().getY().floatValue()>=3f){
          TextSegment ts = null;
          // get(0) throws on an empty segment list, and only the first segment is checked for
          // null.
          ts=(text !=null?text.getTextSegment().get(0):null);
          if(text!=null && ts!=null) {
            comList.add(getText(text.getTextSegment()));
            
          }
        }else if(isHeader && text.getGeometryInfo().getY().floatValue()<3f){
          TextSegment ts = null;
          ts=(text !=null?text.getTextSegment().get(0):null);
          if(text!=null && ts!=null) {
            comList.add(getText(text.getTextSegment()));
            
          }
        }
       }
      }
   }
    
    /**
     * Joins all segment strings, but takes styling only from the first segment.
     */
    private Component getText(List<TextSegment> textSegment) {
      String str = "";
      TextSegment ts=null;
      for(int i=0; i<textSegment.size(); i++) {
        str += textSegment.get(i).getString();
        if(i==0) {
          ts=(textSegment.get(i));
        }
      }
      // This check must come before '&' escaping, because processTag looks for "&<PageNumber>",
      // which escaping would turn into "&amp;<PageNumber>". Text on this path is not escaped.
      if(str.contains(">") || str.contains("<")) {
        return processTag(str);
      }
      if(str.indexOf("&")>-1) {
        // For example, "A & B" becomes "A &amp; B".
        str = str.replace("&","&amp;");
      }
      StringBuffer sb=null;
      StringBuffer sb1=null;
      // For example, font size 10 and face Arial give <span style="font-size:10pt;font-family:
      // 'Arial';">text</span>, with a color added when the font has one.
      if(ts!=null && ts.getFont()!=null) {
        sb = new StringBuffer("<span style=\"");
        sb.append("font-size:").append(ts.getFont().getSize()).append("pt;");
        sb.append("font-family: '").append(ts.getFont().getFace()).append("';");
        if(ts.getFont().getTextColor()!=null) {
          sb.append("color:").append(ts.getFont().getTextColor()).append(";");
        }
        sb.append("\">");
        
        sb1 = new StringBuffer("</span>");
      }
      if(sb!=null && sb1!=null) {
        str = sb.toString()+str+sb1.toString();
      }
      
      final TextBox tbox = new TextBox(str, false);
      return tbox;
    }
    /**
     * Builds right-aligned Arial 10pt HTML with inline page objects. Text that contains < or > but
     * neither token falls through to the empty TextBox, so that text is dropped.
     */
    private Component processTag(String str){
      TextBox leftHeaderText=new TextBox("",false);
      // Both tokens give "Page [number] of [total]", and the checks go from most to least specific
      // so this case wins.
      if(str.indexOf("&<PageNumber>")>-1 && str.indexOf("&<TotalPages>")>-1){
        StringBuffer leftHeaderHTML=new StringBuffer();
        leftHeaderHTML.append("<div style=\"text-align: right;\"><span style=\"font-family: Arial;\">");
        leftHeaderHTML.append("<span style=\"font-size: 10pt;\">");  
        leftHeaderHTML.append("Page ");
        leftHeaderHTML.append("<object class=\"inline_obj_page_number\" title=\"Page Number\" data=\"resource/designer/text/page_number.gif\" type=\"image/gif\"/>");
        leftHeaderHTML.append(" of ");
        leftHeaderHTML.append("<object class=\"inline_obj_num_pages\" title=\"Page Total\" data=\"resource/designer/text/page_total.gif\" type=\"image/gif\"/>");
        leftHeaderHTML.append("</span>");
        leftHeaderHTML.append("</span>");
        leftHeaderHTML.append("</div>");
        leftHeaderText = new TextBox(leftHeaderHTML.toString(), true);
      }else if(str.indexOf("&<PageNumber>")>-1){
        StringBuffer leftHeaderHTML=new StringBuffer();
        leftHeaderHTML.append("<div style=\"text-align: right;\"><span style=\"font-family: Arial;\">");
        leftHeaderHTML.append("<span style=\"font-size: 10pt;\">");  
        leftHeaderHTML.append("Page ");
        leftHeaderHTML.append("<object class=\"inline_obj_page_number\" title=\"Page Number\" data=\"resource/designer/text/page_number.gif\" type=\"image/gif\"/>");
        leftHeaderHTML.append("</span>");
        leftHeaderHTML.append("</span>");
        leftHeaderHTML.append("</div>");
        leftHeaderText = new TextBox(leftHeaderHTML.toString(), true);
      }else if(str.indexOf("&<TotalPages>")>-1){
        StringBuffer leftHeaderHTML=new StringBuffer();
        leftHeaderHTML.append("<div style=\"text-align: right;\"><span style=\"font-family: Arial;\">");
        leftHeaderHTML.append("<span style=\"font-size: 10pt;\">");  
        leftHeaderHTML.append("<object class=\"inline_obj_num_pages\" title=\"Page Total\" data=\"resource/designer/text/page_total.gif\" type=\"image/gif\"/>");
        leftHeaderHTML.append("</span>");
        leftHeaderHTML.append("</span>");
        leftHeaderHTML.append("</div>");
        leftHeaderText = new TextBox(leftHeaderHTML.toString(), true);
      }
      return leftHeaderText;
    }
}
