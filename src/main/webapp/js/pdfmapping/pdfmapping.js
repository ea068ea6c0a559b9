// Form field mapping: the document script that /servlet/pdfmapping puts into a PDF form template.
// The servlet writes the g_*_string texts and g_bInitMap before it, the data's element tree in
// place of the field list mark, and initMap() and initSampleData() after it. A click on a form
// field offers the data elements; the chosen element is kept as the field's user name and, on
// submit, in XDO_PDF_MAPPING_FIELD as field=element pairs joined by '#'. The script is read as the
// content of a PDF string, so it holds no backslash.
var g_doc = this;
var g_map = new Object();
var g_sampleData = new Object();
var g_bSampleDataExist = false;
var g_bPreview = false;
var g_savedValues = new Object();
var g_ownFields = { "XDO_PDF_MAPPING_FIELD": 1, "xpPreview_button": 1, "xpSubmit_button": 1 };

// the element tree of the sample data: a group is an object, an element is 1 when it is sel
function getFieldList(sel)
{
  return {
<<<XDO_PDF_FIELD_LIST>>>
  };
}

function menuItems(list)
{
  var items = [];
  for (var name in list)
  {
    if (typeof list[name] == "object")
      items.push({ cName: name, oSubMenu: menuItems(list[name]) });
    else
      items.push({ cName: name, cReturn: name, bMarked: list[name] == 1 });
  }
  return items;
}

// the menu of a form field: its data element, no element, or nothing
function showDataFieldMenu(field)
{
  if (g_bPreview)
  {
    app.alert(g_noEditinPreview_string);
    return;
  }
  var items = [ { cName: g_formFieldMapping_string + ": " + field.name, bEnabled: false }, { cName: "-" },
                { cName: g_fields_string, oSubMenu: menuItems(getFieldList(g_map[field.name])) },
                { cName: g_unselect_string, cReturn: "-unselect-" }, { cName: "-" },
                { cName: g_cancel_string, cReturn: "" } ];
  var chosen = app.popUpMenuEx.apply(app, items);
  if (chosen == "-unselect-")
    selectField(field.name, null);
  else if (chosen)
    selectField(field.name, chosen);
}

function selectField(fieldName, elementName)
{
  var f = g_doc.getField(fieldName);
  if (f == null)
    return;
  if (elementName)
  {
    g_map[fieldName] = elementName;
    f.userName = elementName;
  }
  else
  {
    delete g_map[fieldName];
    f.userName = "";
  }
}

function writeMappingField()
{
  var pairs = [];
  for (var name in g_map)
    pairs.push(name + "=" + g_map[name]);
  g_doc.getField("XDO_PDF_MAPPING_FIELD").value = pairs.join("#");
}

// shows the sample data in the mapped fields, or puts their values back
function showPreview()
{
  if (!g_bSampleDataExist)
    return;
  g_bPreview = !g_bPreview;
  for (var name in g_map)
  {
    var f = g_doc.getField(name);
    if (g_bPreview)
    {
      g_savedValues[name] = f.value;
      f.value = g_sampleData[g_map[name]] == null ? "" : g_sampleData[g_map[name]];
    }
    else
      f.value = g_savedValues[name];
  }
  g_doc.getField("xpPreview_button").buttonSetCaption(g_bPreview ? g_closePreview_string : g_showPreview_string);
}

function placeButton(name, caption, left)
{
  var box = g_doc.getPageBox("Crop", 0);
  var b = g_doc.getField(name);
  b.rect = [ box[0] + left, box[1] - 4, box[0] + left + 100, box[1] - 22 ];
  b.buttonSetCaption(caption);
  b.borderStyle = border.b;
  b.fillColor = color.ltGray;
  b.display = display.noPrint;
}

function initMapping()
{
  var invalid = [];
  for (var i = 0; i < g_doc.numFields; i++)
  {
    var name = g_doc.getNthFieldName(i);
    if (g_ownFields[name])
      continue;
    var f = g_doc.getField(name);
    if (name.indexOf("=") >= 0 || name.indexOf("#") >= 0)
    {
      invalid.push(name);
      f.strokeColor = color.red;
    }
    else
      f.setAction("MouseDown", "showDataFieldMenu(event.target);");
  }
  if (g_bInitMap)
    initMap();
  initSampleData();
  placeButton("xpSubmit_button", g_submitForm_string, 4);
  if (g_bSampleDataExist)
    placeButton("xpPreview_button", g_showPreview_string, 108);
  if (invalid.length > 0)
    app.alert(g_invalidFieldsWarning_string + " " + g_invalidFieldNames_string.replace("{0}", invalid.join(", "))
              + " " + g_invalidFieldRetry_string);
}

initMapping();
