/*
 * Lists standard paper sizes as fixed width and height pairs, each parsed from text by
 * Length.valueOf when the enum class is initialized. The A, B, C, PA, RA and SRA series, together
 * with DL, DLE, F4 and A3_PLUS, are given in millimetres, and all the rest in inches. The
 * constructor requires both sides to share a unit, which lets getLongLength and getShortLength
 * compare raw numbers without converting.
 */
package oracle.xdo.saw2bip.util;

/**
 * 
 * This class provides information about paper sizes.
 * 
 * 
 */
public enum PaperSize
{

  /**
   * Length.valueOf tries the units in declaration order and takes the first suffix whose remaining
   * text parses, so "841mm" becomes 841.0 in MM. Width comes first. From A1 to A10, each height
   * equals the width of the next larger size, e.g. A1's 841mm height is A0's width.
   */
  A0( Length.valueOf( "841mm" ),
      Length.valueOf( "1189mm" ) ),
  A1( Length.valueOf( "594mm" ),
      Length.valueOf( "841mm" ) ),
  A2( Length.valueOf( "420mm" ),
      Length.valueOf( "594mm" ) ),
  A3( Length.valueOf( "297mm" ),
      Length.valueOf( "420mm" ) ),
  A4( Length.valueOf( "210mm" ),
      Length.valueOf( "297mm" ) ),
  A5( Length.valueOf( "148mm" ),
      Length.valueOf( "210mm" ) ),
  A6( Length.valueOf( "105mm" ),
      Length.valueOf( "148mm" ) ),
  A7( Length.valueOf( "74mm" ),
      Length.valueOf( "105mm" ) ),
  A8( Length.valueOf( "52mm" ),
      Length.valueOf( "74mm" ) ),
  A9( Length.valueOf( "37mm" ),
      Length.valueOf( "52mm" ) ),
  A10( Length.valueOf( "26mm" ),
       Length.valueOf( "37mm" ) ),

  B0( Length.valueOf( "1000mm" ),
      Length.valueOf( "1414mm" ) ),
  B1( Length.valueOf( "707mm" ),
      Length.valueOf( "1000mm" ) ),
  B2( Length.valueOf( "500mm" ),
      Length.valueOf( "707mm" ) ),
  B3( Length.valueOf( "353mm" ),
      Length.valueOf( "500mm" ) ),
  B4( Length.valueOf( "250mm" ),
      Length.valueOf( "353mm" ) ),
  B5( Length.valueOf( "176mm" ),
      Length.valueOf( "250mm" ) ),
  B6( Length.valueOf( "125mm" ),
      Length.valueOf( "176mm" ) ),
  B7( Length.valueOf( "88mm" ),
      Length.valueOf( "125mm" ) ),
  B8( Length.valueOf( "62mm" ),
      Length.valueOf( "88mm" ) ),
  B9( Length.valueOf( "44mm" ),
      Length.valueOf( "62mm" ) ),
  B10( Length.valueOf( "31mm" ),
       Length.valueOf( "44mm" ) ),

  C0( Length.valueOf( "917mm" ),
      Length.valueOf( "1297mm" ) ),
  C1( Length.valueOf( "648mm" ),
      Length.valueOf( "917mm" ) ),
  C2( Length.valueOf( "458mm" ),
      Length.valueOf( "648mm" ) ),
  C3( Length.valueOf( "324mm" ),
      Length.valueOf( "458mm" ) ),
  C4( Length.valueOf( "229mm" ),
      Length.valueOf( "324mm" ) ),
  C5( Length.valueOf( "162mm" ),
      Length.valueOf( "229mm" ) ),
  C6( Length.valueOf( "114mm" ),
      Length.valueOf( "162mm" ) ),
  C7( Length.valueOf( "81mm" ),
      Length.valueOf( "114mm" ) ),
  C8( Length.valueOf( "57mm" ),
      Length.valueOf( "81mm" ) ),
  C9( Length.valueOf( "40mm" ),
      Length.valueOf( "57mm" ) ),
  C10( Length.valueOf( "28mm" ),
       Length.valueOf( "40mm" ) ),

