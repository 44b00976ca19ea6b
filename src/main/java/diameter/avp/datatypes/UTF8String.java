package diameter.avp.datatypes;

/**************************************************************************************************************************
     The UTF8String format is derived from the OctetString AVP Base
     Format.  This is a human readable string represented using the
     ISO/IEC IS 10646-1 character set, encoded as an OctetString using
     the UTF-8 [UFT8] transformation format described in RFC 2279
     [UTF8].  An AVP of type UFT8String MAY NOT be NULL-terminated.
     A NULL CHARACTER MUST NOT be used to represent the NULL termination
     of a string, the AVP Length field MUST be used instead.
     This encoding is also compatible with US-ASCII.
 **************************************************************************************************************************/
public class UTF8String {

}
