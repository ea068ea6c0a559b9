// Stand-in for the PDF form field editor (oracle.xdo.template.pdf.FieldEditor): adds text fields
// and push buttons (running a JavaScript action) to the form of the parser's document, through
// PDFBox.
package oracle.xdo.template.pdf;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

public class FieldEditor
{
  public static final int BUTTON_ACTIONTYPE_RUN_JAVASCRIPT = 1;

  private final PDDocument m_doc;

  public FieldEditor(PDFParser parser)
  {
    m_doc = parser.getDocument();
  }

  /** rect is {x1, y1, x2, y2} in points on the page with the given index. */
  public void addTextField(String name, int page, float[] rect) throws IOException
  {
    PDTextField field = new PDTextField(form());
    field.setPartialName(name);
    place(field, page, rect);
  }

  /** The caption and font size only style the button; its action runs the JavaScript. */
  public void addButton(String name, String caption, int fontSize, String javascript, float[] rect,
                        int page, int actionType) throws IOException
  {
    PDPushButton button = new PDPushButton(form());
    button.setPartialName(name);
    PDAnnotationWidget widget = place(button, page, rect);
    if (actionType == BUTTON_ACTIONTYPE_RUN_JAVASCRIPT)
      widget.setAction(new PDActionJavaScript(javascript));
  }

  private PDAcroForm form()
  {
    PDAcroForm form = m_doc.getDocumentCatalog().getAcroForm();
    if (form == null)
    {
      form = new PDAcroForm(m_doc);
      m_doc.getDocumentCatalog().setAcroForm(form);
    }
    return form;
  }

  private PDAnnotationWidget place(PDField field, int page, float[] rect) throws IOException
  {
    PDPage p = m_doc.getPage(page);
    PDAnnotationWidget widget = field.getWidgets().get(0);
    widget.setRectangle(new PDRectangle(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]));
    widget.setPage(p);
    p.getAnnotations().add(widget);
    form().getFields().add(field);
    return widget;
  }
}
