/*
 * Chooses one of two objects, this one or the other, as the preferred side.
 */
package oracle.xdo.servlet.data;

public enum MergePreference {
    thisObject,anotherObject;
}
