package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Data field contains arbitrary data of variable length.
     Undefined AVPs with the 'M' bit MUST be treated according to
     Section 4.1.  Undefined AVPs with the 'M' bit cleared may be
     ignored.
     AVPs of this type MAY be longer than the specified 24-bits. A full
     length three-octet length field MUST be used.
 **************************************************************************************************************************/
public class OctetString {

}
