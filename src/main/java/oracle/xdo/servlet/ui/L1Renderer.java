/*
 * Contract for writing the outer page chrome in paired start and end calls that must nest. The
 * iPad renderer calls renderPageStart, then renderLayer1Start, writes its content, then
 * renderLayer1End and renderPageEnd. direction is the LocaleContext reading direction, where 2
 * means right-to-left.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

public interface L1Renderer extends Renderer
{
  public void renderAdminPageHeader(final Writer writer, final String title, final int direction, HttpServletRequest request)
      throws IOException;

  public void renderPageStart(final Writer writer, final String title, final int direction, HttpServletRequest request)
      throws IOException;

  public void renderPageEnd(final Writer writer) throws IOException;

  public void renderLayer1Start(final Writer writer, final int direction, final HttpServletRequest request)
      throws IOException;

  public void renderLayer1End(final Writer writer) throws IOException;

  /**
   * Overloads open the content area either by width or with a title; renderLayer1ContentEnd is the
   * matching close.
   */
  public void renderLayer1ContentStart(final Writer writer, final int width)
      throws IOException;

  public void renderLayer1ContentStart(final Writer writer, final String title)
      throws IOException;

  public void renderLayer1ContentEnd(final Writer writer) throws IOException;

  public void renderLayer1ContentBoxStart(final Writer writer, final int width)
      throws IOException;

  public void renderLayer1ContentBoxEnd(final Writer writer) throws IOException;


}