  /**
   * Inch values may be written with or without a trailing .0. Both parse to the same double, so
   * "11.0in" and "11in" give equal lengths.
   */
  LETTER( Length.valueOf( "8.5in" ),
          Length.valueOf( "11.0in" ) ),
  LEGAL( Length.valueOf( "8.5in" ),
         Length.valueOf( "14.0in" ) ),
  /**
   * Here width exceeds height, as for LEDGER. Code that needs portrait orientation should use
   * getShortLength and getLongLength rather than getWidth and getHeight.
   */
  JUNIOR_LEGAL( Length.valueOf( "8.0in" ),
                Length.valueOf( "5.0in" ) ),
  /**
   * LEDGER and TABLOID hold the same two lengths with width and height swapped, and getLongLength
   * returns 17in for both.
   */
  LEDGER( Length.valueOf( "17in" ),
          Length.valueOf( "11in" ) ),
  TABLOID( Length.valueOf( "11in" ),
           Length.valueOf( "17in" ) ),
  ANSI_A( Length.valueOf( "8.5in" ),
          Length.valueOf( "11in" ) ),
  ANSI_B( Length.valueOf( "11in" ),
          Length.valueOf( "17in" ) ),
  ANSI_C( Length.valueOf( "17in" ),
          Length.valueOf( "22in" ) ),
  ANSI_D( Length.valueOf( "22in" ),
          Length.valueOf( "34in" ) ),
  ANSI_E( Length.valueOf( "34in" ),
          Length.valueOf( "44in" ) ),
  ARCH_A( Length.valueOf( "9in" ),
          Length.valueOf( "12in" ) ),
  ARCH_B( Length.valueOf( "12in" ),
          Length.valueOf( "18in" ) ),
  ARCH_C( Length.valueOf( "18in" ),
          Length.valueOf( "24in" ) ),
  ARCH_D( Length.valueOf( "24in" ),
          Length.valueOf( "36in" ) ),
  ARCH_E( Length.valueOf( "36in" ),
          Length.valueOf( "48in" ) ),
  ARCH_E1( Length.valueOf( "30in" ),
           Length.valueOf( "42in" ) ),
  ARCH_E2( Length.valueOf( "26in" ),
           Length.valueOf( "38in" ) ),
  ARCH_E3( Length.valueOf( "27in" ),
           Length.valueOf( "39in" ) ),
  ORGANIZER_J( Length.valueOf( "2.75in" ),
               Length.valueOf( "5in" ) ),
  COMPACT( Length.valueOf( "4.25in" ),
           Length.valueOf( "6.75in" ) ),
  ORGANIZER_L( Length.valueOf( "5.5in" ),
               Length.valueOf( "8.5in" ) ),
  EXECUTIVE( Length.valueOf( "7.25in" ),
             Length.valueOf( "10.5in" ) ),
  GOVERNMENT_LETTER( Length.valueOf( "8in" ),
                     Length.valueOf( "10.5in" ) ),
  FOOLSCAP( Length.valueOf( "8.27in" ),
            Length.valueOf( "13in" ) ),
  FANFOLD( Length.valueOf( "8.5in" ),
           Length.valueOf( "12in" ) ),
  GOVERNMENT_LEGAL( Length.valueOf( "8.5in" ),
                    Length.valueOf( "13in" ) ),
  MONARCH( Length.valueOf( "8.5in" ),
           Length.valueOf( "14in" ) ),
  QUARTO( Length.valueOf( "9in" ),
          Length.valueOf( "11in" ) ),
  US_STD_FANFOLD( Length.valueOf( "11in" ),
                  Length.valueOf( "14.875in" ) ),
  SUPER_B( Length.valueOf( "13in" ),
           Length.valueOf( "19in" ) ),
  POST( Length.valueOf( "15.5in" ),
        Length.valueOf( "19.5in" ) ),
  CROWN( Length.valueOf( "15in" ),
         Length.valueOf( "20in" ) ),
  LARGE_POST( Length.valueOf( "16.5in" ),
              Length.valueOf( "21in" ) ),
  DEMY( Length.valueOf( "17.5in" ),
        Length.valueOf( "22.5in" ) ),
  MEDIUM( Length.valueOf( "18in" ),
          Length.valueOf( "23in" ) ),
  BROADSHEET( Length.valueOf( "18in" ),
              Length.valueOf( "24in" ) ),
  ROYAL( Length.valueOf( "20in" ),
         Length.valueOf( "25in" ) ),
  ELEPHANT( Length.valueOf( "23in" ),
            Length.valueOf( "28in" ) ),
  DOUBLE_DEMY( Length.valueOf( "22.5in" ),
               Length.valueOf( "35in" ) ),
  QUAD_DEMY( Length.valueOf( "35in" ),
             Length.valueOf( "45in" ) ),

