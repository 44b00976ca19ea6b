package diameter.avp.datatypes;

/**************************************************************************************************************************
    
    The Address format is derived from the OctetString AVP Base Format. It is a discriminated union, representing,
    for example, a 32-bit (IPv4) [IPV4] or a 128-bit (IPv6) [IPV6] address, most significant octet first. The first two
    octets of the Address AVP represent the AddressType, which contains an Address Family defined in [IANAADFAM].
    The AddressType is used to discriminate the content and format of the remaining octets.
        
        Address ::= < AVP Header: 257 >
                    2* [ Address ]
        AVP Format: The value field of the AVP header is of type Address.
        
        Address Format: The address is derived from OctetString and MUST be used to encode 
        the following information in network byte order: Address Family followed by the Address value.
        The size of the Address AVP is dependent upon the Address type and must be calculated by the sender appropriately.
        
        Currently defined values for the AddressType are as follows:

        Value Type Description
1          IPv4    The Address AVP field contains a 32-bit IP version 4 address.
2          IPv6    The Address AVP field contains a 128-bit IP version 6 address.
3          E.163   The Address AVP field contains a string of digits, as defined by [E163].
4          E.164   The Address AVP field contains a string of digits, as defined by [E164].
5          NSAP    The Address field contains an IANA IDI network address indicator followed by an NSAP address
                   as described in [NSAP].
6          HDLC    The Address AVP field contains a 16-bit HDLC address as described in [HDLC].
7          BBN 1822 The address is of variable length, beginning with a variable-length leader. All 1822 interface
                    leaders greater than 96 bits (12 octets) are considered invalid.
8          802     The address is between 6 and 48 bits long. The format of the address is defined in [802-2001].
9          E.164 with NSAP sub-address
                   The address is of the combined form described in Section 6 of [X121], where a variable length
                   E.164 [E164] address is combined with an optional decimal NSAP sub-address.
                   The type is represented as a number followed by ASCII in the address field. This string must 
                   be from 2 octets to 17 characters long. The first two characters represent the decimal 
                   representation of the length of the address. The actual address may then be from 1 to 15 characters
                   long. The format of the actual address and its sub-address are described above.
10        F.69    The address is between 1 and 15 digits and follows the format as defined in [F69].
11        X.121   The address is between 1 and 15 digits and follows the format as defined in [X121].
12        IPX     The address is 10 octets, and must be represented in hexadecimal as a string of 20 digits.
13        Appletalk   The address is 3 octets long and must be represented in hexadecimal as a string of 6 digits.
14       Decnet IV   The address is 2 octets long and must be expressed in hexadecimal as 4 hexadecimal digits.
15        Banyan Vines The address is 6 octets long and must be expressed in hexadecimal as 12 digits.
16        E.164 with no sub-address
                    The address must not contain a sub-address and follows the format as described above.
17        IPX WAN     The address is between 10 and 21 characters in length. The first 8 are for the IPX 
                    portion of the address, and must be divisible by 2.
18        IP6 with prefix    The first octet is a prefix length,
                             expressed as a value from 0 to 128; the next 8 octets are as in type IPv6.

    
                             An Address AVP Value field of 0x0001C0A86432 in hex (a typical use of an IPv4 address) 
                             has a length of 6 octets (represented in hex as 0x0006), and an address that translates 
                             to "192.168.100.50." The AVP is therefore encoded as follows:

                                      Code  Flags    AVP Length
                                +--------+--------+--------+--------+
avp code -->                    | 00 00 00 01 01 | 00 00  0x00000012 |
                                +--------+--------+--------+--------+
                                | 40 00  00 06 C0| A8 64 32  0 0 0 0 |
                                +--------+--------+--------+--------+

                                0 0  0 0   0 0 0  0  0  0 0 0  

 **************************************************************************************************************************/
public class Address
{

}
