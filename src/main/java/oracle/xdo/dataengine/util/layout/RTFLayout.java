package oracle.xdo.dataengine.util.layout;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.schema.SQLTemplate;
import oracle.xdo.flowgenerator.CellAttribute;
import oracle.xdo.flowgenerator.FlowGenerator;
import oracle.xdo.flowgenerator.Font;
import oracle.xdo.flowgenerator.PageInfo;
import oracle.xdo.flowgenerator.Paragraph;
import oracle.xdo.flowgenerator.TableAttribute;
import oracle.xdo.flowgenerator.rtf.RTFGenerator;
import oracle.xdo.servlet.GlobalContext;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Abstract base class for RTF based layout.
 * 
 */

abstract class RTFLayout extends DefaultLayout
{
  protected FlowGenerator mTemplate;

  // Fonts
  protected Font f9n = null;
  protected Font f9b = null;

  /**
   * Default page is 612 x 792 points, 8.5 x 11 inches at 72 points per inch, with half-inch
   * margins, leaving 540 points of width; addHeader and addGroup size their tables to that 540.
   */
  protected PageInfo mPageInfo =
    new PageInfo( 612, 792,  // Page width, Page height (in points)
                  36, 36, // Top Margin, Bottom Margin
                  36, 36); // Start margin, End margin

  protected boolean firstTable = true;
  /**
   * Level number as a decimal string mapped to a hex RGB header shade; written by setColorLevel,
   * read by addGroup.
   */
  protected Hashtable mNodeLevel = new Hashtable();

  /**
   * Depth of the group being laid out, from getNodeLevel; setColorLevel reads it.
   */
  protected int mColorLevel = 1;
  /**
   * Keys "1" to "8", darkest to lightest; rebuilt by getColorLevels.
   */
  protected Hashtable mColorTable = new Hashtable();

  protected static final int S_SHADE_BLACK = 0;
  protected static final int S_SHADE_COLOR = 1;
  protected boolean mParameterFlag = false;
  protected int mTemplateType = 0;
  protected Locale mLocale = null;

  public RTFLayout(int schemaType)
  {
    super(1, schemaType);
  }

  /**
   * Creates or truncates fileName; failure to open it also comes back as XDOException.
   */
  public void writeLayout(String fileName) throws XDOException
  {
    OutputStream outStream = null;
    try
    {
      outStream = new FileOutputStream(fileName);
      writeLayout(outStream);
    }
    catch(Exception e)
    {
      throw new XDOException(e);
    }
    finally
    {
      try
      {
        if(outStream != null)
        {
          outStream.close();
        }
      }
      catch(IOException e)
      {

      }
    }
  }

  /**
   * The stream is always closed, on success and on failure, so callers cannot write to it
   * afterward. Any failure from createLayout is rethrown as XDOException; a failure to close is
   * ignored.
   */
  public void writeLayout(OutputStream outStream) throws XDOException
  {
    try
    {
      createLayout(outStream);
    }
    catch(Exception e)
    {
      throw new XDOException(e);
    }
    finally
    {
      try
      {
        if(outStream != null)
        {
          outStream.close();
        }
      }
      catch(IOException e)
      {

      }
    }
  }

  /**
   * Steps run in a fixed order: the layout document must exist before anything reads it, the
   * generator must be open before fonts are requested, and the color table must be filled before
   * addHeader and addBody read it. close() finishes the RTF output.
   */
  private void createLayout(OutputStream outStream) throws XDOException
  {
    // If mTemplateDocument is null, create mTemplateDocument for
    // default template
    if(createLayoutDocument() == null)
    {
      SQLTemplate sqlTemplate =
        new SQLTemplate(mTemplateType, mXMLPGEN);
      try
      {
        // Get a default template DOM structure
        setMTemplateDocument(sqlTemplate.getDefaultStructureTemplate());
        // Initialize variables
        createLayoutDocument();
      }
      catch(Exception e)
      {
        throw new XDOException(e);
      }
    }

    try
    {
      // Open RTFGenerator
      mTemplate = RTFDocument(outStream);
    }
    catch(IOException e)
    {
      throw new XDOException(e);
    }


    // Add fonts to the document
    f9n = mTemplate.getFont("Arial", 0, 9, 0);
    f9b = mTemplate.getFont("Arial", 0, 9, 0);

    // Set the color scheme
    getColorLevels(S_SHADE_COLOR);

    // Write header part of the page
    addHeader();

    // Write the body part of it
    addBody();

    // Close the generator once finished
    mTemplate.close();
  }

