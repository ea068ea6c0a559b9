// Catalog dialog of the generated pages: asks for the catalog path of an object and hands it to the
// dialog's close function as (folder, path, name).
var RES_OPEN = window.RES_OPEN || 'Open';

function CatalogDialog(options) {
  this.options = options;
}

CatalogDialog.prototype.create = function() {};

CatalogDialog.prototype.draw = function() {
  var path = prompt(this.options.title + ': catalog path (e.g. /Samples/Sales.xdo)', '');
  if (!path)
    return false;
  var slash = path.lastIndexOf('/');
  var name = path.substring(slash + 1).replace(/\.[^.]*$/, '');
  this.options.closeFunction(path.substring(0, slash), path, name);
  return false;
};
