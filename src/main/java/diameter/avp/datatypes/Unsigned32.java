package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Unsigned32 is derived from the OctetString AVP Base Format.
     It is a unsigned value, in network byte order, of 32 bits.

        0 1 2 3 4 5 6 7
        +-+-+-+-+-+-+-+-+
        | uint32        |
        +-+-+-+-+-+-+-+-+
        | |
 **************************************************************************************************************************/
public class Unsigned32 {

}