  /**
   * Returns the generator already opened on outStream; createLayout closes it when done.
   * Subclasses can override this to supply another FlowGenerator.
   */
  protected FlowGenerator RTFDocument(OutputStream outStream) throws IOException
  {
    FlowGenerator template = new RTFGenerator();

    // Open the document
    template.open(outStream);

    return template;
  }

  protected void setLocale(Locale locale)
  {
    mLocale = locale;
  }

  protected void addHeader()
  {
    String title = getTemplateDescription();

    // Start header
    mTemplate.startHeader();

    // Open table object
    TableAttribute tb = new TableAttribute();

    // Set 1st column width (points)
    tb.setStartMargin(1);
    // 108 + 288 + 144 = 540 points, the printable width of the default page: logo, title, then
    // date and page number cells in that order.
    tb.setColumnWidth(108);
    tb.setColumnWidth(288);
    tb.setColumnWidth(144);

    mTemplate.startTable(tb);
    mTemplate.startRow();

    /**
     * For displaying logo 
     */
    addLogoImage();

    // 2nd cell, "Report Name"
    mTemplate.startCell(cellAttribute());

    Paragraph para = new Paragraph(title, f9n);
    para.setAlignment(2);
    mTemplate.addParagraph(para);

    mTemplate.endCell();

    // 3rd cell, current date & page number fields
    mTemplate.startCell(cellAttribute());
    para = new Paragraph();

    boolean hasLocale = mLocale != null;
    String pattern = null;
    // DateFormat.getDateInstance is not guaranteed to return a SimpleDateFormat; when the cast
    // fails the fixed pattern is used instead.
    if(hasLocale)
    {
      DateFormat f =
                DateFormat.getDateInstance(DateFormat.MEDIUM, mLocale);
      try
      {
        SimpleDateFormat sf = (SimpleDateFormat)f;
        pattern = sf.toPattern();
      }
      catch(Exception ex)
      {
        hasLocale = false;
      }
    }

    // The locale pattern goes inside a single-quoted literal of the template expression, so its
    // quotes are stripped: d 'de' MMM becomes 'd de MMM'. Without a usable locale pattern
    // yyyy-MM-dd is used.
    para.addText("Date: <?xdoxslt:format_date("+ 
                "xdoxslt:current_date($_XDOLOCALE,$_XDOTIMEZONE),"+
                  (hasLocale? 
                    ("'"+pattern.replaceAll("'","")+"'"):"'yyyy-MM-dd'") +
                  ",'yyyy-MM-dd',$_XDOLOCALE,$_XDOTIMEZONE)?>" +
                  " <?xdoxslt:current_time($_XDOLOCALE,$_XDOTIMEZONE)?>",
                  f9n);

    mTemplate.addParagraph(para);

    para = new Paragraph();
    para.addText("Page ", f9n);
    para.addPageNumber(f9n);
    para.addText(" Of ", f9n);
    para.addTotalNumberOfPages(f9n);
    mTemplate.addParagraph(para);

    mTemplate.endCell();

    mTemplate.endRow();
    mTemplate.endTable();

    // End header
    mTemplate.endHeader();
  }

  /**
   * Processes the data structure:
   *
   * 1. <element> tag to move to the next sequence without any indentation
   * 2. <node> tag to stated the start of the first row and hence the first
   *              table
   * 3. <group> tag to make a table
   * 4. nested <group> to make the nested table
   */
  protected void addBody()
  {
    // Go to next page
    mTemplate.newPage(mPageInfo);

    // The parameter section appears only when parameters exist and setParameterSection(true) was
    // called, and it gets a page of its own before the data.
    if(mTemplateParameters != null && mParameterFlag)
    {
      // Add parameter section
      addParameters();

      // Create a new page
      mTemplate.newPage(mPageInfo);
    }

    NodeList children = mDataStructureNode.getChildNodes();
    int numchd = getNodeNumChildren((XMLNode)mDataStructureNode);
    Paragraph para = null;

    // for each first level node ( TABLE ) process the children
    for(int i = 0; i < numchd; i++)
    {
      XMLNode child = (XMLNode)children.item(i);
      String tag = getNodeText(child);

      if (tag.equalsIgnoreCase("element"))
      {
        // Add paragraph to the multiple rows
        para = getElementParagraph((Element) child);
        mTemplate.addParagraph(para);
      }
      else if (tag.equalsIgnoreCase("node"))
      {
        // process the node's children
        processNode(child, para);
      }
      else if (tag.equalsIgnoreCase("group"))
      {
        // find out the currect level
        mColorLevel = getNodeLevel((Element)child);
        setColorLevel(S_SHADE_BLACK);
        addGroup((Element)child, 1);
      }
    }
  }

