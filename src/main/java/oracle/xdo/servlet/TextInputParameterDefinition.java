/*
 * Defines a text-box report parameter. getLabel resolves the prompt from translations or the bound
 * label; getValue copies this definition's settings into a new TextInputParameter for one request;
 * renderHTML builds an HTML input element with a cascade change handler, a 4000-character key-up
 * check and an escaped value, then hands it to ParameterDefinitionUtil.displayParameter for
 * layout.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;

import org.owasp.esapi.ESAPI;

/**
 * The <code>TextInputParameterDefinition</code> class realize the
 * text input parameter.
 *
 */
public class TextInputParameterDefinition extends ParameterDefinition{
  
  private static final long serialVersionUID = 1110015785128893923L;
	protected StringBoundValue m_label;
	protected int m_size = 15;
	protected boolean m_isMultiple;

	public TextInputParameterDefinition()
	{
		m_paramType = ParameterDefinition.ParamType.TEXT_INPUT;
	}

	public int getUIType(){
		return ParameterDefinition.UITYPE_TEXT;
	}

	/**
	 * Returns "" when no label was set. The locale comes from the "_xuil" request attribute, or
	 * else from the current user's USER_UI_LOCALE property; it may stay null.
	 */
	public String getLabel(ReportRequest request, ReportContext ctx) throws oracle.xdo.servlet.data.DataException{
		if(m_label==null)return "";
			Locale locale = (Locale) request.getAttribute("_xuil");
			if(locale == null) // fall back to the current user's UI locale
			{
				XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
				String uiLocale = user.getProperty("USER_UI_LOCALE");
				if(uiLocale != null){
					locale = NLSUtils.buildLocale(uiLocale);
				}
			}

			String label = null;
			// Translations are consulted only for a known locale that differs from
			// m_defautlLocale. Otherwise the bound label value is used as is.
			if(locale != null && !m_defautlLocale.equals(locale)){ // The default locale should be Locale object

				ReportTranslation translation = ctx.getTranslation(locale);
				if(translation!=null){
					label = translation.getTranslation(m_name);
				}
				// The data-model translation, keyed by "pip_" plus the name, is used only when the
				// report translation gave no label. The bound label is the last fallback.
				translation = ctx.getTranslation(locale,ctx.getDataModelURL());
				if(label==null&&translation!=null){
						label = translation.getTranslation("pip_"+m_name);
				}
				if(label==null)
					label = (String)m_label.getValue(request, ctx, DataTypes.STRING);
			}else{
				label = (String)m_label.getValue(request, ctx, DataTypes.STRING);
			}

		return label;
	}

	/**
	 * Both fields are set, but getLabel reads only m_label; m_prompt keeps the raw text.
	 */
	public void setLabel( String label ) {
		m_prompt = label;
		m_label = new StringBoundValue(label);
	}

	/**
	 * check whether the parameter hidden or not.
	 * @return true if hidden , otherwise false.
	 */
	public boolean isHidden(){
		return false;
	}

	/**
	 * get the value of the parameter.
	 * @param request the report request.
	 * @param ctx report context
	 * @return the parameter
	 * @throws DataException if data process error occurs.
	 */
	 public Parameter getValue(ReportRequest request, ReportContext ctx) throws DataException {
		// Builds a new parameter object on each call. The prompt is resolved through getLabel and
		// the default value is read from the context, so both depend on this request's locale and
		// data.
		TextInputParameter p = new TextInputParameter();
		p.m_name = m_name;
		p.m_prompt = getLabel(request, ctx);
		p.m_defaultValue = ctx.getString(m_name, request);
		p.m_size = m_size;
		p.m_isVisible = m_visible;
		p.m_dataType = m_dataType;
		p.m_submitOnChange = m_submitOnChange;
		p.m_mandatory = isMandatory();

		return p;
	}

	public void renderHTML(PrintWriter out, 
                           ReportRequest request, 
                           ReportContext ctx,
                           HttpServletRequest req, 
                           XDOPrincipal currentUser,
                           Properties prop,
                           boolean isRepublish)
             throws IOException{
		// On republish, a value submitted with the request takes precedence; the context value is
		// used when the request has none or when not republishing.
		String prompt, value = null;
		try {
			prompt = getLabel(request,ctx);
			if (isRepublish) {
				value = request.getParameter(getName());
			}
			if (value == null) {
				value = ctx.getString(getName(), request);
			}
		} catch (DataException e ) {
			// The DataException is turned into an IOException to fit this method's signature. Its
			// message is prefixed with the parameter name.
			IOException ex = new IOException( "Parameter name: " + getName() +" "+e.getMessage());
	        
			throw ex;
		}

		String name = super.getHtmlParameterId(prop);
		StringBuilder sb = (new StringBuilder(512));
		
		sb.append("<input id=\"").append(name).append("\" name=\"").append(name).append("\" type=\"text\" class=\"inputbox\"");
			// A republished field is rendered disabled, and the required attribute is then omitted
			// even for a mandatory parameter.
			if (isRepublish) {
				sb.append(" disabled");
			} else if(this.isMandatory()) {
				sb.append(" required='true'");
			}

		CharSequence cascadeHandler = ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
		sb.append(" onchange=\"").append(cascadeHandler).append("\"");
	    
		// The 4000 limit is enforced only by client script on key-up; multiple-value fields use
		// the Multiple variant of the check.
		if (!this.isMultiple()) {
        sb.append(" onkeyup=\"this.title = this.value; Form.isMaxLength(this, ")
          .append(4000)
          .append(");\"");
      } else {
        sb.append(" onkeyup=\"this.title = this.value; Form.isMaxLengthMultiple(this, ")
          .append(4000)
          .append(");\"");
      }
		//value could have escape characters,we have to recover 
		if(value!=null)
    {
		  // Special characters are restored first and then encoded for an HTML attribute. The same
		  // encoded string fills both value and title, so the tooltip matches the shown text.
		  value = UIUtils.restoreSpecialCharacters(value);
      String escapedValue = ESAPI.encoder().encodeForHTMLAttribute(value);
      sb.append(" value=\"").append(escapedValue).append("\"");
      sb.append(" title=\"").append(escapedValue).append("\"");
    }
		else {
			sb.append(" value=\"\"")
        .append(" title=\"\"");
    }
		 
		 // A size of 0 or below falls back to 15, the same as the field's default.
		 if (getSize() > 0) {
        sb.append(" size=\"").append(getSize()).append("\"");
      } else {
			sb.append(" size=\"15\"");
    }
		 
		 sb.append("/>");
		 // "mandatory" is placed in prop only for the displayParameter call and removed
		 // afterwards, so it does not carry over to other uses of the same prop.
		 prop.setProperty("mandatory", this.isMandatory() + "");
		
		 out.print(ParameterDefinitionUtil.displayParameter(ctx,req, name,prompt,sb.toString(),
				 isRepublish,prop));
		 prop.remove("mandatory");
	}

	/**
	 * Gets the size of the input box
	 * @return int size
	 */
	public int getSize()
	{
		return m_size;
	}

	/**
	 * No range check here; a non-positive size is rendered as 15 by renderHTML.
	 */
	public void setSize( int size )
	{
		m_size = size;
	}
  
  public boolean isMultiple() {
    return m_isMultiple;
  }

  public void setMultiple(boolean isMultiple) {
    this.m_isMultiple = isMultiple;
  }
}
