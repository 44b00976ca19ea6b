package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Float32 format is derived from the OctetString AVP Base
     Format.  The payload of the Float32 is in network byte order and
     represent a single precision, floating point number as defined by
     the IEEE-754-2008.
        
                0 1 2 3 4 5 6 7 8 9 a b c d e f 0 1 2 3 4 5 6 7 8 9 a b c d e f
                +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                |S|EEEEEEEE|MMMMMMM| MANTISSA  | MANTISSA  | MANTISSA  | MANTISSA |
                +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+

                S - Sign Bit                         : 1 bit
                E - Exponent                         : 8 bits
                M - Mantissa                         : 23 bits

                The value is calculated according to the following formula and described in section 3.6 [IEEE-754-2008].
                (-1)<SUP>S</SUP> * 2<SUP>E-127</SUP> * 1.M

        Value               C   E          M
        Positive Infinity    0  0xFF   0x000000 ( 0x7F800000 )
        Negative Infinity    1  0xFF   0x000000 ( 0xFF800000 )
        +0                   0  0x00   0x000000 ( 0x00000000 )
        -0                   1  0x00   0x000000 ( 0x80000000 )
 **************************************************************************************************************************/
public class Float32 {

}
