// Stand-in for the outside UI toolkit (oracle.cabo): the attributes most beans share (id, name,
// text, destination, style, actions, alignment) and the HTML written for them.
package oracle.cabo.ui.beans;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.io.OutputMethod;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;

public class BaseWebBean extends BaseMutableUINode
{
  protected static final AttributeKey ID = UIConstants.ID_ATTR;
  protected static final AttributeKey NAME = UIConstants.NAME_ATTR;
  protected static final AttributeKey TEXT = UIConstants.TEXT_ATTR;
  protected static final AttributeKey VALUE = UIConstants.VALUE_ATTR;
  protected static final AttributeKey DESTINATION = UIConstants.DESTINATION_ATTR;
  protected static final AttributeKey DISABLED = UIConstants.DISABLED_ATTR;
  protected static final AttributeKey HEIGHT = UIConstants.HEIGHT_ATTR;
  protected static final AttributeKey H_ALIGN = UIConstants.H_ALIGN_ATTR;
  protected static final AttributeKey WIDTH = AttributeKey.getAttributeKey("width");
  protected static final AttributeKey V_ALIGN = AttributeKey.getAttributeKey("vAlign");
  protected static final AttributeKey STYLE_CLASS = AttributeKey.getAttributeKey("styleClass");
  protected static final AttributeKey INLINE_STYLE = AttributeKey.getAttributeKey("inlineStyle");
  protected static final AttributeKey STYLE = AttributeKey.getAttributeKey("style");
  protected static final AttributeKey SHORT_DESC = AttributeKey.getAttributeKey("shortDesc");
  protected static final AttributeKey ON_CLICK = AttributeKey.getAttributeKey("onClick");
  protected static final AttributeKey ACTION = AttributeKey.getAttributeKey("primaryClientAction");

  private static final String SCRIPT_WRITTEN = "cabo.clientScript";
  private static final String IN_TARGET = "cabo.inTarget";

  public BaseWebBean(String localName)
  {
    super(localName);
  }

  public static void setInlineStyle(BaseMutableUINode node, CSSStyle style)
  {
    node.setAttributeValue(INLINE_STYLE, style);
  }

  public void setInlineStyle(CSSStyle style)
  {
    setAttributeValue(INLINE_STYLE, style);
  }

  public void setID(String id)
  {
    setAttributeValue(ID, id);
  }

  public void setName(String name)
  {
    setAttributeValue(NAME, name);
  }

  public void setText(String text)
  {
    setAttributeValue(TEXT, text);
  }

  public String getText()
  {
    Object text = getAttributeValue(TEXT);
    return (text instanceof String) ? (String) text : null;
  }

  public void setTextBinding(String key)
  {
    setAttributeValue(TEXT, new DataBoundValue(key));
  }

  public void setTextBinding(BoundValue text)
  {
    setAttributeValue(TEXT, text);
  }

  public void setValue(String value)
  {
    setAttributeValue(VALUE, value);
  }

  public void setStyleClass(String styleClass)
  {
    setAttributeValue(STYLE_CLASS, styleClass);
  }

  public void setShortDesc(String shortDesc)
  {
    setAttributeValue(SHORT_DESC, shortDesc);
  }

  public void setDestination(String destination)
  {
    setAttributeValue(DESTINATION, destination);
  }

  public void setDestinationBinding(String key)
  {
    setAttributeValue(DESTINATION, new DataBoundValue(key));
  }

  public void setDisabled(boolean disabled)
  {
    setAttributeValue(DISABLED, Boolean.valueOf(disabled));
  }

  public boolean isDisabled()
  {
    return Boolean.TRUE.equals(getAttributeValue(DISABLED));
  }

  public void setOnClick(String onClick)
  {
    setAttributeValue(ON_CLICK, onClick);
  }

  public void setPrimaryClientAction(FirePartialAction action)
  {
    setAttributeValue(ACTION, action);
  }

  public void setWidth(String width)
  {
    setAttributeValue(WIDTH, width);
  }

  public void setHeight(String height)
  {
    setAttributeValue(HEIGHT, height);
  }

  public void setHAlign(String hAlign)
  {
    setAttributeValue(H_ALIGN, hAlign);
  }

  public void setVAlign(String vAlign)
  {
    setAttributeValue(V_ALIGN, vAlign);
  }

  /**
   * Writes id, class, style, title and the attributes set by name into the open element. On a partial
   * re-render an element with an id that is not a target, nor inside one, is shown or hidden as it stands
   * in the browser.
   */
  protected void writeCommonAttributes(RenderingContext context, OutputMethod out) throws IOException
  {
    String id = getString(context, ID);
    out.writeAttribute("id", id);
    out.writeAttribute("class", getString(context, STYLE_CLASS));
    Object inline = getValue(context, INLINE_STYLE);
    String style = getString(context, STYLE);
    if (inline != null)
      style = inline + ((style == null) ? "" : style);
    HttpServletRequest kept = getKeptRequest(context, id);
    if (kept != null && context.getProperty(IN_TARGET) == null &&
        (isListed(kept, "_cbHid", id) || isListed(kept, "_cbShow", id)))
    {
      style = (style == null) ? "" : style.replaceAll("display\\s*:\\s*none\\s*;?", "");
      style = isListed(kept, "_cbHid", id) ? "display:none;" + style : style;
    }
    out.writeAttribute("style", style);
    out.writeAttribute("title", getString(context, SHORT_DESC));
    writeHTMLAttributes(context, out);
  }

