package oracle.xdo.saw2bip.metadata;

/**
 * Carries no methods; Expression extends it, so every expression is a metadata definition.
 */
public interface MetadataObjDefn {
  // just a marker interface
}
