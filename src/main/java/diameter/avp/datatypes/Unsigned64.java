package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Unsigned64 format is derived from the OctetString AVP Base
     Format.  It is an unsigned value, in network byte order, of 64 bits.

        0 1 2 3 4 5 6 7
        +-+-+-+-+-+-+-+-+
        | |
        + uint64 +
        | |
        +-+-+-+-+-+-+-+-+
        | |
 **************************************************************************************************************************/
public class Unsigned64 {

}
