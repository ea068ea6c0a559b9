/*
 * Writes UIX page XML to a temporary file and reads it with UIXHelper.getNodeTreeFromUIX, then
 * finds nodes by id, fills their values and sets their visibility. PAGE holds one node of each
 * kind the test fills: a form value, a text input inside an HTML div, a choice with two options
 * and a check box that starts hidden. The other tests check that a page declaring a DOCTYPE and a
 * file that does not exist are both refused with IOException.
 */
package oracle.xdo.servlet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.html.HTMLWebBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIXHelperTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * The h namespace makes the div an HTML element, and the check box starts with rendered='false'
   * so setNodesVisible has something to turn on.
   */
  private static final String PAGE =
    "<page xmlns='http://xmlns.oracle.com/uix/controller' xmlns:ui='http://xmlns.oracle.com/uix/ui'" +
    " xmlns:h='http://www.w3.org/TR/REC-html40'><content>" +
    "<ui:form id='F' name='F'><ui:contents>" +
    "<ui:formValue id='_sTkn' name='_sTkn'/>" +
    "<h:div id='DIV'><ui:messageTextInput id='DIR' name='DIR' columns='40'/></h:div>" +
    "<ui:messageChoice id='LEVEL' name='LEVEL'><ui:contents>" +
    "<ui:option text='None' value='None'/><ui:option text='Medium' value='Medium'/>" +
    "</ui:contents></ui:messageChoice>" +
    "<ui:messageCheckBox id='ON' name='ON' rendered='false'/>" +
    "</ui:contents></ui:form></content></page>";

  private String write(String xml) throws IOException
  {
    File f = m_tmp.newFile("page.uix");
    Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return f.getPath();
  }

  @Test
  public void readsPageAndFillsNodesById() throws Exception
  {
    BaseMutableUINode root = UIXHelper.getNodeTreeFromUIX(null, null, write(PAGE));

    // The div comes back as an HTMLWebBean, and an id that is not in the page gives null rather
    // than an exception.
    assertTrue(UIXHelper.findIndexedChildRecursive(null, root, "DIV") instanceof HTMLWebBean);
    BaseMutableUINode box = UIXHelper.findIndexedChildRecursive(null, root, "ON");
    assertFalse(box.isRendered());
    assertNull(UIXHelper.findIndexedChildRecursive(null, root, "MISSING"));

    // Values are keyed by node id and applied by node kind: text for the input, selected value for
    // the choice, checked state for the box and the value attribute for the form value.
    Hashtable<String, String> values = new Hashtable<String, String>();
    values.put("DIR", "/tmp/x");
    values.put("LEVEL", "Medium");
    values.put("ON", "on");
    values.put("_sTkn", "tok");
    UIXHelper.setNodeValues(null, root, values);
    Hashtable<String, Boolean> visible = new Hashtable<String, Boolean>();
    visible.put("ON", Boolean.TRUE);
    // Visibility is set apart from values, also by node id.
    UIXHelper.setNodesVisible(null, root, visible);

    assertEquals("/tmp/x", ((TextInputBean) UIXHelper.findIndexedChildRecursive(null, root, "DIR")).getText());
    assertEquals("Medium", ((ChoiceBean) UIXHelper.findIndexedChildRecursive(null, root, "LEVEL")).getSelectedValue());
    // box is the node found before the updates, so the same object was changed in place.
    assertTrue(((MessageCheckBoxBean) box).isChecked());
    assertTrue(box.isRendered());
    assertEquals("tok", ((FormValueBean) UIXHelper.findIndexedChildRecursive(null, root, "_sTkn"))
                 .getAttributeValue(oracle.cabo.ui.UIConstants.VALUE_ATTR));
  }

  @Test(expected = IOException.class)
  public void refusesDoctype() throws Exception
  {
    // The DOCTYPE declares an external entity; the page must be rejected rather than have the
    // entity resolved.
    UIXHelper.getNodeTreeFromUIX(null, null, write("<!DOCTYPE page [<!ENTITY e SYSTEM 'file:///etc/passwd'>]><page>&e;</page>"));
  }

  @Test(expected = IOException.class)
  public void missingPage() throws Exception
  {
    // The file is never created, so reading it must fail with IOException.
    UIXHelper.getNodeTreeFromUIX(null, null, new File(m_tmp.getRoot(), "none.uix").getPath());
  }
}
