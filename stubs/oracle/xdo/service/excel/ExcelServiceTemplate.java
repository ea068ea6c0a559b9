// Stand-in for the engine class oracle.xdo.service.excel.ExcelServiceTemplate (SKELETON).
package oracle.xdo.service.excel;

public class ExcelServiceTemplate {
}