  /**
   * Processes the children of a node element
   */
  private void processNode(XMLNode parentNode, Paragraph para)
  {
    int numchd = getNodeNumChildren(parentNode);
    NodeList children = parentNode.getChildNodes();
    // for each first level node process the children
    for(int i = 0; i < numchd; i++)
    {
      XMLNode child = (XMLNode)children.item(i);
      String tag = getNodeText(child);
      if (tag.equalsIgnoreCase("element"))
      {
        // Add paragraph to the multiple rows
        para = getElementParagraph((Element) child);
        mTemplate.addParagraph(para);
      }
      else if (tag.equalsIgnoreCase("group"))
      {
         // find out the currect level
         mColorLevel = getNodeLevel((Element)child);
         setColorLevel(S_SHADE_BLACK);
         addGroup((Element)child, 1);
      }
      else if(mDescriptiveFlag && tag.equalsIgnoreCase("node"))
      {
        processNode(child, para);
      }
    }
  }

  protected void addParameters()
  {
    // If null just return
    if(mTemplateParameters == null)
    {
      return;
    }

    NodeList children = mTemplateParameters.getChildNodes();
    int numchd = getNodeNumChildren((XMLNode)mTemplateParameters);
    int maxLength = 0;

    // Find out the length of the longest parameter name
    for(int i = 0; i < numchd; i++)
    {
      XMLNode child = (XMLNode)children.item(i);
      String tag = getNodeText(child);

      if(tag.equalsIgnoreCase("parameter"))
      {
        int length =
           ((Element)child).getAttribute("name").length();
        if(length > maxLength)
        {
          maxLength = length;
        }
      }
    }

    // Create a table for parameters
    TableAttribute tb = new TableAttribute();

    // Set 1st column width (points)
    tb.setSpaceBefore(10);
    // Label column 216 points and value column 252 points; with the 36-point indent the table
    // spans 504 of the 540 available.
    tb.setColumnWidth(36*6);
    tb.setColumnWidth(36*7);

    // Indent table 1/2 inch
    tb.setStartMargin(36);

    mTemplate.startTable(tb);
    mTemplate.startRow();

    // first row
    CellAttribute cell = cellAttribute();
    cell.setColSpan(2);
    // Get back ground color for parameters
    cell.setBackGroundColor(Integer.parseInt ((String) mColorTable.get("6"), 16));

    mTemplate.startCell(cell);
    Paragraph para = new Paragraph();
    para.addText("Report Parameters", f9n);
    mTemplate.addParagraph(para);
    mTemplate.endCell();
    mTemplate.endRow();

    // Output "parameter" nodes
    for(int i = 0; i < numchd; i++)
    {
      XMLNode child = (XMLNode)children.item(i);
      String tag = getNodeText(child);
      if(tag.equalsIgnoreCase("parameter"))
      {
        // Start row - one row per column
        mTemplate.startRow();

        String name = getName(((Element)child).getAttribute("name"));
        String desc = ((Element)child).getAttribute("label");

        // If a description cannot be found then use the default
        // ie. name
        if(DEUtil.isNull(desc))
        {
          desc = name;
        }

        // 1st cell
        cell = cellAttribute();
        mTemplate.startCell(cell);
        para = new Paragraph();
        para.addText(desc, f9n);
        mTemplate.addParagraph(para);
        mTemplate.endCell();

        // 2nd cell
        cell = cellAttribute();
        mTemplate.startCell(cell);
        para = new Paragraph();
        // The value cell holds a template field <?name?>; name has passed through getName so its
        // case matches the data tags.
        para.addTextField(name, name, f9n,
                           "<?"+name+"?>");
        mTemplate.addParagraph(para);
        mTemplate.endCell();

        mTemplate.endRow();
      }
    }

    mTemplate.endTable();
  }

