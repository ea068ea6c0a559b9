// Data model "Get XML" page: shows the data model's XML in the page's frame (Run: /servlet/xdo with
// the form's _xdo and _getxml=true answers it), exports the XML and its data engine log (the data
// model URL with _xpt=1, and _getlog=1 for the log, both answered as a download) and saves the XML
// as the data model's sample data (/servlet/resource?cmd=saveassample). Opened on its own, the page
// is its own parent and Application names its data model.
// the page's form (formName) is the report form of viewer.js
function submitDataModel(formName, url, values) {
  submitReportForm(url, '_self', values);
  setFormValue(reportForm(), '_xpt', '');
  setFormValue(reportForm(), '_getlog', '');
  return false;
}

// Run: the XML of the form's parameters and number of rows (_xnum) in the frame xdo-bin-body, as
// text (a frame shows an XML document's text alone); an error page is shown as it comes
function viewReport(contextPath) {
  var form = document.forms['xdoRptForm'];
  new Ajax().doPost(contextPath + '/servlet/xdo', Form.serialize(form).substring(1), function(text, x) {
    var doc = document.getElementById('xdo-bin-body').contentWindow.document;
    doc.open();
    doc.write(x.responseXML ? '<pre></pre>' : text);
    doc.close();
    if (x.responseXML)
      doc.body.firstChild.textContent = text;
  });
  return false;
}

function exportXML(formName, url) {
  return submitDataModel(formName, url, { _xpt: '1', _xf: 'xml' });
}

function exportDataEngineLog(formName, url) {
  return submitDataModel(formName, url, { _xpt: '1', _xf: 'xml', _getlog: '1' });
}

var Application = window.Application
  || { file: document.forms['xdoRptForm'] ? document.forms['xdoRptForm']._xdo.value : null, sample: [] };

var XDODataModel = window.XDODataModel || {};

XDODataModel.saveAsSampleDataOld = function(path, callback) {
  var form = document.forms['xdoRptForm'];
  var token = encodeURIComponent(form._sTkn.value);
  var ctx = xdo.constants.CONTEXT_PATH;
  // the data as Export XML gets it, with the page's parameter values
  setFormValue(form, '_xpt', '1');
  setFormValue(form, '_xf', 'xml');
  var query = Form.serialize(form).substring(1);
  setFormValue(form, '_xpt', '');
  new Ajax().doPost(ctx + path, query, function(xml) {
    new Ajax().send('POST', ctx + '/servlet/resource?cmd=saveassample&p=' + encodeURIComponent(path) + '&_sTkn=' + token,
      xml, function(answer) {
        if (answer.indexOf('<status>OK</status>') < 0)
          MessageDialog.showInfo('The sample data was not saved.');
        else if (window.parent != window)
          callback();
        else
          MessageDialog.showInfo('Saved as sample data of ' + path);
      }, 'text/xml; charset=UTF-8');
  });
};

// a parameter that refreshes the others: the page is asked again with the form's values
XDODataModel.refreshParameter = function(name) {
  return onParameterChange(name);
};
