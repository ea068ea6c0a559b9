package oracle.xdo.mobile.online;

/** The mobile analyzer layout: written as by oracle.xdo.online.XpaLayoutGenerator. */
public class XpaLayoutGenerator extends oracle.xdo.online.XpaLayoutGenerator
{
}
