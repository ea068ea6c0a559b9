/*
 * Ways to return object content from a multi-object read: as a string, as binary, or as binary
 * sent with MTOM.
 */
package oracle.xdo.service.report.saw.wrapper;

public enum SawReadObjetsReturnOptions
{
  ObjectAsString,
  ObjectAsBinary,
  ObjectAsBinaryUseMtom
}
