package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Float64 format is derived from the OctetString AVP Base
     Format.  The payload of the Float64 is in network byte order and
     represent a double precision, floating point number as defined by
     the IEEE-754-2008
        
         0 1 2 3 4 5 6 7 8 9 a b c d e f 0 1 2 3 4 5 6 7 8 9 a b c d e f
        +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        |S|   EEEEEEEEEEE |   EE  MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM|
        +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        |   MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM|
        +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        |   MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM|
        +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        |   MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM|
        +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        
        S - Sign Bit : 1 bit
        E - Exponent : 11 bits
        M - Mantissa : 52 bits

                The value is calculated according to the following formula and described in sec. 3.6 [IEEE-754].

                (-1)<SUP>S</SUP> * 2<SUP>E-1023</SUP> * 1.M

                Value                          S    E     M
                Positive Infinity              0    7ff   0000000000000 ( 0x7FF0000000000000 )
                Negative Infinity              1    7ff   0000000000000 ( 0xFFF0000000000000 )
                +0                             0    000   0000000000000 ( 0x0000000000000000 )
                -0                             1    000   0000000000000 ( 0x8000000000000000 )
 **************************************************************************************************************************/

public class Float64 {
}