  protected Paragraph getElementParagraph(Element parameter)
  {
    String name = parameter.getAttribute("name");
    Paragraph para = new Paragraph();
    para.addTextField(name, name, f9n,
                      "<?"+name+"?>");

    return para;
  }

  /**
   * Gets the header element and
   * returns the Paragraph
   */
  protected Paragraph getElementHeader(Element parameter)
  {
    String name = parameter.getAttribute("name");
    String desc = parameter.getAttribute("label");

    // If a description cannot be found then use the default
    // ie. name
    if(DEUtil.isNull(desc))
    {
      desc = name;
    }

    Paragraph para = new Paragraph();
    para.addText(desc, f9b);

    return para;
  }

  /**
   * Outputs a group as a table whose header
   * is shaded by the level of the group
   */
  protected void addGroup(Element parent, int level)
  {
    float tableWidth = 0.0f;
    float columnWidth = 0.0f;

    // Header background color for this level
    int color;
    // Header shade for this depth from mNodeLevel; a level with no entry gets white.
    String hexColor =
                (String) mNodeLevel.get(Integer.toString(level));
    if(DEUtil.isNull(hexColor))
    {
      hexColor = "FFFFFF";
    }
    color = Integer.parseInt (hexColor, 16);
    ArrayList summColumns = new ArrayList();
    ArrayList elColumns = new ArrayList();
    ArrayList groups = new ArrayList();
    Iterator it;
    CellAttribute cell;

    String name = getName(parent.getAttribute("name"));

    // Collect nested group information
    processGroups((XMLElement) parent, summColumns, elColumns, groups);

    // How many columns?
    int count = elColumns.size();

    // Set equal column widths (in points)
    tableWidth = 540;
    // Element columns share the width equally, e.g. 4 columns give 135 points each.
    columnWidth = tableWidth / count;

    // With nested groups the for-each loop gets its own paragraph before the table and is closed
    // by setEndOfGroup after the nested tables and the summary, so all of them repeat per row of
    // this group. Without nested groups the loop opens in the first value cell and closes in the
    // last, so only the value row repeats.
    if(groups.size() > 0)
    {
      setStratOfGroup(name);
    }

    // Output section

    // Open table object
    TableAttribute tb = new TableAttribute();

    // Set space, in points, before table
    tb.setSpaceBefore(10);

    // Set column width
    for(int i = 0; i < count; i++)
    {
      tb.setColumnWidth(columnWidth);
    }

    mTemplate.startTable(tb);

    // Output element header
    mTemplate.startRow();
    it = elColumns.iterator();
    while(it.hasNext())
    {
      Element el = (Element)it.next();
      cell = cellAttribute();
      cell.setBackGroundColor(color);
      mTemplate.startCell(cell);
      mTemplate.addParagraph(getElementHeader(el));
      mTemplate.endCell();
    }
    mTemplate.endRow();

    // Output element values
    boolean start = true; // Wrapped in "G"
    mTemplate.startRow();

    it = elColumns.iterator();
    while(it.hasNext())
    {
      Element el = (Element)it.next();
      String elName = getName(el.getAttribute("name"));
      cell = cellAttribute();
      mTemplate.startCell(cell);
      Paragraph para = new Paragraph();
      if(start && groups.size() == 0)
      {
        start = false;
        para.addTextField(name, "G", f9b, "<?for-each:"+name+"?>");
        para.addText(" ", f9n);
      }
      para.addTextField(elName, elName, f9n,
                         "<?"+elName+"?>");
      // The last value cell closes the loop; with no element columns neither the loop start nor
      // its end is written.
      if(!it.hasNext() && groups.size() == 0 )
      {
        para.addText(" ", f9n);
        para.addTextField("END", "E", f9b,
                           "<?end for-each?>");
      }
      mTemplate.addParagraph(para);
      mTemplate.endCell();
    }

    mTemplate.endRow();

    mTemplate.endTable();

    // Add nested group information
    it = groups.iterator();
    while(it.hasNext())
    {
      Element el = (Element)it.next();
      // Nested groups are drawn after this table at the next level, so they take the next, lighter
      // shade.
      addGroup(el, level+1);
    }

    // Any summary?
    count = summColumns.size() + 1; // +1 is for group name
    if(count > 1)
    {
      // Open table object
      tb = new TableAttribute();

       // Set 1st column width (points)
      tableWidth = 540;
      columnWidth = tableWidth / count;

      // Set space, in points, before table
      tb.setSpaceBefore(10);

      // Set column width
      for(int i = 0; i < count; i++)
      {
        tb.setColumnWidth(columnWidth);
      }

      mTemplate.startTable(tb);

      // first row in table
      mTemplate.startRow();

      // Tack group name on 1st element of summary
      cell = cellAttribute();
      cell.setBackGroundColor(color);
      mTemplate.startCell(cell);
      Paragraph para = new Paragraph();

      // The first summary cell carries the group name and the same header shade as the element
      // table.
      para.addText(name + " Total", f9b);
      mTemplate.addParagraph(para);
      mTemplate.endCell();

      it = summColumns.iterator();
      while(it.hasNext())
      {
        Element el = (Element)it.next();
        String elName = getName(el.getAttribute("name"));
        cell = cellAttribute();
        if(firstTable)
        {
          cell.setBottomPadding(10);
        }

        mTemplate.startCell(cell);
        para = new Paragraph();
        para.addTextField(elName, elName, f9n,
                           "<?"+elName+"?>");
        mTemplate.addParagraph(para);
        mTemplate.endCell();
      }

      mTemplate.endRow();

      mTemplate.endTable();
    }

    /**
     *  If the group has child groups, the
     *  for each loop opened before its table
     *  ends here.
     */

    if(groups.size() > 0)
    {
      setEndOfGroup();
    }
  }

