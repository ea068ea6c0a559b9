package oracle.xdo.saw2bip.util;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 
 * This class combines a numeric value and a length unit to form a length value.
 * 
 * 
 */
public class Length
{

  private double value = 0.00;

  /**
   * Never null after construction, since both constructors end in the null check.
   */
  private Unit unit = null;

  /**
   * Create a length value with a numeric value and text representation of length unit.
   * 
   * @param value
   * @param unitStr
   */
  public Length( double value,
                 String unitStr )
  {
    // Matching is exact and case-sensitive against the unit text, so "PX" throws
    // IllegalArgumentException.
    this( value,
          Unit.parseUnit( unitStr ) );
  }

  /**
   * Create a length value with a numeric value and length unit.
   * 
   * @param value
   * @param unit
   */
  public Length( double value,
                 Unit unit )
  {
    if ( unit == null ) {
      throw new NullPointerException();
    }

    this.value = value;
    this.unit = unit;
  }

  public double getValue()
  {
    return value;
  }

  public Unit getUnit()
  {
    return unit;
  }

  /**
   * Get value of length in given unit.
   * 
   * If given unit equals to the unit of this length instance, no conversion or rounding is done.
   * Otherwise, if this length instance is in absolute length and given unit is also in absolute length, then value
   * will be converted and rounded off to nearest Pixel.
   * If this length instance is in relative length, UnsupportedOperationException exception is thrown.
   * 
   * @param unit
   * @return
   * @throws UnsupportedOperationException
   */
  public double getValue( Unit unit )
  {
    double returnValue = 0.00;

    // The same unit returns the stored value unrounded; only real conversions are rounded.
    if ( this.unit.equals( unit ) ) {
      return value;
    }

    if ( this.unit.isAbsoluteUnit() ) {
      if ( unit.isRelativeUnit() ) {
        throw new UnsupportedOperationException( "Cannot convert absolute length to relative length unit." );
      }

      // Converts through inches, e.g. 5mm to pt: 5 * 0.03937 / 0.013889 = 14.173.
      double convertedValue = value * this.unit.inchValue() / unit.inchValue();

      // This is the target unit's size in pixels: 1 for px, 1.333 for pt. Rounding to whole pixels
      // turns 14.173pt into 18.898px, then 19px, giving 14.25pt. Results in pt always land on
      // multiples of 0.75pt.
      double pixelsForUnit = unit.lengthInInch / Unit.PX.lengthInInch;
      returnValue = Math.round( convertedValue * pixelsForUnit ) / pixelsForUnit;
    } else {
      // NOTE: This method not meant for relative length unit.
      throw new UnsupportedOperationException( "Cannot calculate length of relative length unit without other length value." );
    }

    return returnValue;
  }

  /**
   * Goes through getValue, so the result is pixel-rounded, and a relative unit on either side
   * throws.
   */
  public Length toUnit( Unit unit )
  {
    if ( unit == null ) {
      throw new NullPointerException();
    }

    return new Length( getValue( unit ),
                       unit );
  }

  @Deprecated
  public double getValue( Unit unit,
                          Length parent )
  {
    double returnValue = 0.00;

    if ( this.unit.equals( unit ) ) {
      return value;
    }

    if ( this.unit.isAbsoluteUnit() ) {
      if ( unit.isRelativeUnit() ) {
        throw new UnsupportedOperationException( "Cannot convert absolute length to relative length unit." );
      }

      returnValue = value * this.unit.inchValue() / unit.inchValue();
    } else {
      // A relative value scales the parent's length in the target unit. A null parent throws
      // NullPointerException.
      returnValue = value * parent.getValue( unit );
    }

    return returnValue;
  }

  @Override
  public boolean equals( Object obj )
  {
    if ( obj == null ) {
      return false;
    }

    if ( this == obj ) {
      return true;
    }

    if ( obj.getClass().equals( Length.class ) ) {
      Length that = (Length) obj;

      // Exact double comparison: 0.0 and -0.0 are equal, and NaN never equals a different
      // instance.
      return this.getValue() == that.getValue() && this.getUnit() == that.getUnit();
    }

    return false;
  }