  PA0( Length.valueOf( "840mm" ),
       Length.valueOf( "1120mm" ) ),
  PA1( Length.valueOf( "560mm" ),
       Length.valueOf( "840mm" ) ),
  PA2( Length.valueOf( "420mm" ),
       Length.valueOf( "560mm" ) ),
  PA3( Length.valueOf( "280mm" ),
       Length.valueOf( "420mm" ) ),
  PA4( Length.valueOf( "210mm" ),
       Length.valueOf( "280mm" ) ),
  PA5( Length.valueOf( "140mm" ),
       Length.valueOf( "210mm" ) ),
  PA6( Length.valueOf( "105mm" ),
       Length.valueOf( "140mm" ) ),
  PA7( Length.valueOf( "70mm" ),
       Length.valueOf( "105mm" ) ),
  PA8( Length.valueOf( "52mm" ),
       Length.valueOf( "70mm" ) ),
  PA9( Length.valueOf( "35mm" ),
       Length.valueOf( "52mm" ) ),
  PA10( Length.valueOf( "26mm" ),
        Length.valueOf( "35mm" ) ),

  DL( Length.valueOf( "99mm" ),
      Length.valueOf( "210mm" ) ),
  DLE( Length.valueOf( "110mm" ),
       Length.valueOf( "220mm" ) ),
  F4( Length.valueOf( "210mm" ),
      Length.valueOf( "330mm" ) ),

  /**
   * RA0 is A0 with an added margin.
   */
  RA0( Length.valueOf( "860mm" ),
       Length.valueOf( "1220mm" ) ),
  RA1( Length.valueOf( "610mm" ),
       Length.valueOf( "860mm" ) ),
  RA2( Length.valueOf( "430mm" ),
       Length.valueOf( "610mm" ) ),
  RA3( Length.valueOf( "305mm" ),
       Length.valueOf( "430mm" ) ),
  RA4( Length.valueOf( "215mm" ),
       Length.valueOf( "305mm" ) ),

  SRA0( Length.valueOf( "900mm" ),
        Length.valueOf( "1280mm" ) ),
  SRA1( Length.valueOf( "640mm" ),
        Length.valueOf( "900mm" ) ),
  SRA2( Length.valueOf( "450mm" ),
        Length.valueOf( "640mm" ) ),
  SRA3( Length.valueOf( "320mm" ),
        Length.valueOf( "450mm" ) ),
  SRA4( Length.valueOf( "225mm" ),
        Length.valueOf( "320mm" ) ),

  A3_PLUS( Length.valueOf( "329mm" ),
           Length.valueOf( "483mm" ) );

  /**
   * Kept in the unit it was written in. getValue() returns that raw number, so comparing constants
   * given in different units needs getValue(Unit) or toUnit first. For example, A4's 210mm width
   * in inches is 210 × 0.0393700787 ≈ 8.2677. getValue(Unit.IN) rounds this to whole pixels at 96
   * per inch, 793.70 → 794, giving 794 / 96 ≈ 8.2708.
   */
  private final Length width;

  private final Length height;

  /**
   * Runs during class initialization for every constant. A failed check here, or a Length.valueOf
   * that cannot parse its text, makes the whole enum unusable through an
   * ExceptionInInitializerError.
   */
  PaperSize( Length width,
             Length height )
  {
    if ( width == null ) {
      throw new NullPointerException();
    }
    if ( height == null ) {
      throw new NullPointerException();
    }

    // getLongLength and getShortLength compare raw numbers, which only makes sense when both sides
    // share a unit, so a pair such as "8.5in" with "279mm" is rejected.
    if ( width.getUnit().equals( height.getUnit() ) == false ) {
      throw new IllegalArgumentException( "Width and height must be in same length unit." );
    }

    this.width = width;
    this.height = height;
  }

  public Length getWidth()
  {
    return width;
  }

  public Length getHeight()
  {
    return height;
  }

  public Length getLongLength()
  {
    // For A4, 210 > 297 is false, so the 297mm height is returned. For JUNIOR_LEGAL, 8.0 > 5.0, so
    // the 8.0in width is returned.
    return width.getValue() > height.getValue() ? width : height;
  }

  public Length getShortLength()
  {
    // With equal sides both comparisons fail, so this method and getLongLength would both return
    // the height object.
    return width.getValue() < height.getValue() ? width : height;
  }

}