  /** Renders the element, marking on a partial re-render that what it holds is inside a target when it is one. */
  @Override
  public void render(RenderingContext context) throws IOException
  {
    PartialPageContext partial = PartialPageUtils.getPartialPageContext(context);
    String id = getString(context, ID);
    boolean target = partial != null && id != null && partial.isPartialTarget(id) &&
                     context.getProperty(IN_TARGET) == null;
    if (target)
      context.setProperty(IN_TARGET, Boolean.TRUE);
    try
    {
      super.render(context);
    }
    finally
    {
      if (target)
        context.setProperty(IN_TARGET, null);
    }
  }

  /**
   * On a partial re-render, the request when the element (by its names and ids) is not a target: it is then
   * drawn as it stands in the browser, which the toolkit's script posts. Null when the page's own state applies.
   */
  protected static HttpServletRequest getKeptRequest(RenderingContext context, String... names)
  {
    PartialPageContext partial = PartialPageUtils.getPartialPageContext(context);
    if (partial == null || !(context instanceof ServletRenderingContext))
      return null;
    boolean named = false;
    for (String name : names)
    {
      if (name != null && partial.isPartialTarget(name))
        return null;
      named |= name != null;
    }
    return named ? ((ServletRenderingContext) context).getServletRequest() : null;
  }

  /**
   * Disabled as the page drew it; on a partial re-render that does not target the element (by its names and
   * ids) disabled as it stands in the browser, where the toolkit's script names the disabled elements (_cbOff).
   */
  protected boolean isDisabled(RenderingContext context, String listedName, String... names)
  {
    HttpServletRequest kept = getKeptRequest(context, names);
    return (kept == null) ? getBoolean(context, DISABLED) : isListed(kept, "_cbOff", listedName);
  }

  /** Whether a list the toolkit's script posts (_cbOff disabled, _cbHid hidden, _cbShow shown) names the element. */
  protected static boolean isListed(HttpServletRequest request, String list, String name)
  {
    String names = request.getParameter(list);
    return names != null && Arrays.asList(names.split(",")).contains(name);
  }

  /** The click script: onClick then the primary client action. Call before opening the element. */
  protected String getClickScript(RenderingContext context) throws IOException
  {
    String onClick = getString(context, ON_CLICK);
    Object action = getValue(context, ACTION);
    if (!(action instanceof FirePartialAction))
      return onClick;
    writeClientScript(context, context.getOutputMethod());
    String source = getString(context, ID);
    String fire = ((FirePartialAction) action).getScript(context, (source != null) ? source : getString(context, NAME));
    return (onClick == null) ? fire : onClick + ";" + fire;
  }

  /** "start"/"end" as left/right in the reading direction of the page. */
  protected static String toAlign(RenderingContext context, String align)
  {
    boolean ltr = context.getLocaleContext().getReadingDirection() != 2;
    if ("start".equals(align))
      return ltr ? "left" : "right";
    if ("end".equals(align))
      return ltr ? "right" : "left";
    return align;
  }

  /** A CSS length: a bare number means pixels. */
  protected static String toLength(String length)
  {
    return (length != null && length.matches("\\d+")) ? length + "px" : length;
  }

  /** Writes, once per page, the script the beans' client actions call. */
  protected static void writeClientScript(RenderingContext context, OutputMethod out) throws IOException
  {
    if (context.getProperty(SCRIPT_WRITTEN) != null)
      return;
    context.setProperty(SCRIPT_WRITTEN, Boolean.TRUE);
    out.startElement("script");
    out.writeAttribute("type", "text/javascript");
    out.writeRawText(
      "function _cbFire(el,p){" +
      "var f=el&&(el.tagName=='FORM'?el:(el.form||(el.closest&&el.closest('form'))))||document.forms[0];" +
      "if(!f){var q=[];for(var k in p)q.push(encodeURIComponent(k)+'='+encodeURIComponent(p[k]));" +
      "location.href=location.pathname+'?'+q.join('&');return false;}" +
      "var old=f.querySelectorAll('input._cb');for(var j=0;j<old.length;j++)old[j].parentNode.removeChild(old[j]);" +
      "p._cbOff=[].map.call(document.querySelectorAll(':disabled'),function(e){return e.name||e.id;}).join(',');" +
      "var s=function(h){return [].filter.call(document.querySelectorAll('[id][style]'),function(e){return (e.style.display=='none')==h;})" +
      ".map(function(e){return e.id;}).join(',');};p._cbHid=s(true);p._cbShow=s(false);" +
      "for(var n in p){var i=document.createElement('input');i.type='hidden';i.className='_cb';i.name=n;i.value=p[n];f.appendChild(i);}" +
      "var a=f.getAttribute('action')||'';if(p.partial&&location.search&&a.indexOf('?')<0)f.action=a+location.search;" +
      "HTMLFormElement.prototype.submit.call(f);return false;}\n" +
      "function _cbShuttle(n,from,to,all){var a=document.getElementById(n+':'+from),b=document.getElementById(n+':'+to);" +
      "for(var i=0;i<a.options.length;){var o=a.options[i];if(all||o.selected){o.selected=false;b.appendChild(o);}else i++;}" +
      "['leading','trailing'].forEach(function(s){var l=document.getElementById(n+':'+s),v=[];" +
      "for(var k=0;k<l.options.length;k++)v.push(encodeURIComponent(l.options[k].value));" +
      "document.getElementById(n+':'+s+':items').value=v.join(';');});return false;}\n");
    out.endElement("script");
  }
}