  /**
   * All values in points, replacing the default Letter page; takes effect only if called before
   * writeLayout.
   */
  public void setPageInfo(float width,
                          float height,
                          float topMargin,
                          float bottomMargin,
                          float startMargin,
                          float endMargin)
  {
    mPageInfo = new PageInfo(width, height,
                                topMargin,
                                bottomMargin,
                                startMargin,
                                endMargin);
  }

  /**
   * The root node's description attribute, falling back to the PAGE_TITLE layout property when
   * DEUtil.isNull reports it missing.
   */
  private String getTemplateDescription()
  {
    String title =
     mRootNode.getAttribute("description");

    // Default to property
    return (DEUtil.isNull(title) ?
        mLayoutProps.getProperty("PAGE_TITLE") : title);
  }

  /**
   * startEnd 1 opens a for-each on group before the name field, 0 closes it after; any other value
   * or a null group writes only the name field.
   */
  protected Paragraph textFieldParagraph(String name,
                                          String group,
                                          int startEnd)
  {
    Paragraph para = new Paragraph();

    // Is this the start of a for-each loop?
    if(group != null && startEnd == 1)
    {
      para.addTextField(group, group+"" , f9n, "<?for-each:"+group+"?>");
    }

    // The name element
    para.addTextField(name, name, f9n, "<?"+name+"?>");

    //
    // Handle end for-loop construct
    //
    if(group != null && startEnd == 0)
    {
      para.addTextField(group, "End", f9n, "<?end for-each?>");
    }

    // Set alignment and put a little space before paragraph
    para.setAlignment(1);
    para.setSpaceBefore(1);

    return para;
  }

  /**
   * Opens a for-each loop in its own paragraph; every call must be matched by setEndOfGroup once
   * the loop's content is written.
   */
  protected void setStratOfGroup(String groupName)
  {
    Paragraph para = new Paragraph();

    para.addTextField(groupName, "G", f9b, "<?for-each:"+groupName+"?>");
    mTemplate.addParagraph(para);
  }

