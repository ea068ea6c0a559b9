// Interactive viewer (viewer.jsp with _xana=view). The report's data is made for the viewer by
// /io/viewer/create-reportview-data with the page's parameters and a transaction id (tid), asked
// again while it answers PENDING; then each DataTable of the layout (the XPT layout in the page's
// xdo:xpt field) shows a range of its rows from get-tableview-xml, Previous and Next move the
// range, and a click on a header sorts by its column (the column's sortOrder in the table's XPT).
var iviewer = { pageSize: 25, tid: String(new Date().getTime()), tables: [] };

function iviewerPost(command, params, onload) {
  new Ajax().doPost(document.getElementById('xdo:viewer').getAttribute('data-context') + '/io/viewer/' + command,
                    new URLSearchParams(params).toString(), function(text, x) {
    if (x.status == 200 && x.responseXML && x.responseXML.getElementsByTagName('status').length > 0
        && x.responseXML.getElementsByTagName('status')[0].textContent == 'NG')
      iviewerMessage(x.responseXML.getElementsByTagName('message')[0].textContent);
    else if (x.status == 200)
      onload(x.responseXML);
    else
      iviewerMessage(x.status + ' ' + text);
  });
}

function iviewerMessage(text) {
  var p = document.createElement('p');
  p.textContent = text;
  document.getElementById('xdo:viewer').appendChild(p);
}

// the page's parameters (the report's, _xdo, _xt and the session token) with xdo and tid
function iviewerParams() {
  var params = {};
  new URLSearchParams(location.search).forEach(function(value, name) { params[name] = value; });
  params.xdo = params._xdo;
  params.tid = iviewer.tid;
  return params;
}

function iviewerOpen() {
  iviewerPost('create-reportview-data', iviewerParams(), function(doc) {
    if (doc.getElementsByTagName('status')[0].textContent == 'PENDING')
      return setTimeout(iviewerOpen, 500);
    var layout = new DOMParser().parseFromString(document.getElementById('xdo:xpt').value, 'text/xml');
    var tables = layout.getElementsByTagName('DataTable');
    for (var i = 0; i < tables.length; i++) {
      var t = { xpt: tables[i], start: 1, div: document.createElement('div') };
      document.getElementById('xdo:viewer').appendChild(t.div);
      iviewer.tables.push(t);
      iviewerShow(t);
    }
  });
}

function iviewerShow(t) {
  var params = { xdo: iviewerParams().xdo, tid: iviewer.tid, xpt: new XMLSerializer().serializeToString(t.xpt),
                 range: t.start + '-' + (t.start + iviewer.pageSize - 1) };
  iviewerPost('get-tableview-xml', params, function(doc) {
    var columns = t.xpt.getElementsByTagName('DataTableColumn');
    var rows = doc.getElementsByTagName('tr');
    var html = '<table border="1"><tr>';
    var labels = doc.getElementsByTagName('label');
    for (var i = 0; i < labels.length; i++) {
      var order = columns[i] ? columns[i].getAttribute('sortOrder') : null;
      html += '<th><a href="#" data-column="' + i + '">' + iviewerText(labels[i].textContent) + '</a>'
            + (order == 'ascending' ? ' \u25b2' : order == 'descending' ? ' \u25bc' : '') + '</th>';
    }
    html += '</tr>';
    for (var r = 0; r < rows.length; r++) {
      html += '<tr>';
      var cells = rows[r].getElementsByTagName('m');
      for (var c = 0; c < cells.length; c++)
        html += '<td>' + iviewerText(cells[c].textContent) + '</td>';
      html += '</tr>';
    }
    html += '</table><p>Rows ' + t.start + '-' + (t.start + rows.length - 1)
          + ' <button name="previous"' + (t.start > 1 ? '' : ' disabled') + '>Previous</button>'
          + ' <button name="next"' + (doc.documentElement.getAttribute('has-more-rows') == 'true' ? '' : ' disabled')
          + '>Next</button></p>';
    t.div.innerHTML = html;
    t.div.querySelector('button[name=previous]').onclick = function() {
      t.start = Math.max(1, t.start - iviewer.pageSize);
      iviewerShow(t);
    };
    t.div.querySelector('button[name=next]').onclick = function() {
      t.start += iviewer.pageSize;
      iviewerShow(t);
    };
    t.div.querySelectorAll('th a').forEach(function(a) {
      a.onclick = function() {
        iviewerSort(t, Number(a.getAttribute('data-column')));
        return false;
      };
    });
  });
}

// the column sorts ascending, or descending when it sorted ascending; the others no longer sort
function iviewerSort(t, index) {
  var columns = t.xpt.getElementsByTagName('DataTableColumn');
  var order = columns[index].getAttribute('sortOrder') == 'ascending' ? 'descending' : 'ascending';
  for (var i = 0; i < columns.length; i++)
    columns[i].removeAttribute('sortOrder');
  columns[index].setAttribute('sortOrder', order);
  t.start = 1;
  iviewerShow(t);
}

function iviewerText(s) {
  return s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

iviewerOpen();