  @Override
  public String toString()
  {
    String valueStr = null;

    // px and pt print as whole numbers rounded half up, e.g. 12.5pt prints "13pt"; other units
    // keep their fraction. The format follows the default locale, so its decimal separator may
    // differ from the one parseDouble reads.
    switch ( unit ) {
      case PX:
      case PT: {
        NumberFormat integerFormat = NumberFormat.getIntegerInstance();
        integerFormat.setGroupingUsed( false );
        integerFormat.setMaximumFractionDigits( 0 );
        integerFormat.setMaximumIntegerDigits( Integer.MAX_VALUE );
        integerFormat.setParseIntegerOnly( /*parseIntegerOnly*/true );
        integerFormat.setRoundingMode( RoundingMode.HALF_UP );
        valueStr = integerFormat.format( value );
        break;
      }
      default: {
        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        decimalFormat.setGroupingUsed( false );
        decimalFormat.setMaximumFractionDigits( Integer.MAX_VALUE );
        decimalFormat.setMaximumIntegerDigits( Integer.MAX_VALUE );
        decimalFormat.setParseIntegerOnly( /*parseIntegerOnly*/false );
        decimalFormat.setRoundingMode( RoundingMode.HALF_UP );
        valueStr = decimalFormat.format( value );
        break;
      }
    }

    return valueStr + unit.toString();
  }

  /**
   * Construct Length from text representation.
   * 
   * Always parses unit first.
   * If no unit is specified in text, the length will be assumed to be in Pixel (px).
   * 
   * @param text
   * @return
   * @throws IllegalArgumentException
   */
  public static Length valueOf( String text )
  {
    Length length = null;
    if ( text == null ) {
      throw new NullPointerException();
    }

    // Units are tried in declaration order. A matching suffix whose prefix fails to parse is
    // skipped, and the next unit is tried.
    for ( Unit unit : Unit.values() ) {
      if ( text.endsWith( unit.toString() ) ) {
        try {
          String valueStr = text.substring( 0,
                                            text.length() - unit.toString().length() );
          double value = Double.parseDouble( valueStr );

          length = new Length( value,
                               unit );
          break;
        } catch ( Exception ex ) {
          // NO-OP
        }
      }
    }

    // No unit in text, the length is assumed to be pixel (PX)
    if ( length == null ) {
      // Text without a known suffix is read as pixels, so "12" equals "12px".
      try {
        double value = Double.parseDouble( text );

        length = new Length( value,
                             Unit.PX );
      } catch ( NumberFormatException nfex ) {
        // NO-OP
      }
    }

    if ( length == null ) {
      throw new IllegalArgumentException( "Could not parse text as length value. " + text );
    }

    return length;
  }

  /**
   * Supported length units.
   */
  public enum Unit
  {
    // Absolute units
    IN( "in",
        1.00 ),
    /**
     * Absolute units carry their length in inches, e.g. PT is 1/72 in and PX is 1/96 in.
     */
    CM( "cm",
        0.39370078740157477 ),
    MM( "mm",
        0.03937007874015748 ),
    PT( "pt",
        0.013888888888888888 ),
    PC( "pc",
        0.16666666666666666 ),
    PX( "px",
        0.010416666666666666 ),

    // Relative units
    PERCENT( "%" ),
    EM( "em" ),
    EX( "ex" );

    private final boolean absolute;

    private final String unitStr;

    private final double lengthInInch;

    /**
     * Relative units have no inch length, and inchValue throws for them.
     */
    Unit( String unitStr )
    {
      this.absolute = false;

      this.unitStr = unitStr;
      this.lengthInInch = 0.00;
    }

    Unit( String unitStr,
          double lengthInInch )
    {
      this.absolute = true;

      this.unitStr = unitStr;
      this.lengthInInch = lengthInInch;
    }

    public boolean isAbsoluteUnit()
    {
      return absolute;
    }

    public boolean isRelativeUnit()
    {
      return !absolute;
    }

    double inchValue()
    {
      if ( isRelativeUnit() ) {
        throw new UnsupportedOperationException( "Relative length unit does not support this method." );
      }

      return lengthInInch;
    }

    @Override
    public String toString()
    {
      return unitStr;
    }

    public static Unit parseUnit( String name )
    {
      Unit unit = null;

      for ( Unit aUnit : values() ) {
        if ( aUnit.unitStr.equals( name ) ) {
          unit = aUnit;
          break;
        }
      }

      if ( unit == null ) {
        throw new IllegalArgumentException( "Unit not found. " +
                                            name );
      }

      return unit;
    }

  }

}