  /**
   * Replaces mColorTable with eight hex shades keyed "1" to "8", darkest to lightest; any type
   * other than S_SHADE_COLOR gives grays.
   */
  protected void getColorLevels(int type)
  {
    mColorTable = new Hashtable();
    if(type == S_SHADE_COLOR )
    {
      mColorTable.put("1", "72A1C8"); //Darkest
      mColorTable.put("2", "91B5D3");
      mColorTable.put("3", "A5C3DB");
      mColorTable.put("4", "B9D1E3");
      mColorTable.put("5", "CADCE3");
      mColorTable.put("6", "DFEAF3");
      mColorTable.put("7", "F5FAFD");
      mColorTable.put("8", "FFFFFF"); // Lightest
    }

    else // Black color
    {
      mColorTable.put("1", "A6A6A6"); //Darkest
      mColorTable.put("2", "B3B3B3");
      mColorTable.put("3", "C0C0C0");
      mColorTable.put("4", "CCCCCC");
      mColorTable.put("5", "D9D9D9");
      mColorTable.put("6", "E0E0E0");
      mColorTable.put("7", "E6E6E6");
      mColorTable.put("8", "F6F6F6");
    }
  }

  protected void setEndOfGroup()
  {
    Paragraph para = new Paragraph();
    para.addText(" ", f9b);
    para.addTextField("END", "E", f9b,
                             "<?end for-each?>");
    mTemplate.addParagraph(para);
  }

