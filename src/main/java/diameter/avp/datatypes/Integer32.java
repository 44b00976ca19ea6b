package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Integer32 format is derived from the OctetString AVP Base
     Format.  It is a signed value, in network byte order, of 32 bits.

        0 1 2 3 4 5 6 7
        +-+-+-+-+-+-+-+-+
        | int32         |
        +-+-+-+-+-+-+-+-+
        | | |
 **************************************************************************************************************************/
public class Integer32 {

}