  /**
   * Maps each level 1..mColorLevel to a shade in mNodeLevel, deepest level lightest. Depths 1 to 7
   * spread the shades so the deepest level always gets entry 7, e.g. depth 3 gives levels 1, 2, 3
   * entries 2, 5, 7. Depth 8 or more gives levels 1 to 7 entries 1 to 7 and level 8 onward white.
   * Depth 0 or less writes nothing. Entries are never removed, so a shallower group leaves an
   * earlier group's deeper entries in place.
   */
  protected void setColorLevel(int type)
  {
    if (mColorLevel >= 8)
    {
      for(int i = 0; i < mColorLevel; i++)
      {
        if( (i+1) >= 8 )
        {
          mNodeLevel.put(Integer.toString(i+1), "FFFFFF");
        }
        else
        {
          mNodeLevel.put(Integer.toString(i+1),
             (String) mColorTable.get(Integer.toString(i+1)));
        }
      }
    }
    else
    {
      switch(mColorLevel)
      {
          case 1:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("6"));
          }
          break;

          case 2:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("4"));
            mNodeLevel.put("2",
             (String) mColorTable.get("7"));
          }
          break;

          case 3:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("2"));
            mNodeLevel.put("2",
             (String) mColorTable.get("5"));
            mNodeLevel.put("3",
             (String) mColorTable.get("7"));
          }
          break;

          case 4:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("2"));
            mNodeLevel.put("2",
             (String) mColorTable.get("4"));
            mNodeLevel.put("3",
             (String) mColorTable.get("6"));
            mNodeLevel.put("4",
             (String) mColorTable.get("7"));
          }
          break;

          case 5:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("2"));
            mNodeLevel.put("2",
             (String) mColorTable.get("3"));
            mNodeLevel.put("3",
             (String) mColorTable.get("5"));
            mNodeLevel.put("4",
             (String) mColorTable.get("6"));
            mNodeLevel.put("5",
             (String) mColorTable.get("7"));
          }
          break;

          case 6:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("2"));
            mNodeLevel.put("2",
             (String) mColorTable.get("3"));
            mNodeLevel.put("3",
             (String) mColorTable.get("4"));
            mNodeLevel.put("4",
             (String) mColorTable.get("5"));
            mNodeLevel.put("5",
             (String) mColorTable.get("6"));
            mNodeLevel.put("6",
             (String) mColorTable.get("7"));
          }
          break;

          case 7:
          {
            mNodeLevel.put("1",
             (String) mColorTable.get("1"));
            mNodeLevel.put("2",
             (String) mColorTable.get("2"));
            mNodeLevel.put("3",
             (String) mColorTable.get("3"));
            mNodeLevel.put("4",
             (String) mColorTable.get("4"));
            mNodeLevel.put("5",
             (String) mColorTable.get("5"));
            mNodeLevel.put("6",
             (String) mColorTable.get("6"));
            mNodeLevel.put("7",
             (String) mColorTable.get("7"));
          }
          break;

          default:
          break;
        }
    }
  }

  /**
   * A new attribute per call, so per-cell changes such as background or column span do not carry
   * over; every cell gets a 0.5-point border in gray DDDDDD.
   */
  protected CellAttribute cellAttribute()
  {
    CellAttribute cell = new CellAttribute();
    // Set border width to .5 points
    cell.setBorderWidth(.5f);
    cell.setBorderType(7);
    cell.setBorderColor(Integer.parseInt ("DDDDDD", 16));
    return (cell);
  }

  /*
    * This parameter will not be displayed
    * unless mParameterFlag is set to
    * true
    */
  public void setParameterSection(boolean parameterFlag)
  {
    mParameterFlag = parameterFlag;
  }

  /**
   *  Splits the children of a group into summary
   *  columns, element columns and nested groups
   */
  protected void processGroups(XMLElement parent,
                                 ArrayList summColumns,
                                 ArrayList elColumns,
                                 ArrayList groups)
  {
    int numchd = getNodeNumChildren(parent);
    NodeList children = parent.getChildNodes();

    // Check out each column which is a summary
    for(int i = 0; i < numchd; i++)
    {
      XMLNode child = (XMLNode)children.item(i);
      String tag = getNodeText(child);

      if(tag.equalsIgnoreCase("element"))
      {
        String type =
                ((Element)child).getAttribute("function");
        type = type.toUpperCase();

        if(type != null && (type.startsWith("SUM") ||
                                type.startsWith("AVG") ||
                                type.startsWith("MIN") ||
                                type.startsWith("MAX") ||
                                type.startsWith("FIRST") ||
                                type.startsWith("LAST") ||
                                type.startsWith("COU")))
        {
          summColumns.add(child);
        }
        else
        {
          elColumns.add(child); // Column header/values
        }
      }

      else if(tag.equalsIgnoreCase("group"))
      {
        groups.add(child);
      }
    }
  }

  /**
   * Handles for case change
   */
  private String getName(String input)
  {
    if(input == null)
    {
      return input;
    }
    if(mDataModelProps.mXMLTagCase == 1)
    {
      return input.toUpperCase();
    }
    else if(mDataModelProps.mXMLTagCase == 2)
    {
      return input.toLowerCase();
    }
    else
    {
      return input;
    }
  }

  /**
   * Fills the first header cell. The image comes from the servlet context resource if present,
   * otherwise from a URL built on the SERVLET_URL property or a fixed fallback. On IOException it
   * is logged and the cell still gets an empty paragraph, so the header row always has three
   * cells.
   */
  private void addLogoImage()
  {
    mTemplate.startCell(cellAttribute());

    Paragraph para = new Paragraph("", f9n);

    InputStream logoStream =
      GlobalContext.getServletConfig().getServletContext()
        .getResourceAsStream("/xdo/images/oracle.gif");

    // Servlet 
    String servletContext = mLayoutProps.getProperty("SERVLET_URL");
    String imageURL = (!DEUtil.isNull(servletContext) ?(servletContext+
                                  "/xdo/images/oracle.gif") :
                            ("http://images.example/assets/logo-small.gif"));
    InputStream imageStream = null;
    ByteArrayOutputStream bos = null;
    try
    {
      // read an image from the path, convert it to byte array
      // and add it to the paragraph
      if(logoStream != null)
      {
        Logger.log("Loading the company logo from backend ...", 1);
        imageStream = logoStream;
      }
      else
      {
        URL url = new URL(imageURL);
        URLConnection urlConnection = url.openConnection();
        // Two minutes to connect; no read timeout is set here.
        urlConnection.setConnectTimeout(120000);
        imageStream = urlConnection.getInputStream();
      }
      bos = new ByteArrayOutputStream();
      int cnt=0;
      byte[] buf = new byte[8096];
      // Copies until read returns -1, holding the whole image in memory.
      while((cnt=imageStream.read(buf))>=0)
      {
        bos.write(buf, 0, cnt);
      }
      bos.flush();
      para.addImage(bos.toByteArray(), 70.0f, 10.0f);

    }
    catch(IOException e)
    {
      Logger.log("Company logo image not found ...", 1);
    }
    finally
    {
      try
      {
        if(imageStream != null)
          imageStream.close();
        if(bos != null)
          bos.close();
      }
      catch(Exception ex)
      {
      }
    }

    mTemplate.addParagraph(para);

    // First cell, end
    mTemplate.endCell();
  }
}
