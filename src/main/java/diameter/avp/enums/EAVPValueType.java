package diameter.avp.enums;

/**************************************************************************************************************************
Type Name                  Description
OctetString                The data contains arbitrary data of variable length. Unless otherwise noted,
                           the AVP Length field MUST be set to at least 8 (12 if the 'V' bit is enabled).
                           AVPs of this type should be padded out to a 4 octet boundary.
                           The AVP Length field will indicate the "real" length of the AVP.
Integer32                  32 bit signed value, in network byte order.
Integer64                  64 bit signed value, in network byte order.
Unsigned32                 32 bit unsigned value, in network byte order.
Unsigned64                 64 bit unsigned value, in network byte order.
Float32                    This represents floating point values of single precision.

                           The 32-bit value is transmitted in network byte order.

                           0                   1                   2                   3
                           0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                          |S|   Exp   |                   Fraction                          |
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                          
                          Where:              S is the sign bit.
                          Exp is an 8-bit exponent field.
                          Fraction is a 23-bit fraction
               
                          The value is calculated according to the following formula.
               
                          (-1)**S * 2**(Exp-127) * (1 + Fraction)

                          Value                   Sign  Exponent  Fraction
                          Positive Infinity        0x0      0xFF      0x00
                          Negative Infinity        0x1      0xFF      0x00
                          +0                       0x0      0x00      0x00
                          -0                       0x1      0x00      0x00

               All other values that may be expressed are valid. In particular,
               all values between positive infinity and negative infinity are
               valid. All exponent values, except 255 and 0, represent normalized
               floating point numbers. 
               
Float64                      This represents floating point values of double precision.

               The 64-bit value is transmitted in network byte order.

                0                   1                   2                   3
                 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
                +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                |S|    Exp    |                 Fraction                          |
                +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                |                         Fraction                              |
                +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+

               The first Fraction MUST be the most significant part.

               Where:              S is the sign bit.
                                   Exp is an 11-bit exponent field.
                                   Fraction is a 52-bit fraction

               The value is calculated according to the following formula.

               (-1)**S * 2**(Exp-1023) * (1 + Fraction)

               Value                   Sign  Exponent  Fraction
               --------------------------------------------------------
               Positive Infinity        0x0      0x7ff   0x0
               Negative Infinity        0x1      0x7ff   0x0
               +0                       0x0      0x000   0x0
               -0                       0x1      0x000   0x0

               All other values that may be expressed are valid. In particular,
               all values between positive infinity and negative infinity are
               valid. All exponent values, except 2047 and 0, represent normalized
               floating point numbers.
Grouped                    The Data field is specified as a sequence of Attribute Value Pairs (AVP).
                           One or more AVPs in the data field may have the same AVP Code, Vendor-ID (if present),
                           and flags. The use of the Grouped AVP can be seen as a method of creating an AVP that
                           has multiple sub-values inside of it (having only a single level of the grouping).
Address                    The first two octets of the Address AVP represent the AddressType,
                           which contains an Address Family [IANAADFAM]. The AddressType is used to
                           discriminate the content and format of the remaining octets.
Time                       String contains four digits, representing the year, two digits representing the month,
                           two digits representing the day of the month, two digits representing the hour in 24
                           hour format, two digits representing minutes, and two digits representing Seconds.
                           It is important to note that the시간 MUST be expressed in UTC (GMT time). The Date
                           format is also never truncated. In other words, the sender MUST send this AVP as 14
                           octets long. a, for January 1, 1970 at midnight UTC, AVP's Data field would appear
                           as follows:
                           Bytes   Month  Zone
                                 +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                                 YY  MM DD HH MM SS
UTF8String                 This human readable string is represented using the ISO/IEC IS 10646-1 character
                           set, encoded as an OctetString using the UTF-8 [RFC2279] transformation format.
                           The use of a null character is prohibited by this specification.
DiameterIdentity           It is the fully qualified domain name of an instance of a Diameter node.
                           By use of this name, an instance (such as a client or a server) can be easily
                           found in the network. Diameter entities residing on the same host MUST share the
                           same DiameterIdentity, and Diameter entities residing on different hosts MUST NOT
                           share the same DiameterIdentity. As transport protocols key transport peer resolution
                           on IP addresses, Diameter clients must therefore have an injective relationship between
                           IP address and DiameterIdentity. For Diameter agents, different instances with the same
                           DiameterIdentity may exist among multiple hosts. Multiple instances of Diameter nodes on
                           the same host are differentiated by the use of the port number. A DiameterIdentity value
                           MUST NOT contain termination sequences (0x000 or variations such as %00), since only the
                           ASCII format is supported and termination is done through the use of the AVP length field.

                           Example:
                           The following example shows a Session-Id, generated by a client host.client.example.com (port 1234) at
                           time 3351024721, with optional parameters included.
                           0                   1                   2                   3
                           0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                          | Diameter Header:263, REQ, PXY, >= 20      |                 |
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                          | AVP Code: 263                             | AVP Flags 0x40  |
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                          | AVP Length: >= 12                         |                 |
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
                          |  DiameterIdentity (OctetString)           | ... Padding     |
                          +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
IPFilterRule               # Packet selection rule in the compact form (packet from the server to the subscriber is blocked, while all other packets are allowed):
                           deny out ip from 127.0.0.1 to 192.0.2.1

                           # Packet selection rule in the extended form (packet from the server is blocked if it contains the character string 'badstring', all other packets from the server are allowed):
                           deny  log out ip from { 0.0.0.0/0 or  127.0.0.1 } to { 192.0.2.1 or 255.255.255.255 } http content 'badstring'

                           # A rule for marking some inbound traffic sent by the nodes in 2001:0db8:0001:0000::/64 subnet with DiffServ codepoint number 10
                           # (assuming the classification of the matched traffic into AF queue 2 drop precedence 3):
                           permit in ip from { 2001:0db8:0001:0000::/64 } to 2001:db8:2222::/48 diffservcode af23 dscp 10

                           The ip4/6 keyword in the extended form matches any IP protocol version. It may be used to build filter rules that do not specify IPv4-specific or IPv6-specific matching conditions.
                           Filtering rules that specify IPv4-specific or IPv6-specific matching conditions MUST specify ipv4/ipv6 keyword.

                           Packet direction is note from the filtered traffic source perspective.
                           action                 Security action to be taken for packets matching the rule: "deny" - block matching packets, "permit" - allow matching packets.

                           log|logamount <number> (Optional) Logging requested if matching packet filtered. If the optional <number> is specified, it indicates the number of matching packets to be logged by the IP Flow Profile instance.

                           dir                    Flow of matching packets (from the subscriber's perspective): "in" (uplink) or "out" (downlink).

                           proto <protocol>       Protocol number to match. Supported keywords are "ip" (any IP), "tcp", and "udp". The same protocol number is used for both IPv4 and IPv6 packets.

                           <address spec>         IPv4 or IPv6 source or destination address specification in the compact form.

                           Compact form:          <address spec> := <ipversion_any> | <ip_spec>
                                                  <ipversion_any> := "ipv4" | "ipv6" | "any"
                                                  <ip_spec> := { <address> | <any> } [ tcp_udp_portspecs ] [ icmpspecs ]
                                                  <tcp_udp_portspecs> = {<space><numeric_ip_port> | <space><operator>prtnum | <space><range_numeric_ip_ports>}*
                                                  <numeric_ip_port> := <port>
                                                  <operator> := "=" | ">" | "<" | "!=" | "&" | "^"
                                                  <prtnum> := <port>
                                                  <range_numeric_ip_ports> := <port> - <port>
                                                  <port> := <ip_port> | <ip_servicename>
                                                  <ip_port> := <integer number>
                                                  <ip_servicename> = "upnp"
                                                  <counter> := "count"
                                                  <x> := <space><byte><space><integer>[=<integer>]
                                                  <x> := <counter>|<icmp-type>|<icmp-code>|<statetype> 
                                                  <icmpspecs>  = {<icmpspec>}*
                                                  <icmpspec> := <space><icmp-type><space><icmp-code>
                                                  <icmp-type> := <byte>
                                                  <icmp-code> := <byte>
                                                  <byte> := <integer>
        Packet icmp types  
        ------------------------------------------------------
          # of  Type Description   Reference
        ------------------------------------------------------
          0   Echo Reply             [RFC2151]
          1      Unassigned          [JBP]
          2      Unassigned          [JBP]
          3   Destination Unreachable          [RFC2151]
                           <statetype> := <state> 
                           <statetype>            Optional keywords modifying the matching: "dstop", "srcop" the op is "=" (equal)  | ">" (greater)  | "<" (smaller)  | "!" (negation)   | "&" (bitmask) | "^" (exclusive bitor) 
                           <state> := <statekeyword>     
                           <statekeyword>         Indicates the connection state. Supported keywords are:
                                                  "cwr": set for congestion window reduced state (SYN)
                                                  "urg": set for the urgent state (SYN)
                                                
                                                  "ack": set for the acknowledgement state (SYN)
                                                
                                                  "psh": set for the push state (SYN)
                                                
                                                  "rst": set for the RESET state (ACK)
                                                
                                                  "fin": set for the FIN state (ACK)
                                                
                                                  "syn": set for the SYN state (SYN)
                           opt             Matching option: "frag" (true if the packet is not the first fragment TCP fragment or UDP datagram), "effort" (satisfy set-up and best efforts classification of the matched traffic), 
                                           "established" (true if there is an opened TCP connection from the UE).

                           diffservcode <codepoint> Specifies the value <codepoint> of the DiffServcode by which the classification of the matched traffic is done. The codepoint can be specified 
                                           as a literal number, as a PHB keyword (af11, af12, af13, af21, af22, af23, af31, af32, af33, af41, af42, af43, cs1, cs2, cs3, cs4, cs5, cs6, cs7, ef), 
                                           or keyword be (for best effort PHB). 
                                           AF classes represent four different forwarding assurance levels, where each class has a queue with disserted resources and every class can hold one of 
                                           three packet drop levels. Assured Forwarding PHB guarantees a certain amount of bandwidth to an AF class and allows access to extra bandwidth, if 
                                           it is available. 
                        
                                           BE PHB has no service differentiation. Standard IP router gives this type of service by standard. 
                                           EF PHB represents the highest class of possible service. It provides low packet loss, low delay, low delay variation and assured bandwidth. EF PHB 
                                           guarantees the EF aggregate delivery at least at the configured rate regardless the traffic levels of other traffic aggregates.

                           dscp <codepoint> Specifies the value <codepoint> of the DSCP by which the classification of the matched traffic is done. The <codepoint> can be specified 
                                           as a decimal number. This is effectively similar to the Type of Service in the IPv4 environment. The proper DSCP value for the uplink is determined at the TDF, 
                                           while for the downlink is derived at the PCEF [TS.23.203]. This instructs the TDF to perform an action (in the uplink) or the TDF to provide an instruction to 
                                           the PCEF (downlink) to perform an action. Multiple Differentiated Services Codepoints can be included in a single rule.
                     
                                           Note: The Diffserv Codepoint value and the DSCP value in the rule must not be contradictory.

                           filterrule := { permitdeny } ( direction ) { protocol absaddress/mask } ( dstaddr ) ( option )
                           direction : { in | out } 
                           protocol : { tcp | udp } ( from adrspc [ : { port ( - port ) | listvalue{,listvalue}* } ] ) ( [ : { port ( - port ) | listvalue{,listvalue}* } ] ) ( icmpspecs )
                           dstaddr : { any | ipv4 | ipv6 | host absaddr } ( to adrspc ) ( [ : { port ( - port ) | listvalue{,listvalue}* } ] )
                           adrspc : { absaddr/mask | nextlinklocal/prefixlen | any }
                           listvalue : { port | range }
                           range : { port -port }
                           port : { 0-65535 }
                           option : { diffservcode macro }
                           macro : { literal | dscp | be | ef | af4# | af3# | af2# | af1# }
                           literal : { literal_as_described_in_filterrule }
                          
                           where: 
                                    absaddr := <ip6addr> | <ip6prefix> | <ip4addr>
                                    ip6addr := <hexpart> colon <ipsix>
                                    ipsix := <hexpart> colon <ipv4>
                                    hexpart := <h16> <h16> | <ipv4> | <h16>
                                    h16 : 1-4 hexadecimal digits
                                    no-leading-zeros : 
                                    ipv4 : 4*3digit value separated by .
                                    count := count
                                    issuperset := issuperset
                                    isreachable := isreachable
                                    policy := "default" | "all"
                                            

                                    nextlinklocal := <the 10-bits 1111 1110 10 followed by 54 zeroes, 64 further bits of the local IPv6 address which is derived from the Link Layer address>

                                    ip6prefix := <ip6addr>"/"<prefixlen>
                                    ip4addr := <no-leading-zeros>"."<no-leading-zeros>"."<no-leading-zeros>"."<no-leading-zeros>

                                    prefixlen := <integer number>

                           Example values (extended form):

                                    deny out ip from any to any

                                    deny out ip from 192.168.1.1 to any   

                                    deny out ip from 192.168.1.128 to 192.168.1.128

                                    deny out ip from 192.168.1.128 to 192.168.1.128 erue

                                    deny out ip from 192.168.1.128 to 192.168.1.128 ipp

                                    deny out ip from 192.168.1.128 to 192.168.1.128 setup

                                    deny out false ip from 192.168.1.128 to 192.168.1.128

                                    deny out tcp from 192.168.1.128 to 192.168.1.128 setup

                                    deny out tcp from {203.0.113.240,203.0.113.0/24,192.168.1.0/24} to 192.168.0.128

                                    deny out tcp from 203.0.113.240 to 192.168.0.128

                                    deny out tcp from 192.168.0.128 to 203.0.113.240 endpoint1-filterid

                                    deny out tcp from 192.168.0.128 to 203.0.113.240

                                    deny out tcp from 192.168.0.128 to 203.0.113.240 setup

                                    deny out tcp from any to 192.168.0.0/16 

                                    deny out tcp from any to 192.168.0.0/16       setup

                                    deny out tcp from 192.168.0.0/16 to any       setup

                                    deny out tcp from 2001:0db8:0001:0000::/64 to 192.168.0.16

                                    deny out tcp from 192.168.0.128 to 203.0.113.240 eslishedFlow-filterid

                                    deny out tcp from 192.168.0.128 to 203.0.113.240 establishedFlow-filterid

                                    deny out tcp from 192.168.0.128 to 203.0.113.240 cwr

                                    deny out tcp from 192.168.0.128 to 203.0.113.240 not cwr

                                    deny in tcp from 192.168.1.1 80 to any

                                    deny out tcp from 192.168.1.1 to any 80 established

                                    deny out tcp from 192.168.1.1 2000-2500 to any 3000 established

                                    deny out tcp from 192.168.1.100 to 192.0.2.1 

1                                   deny out udp from any 10,50000-50050 to 192.0.2.1 65000

                                    permit in ip from {ethernet-local-address/layer-2-prefixlen} to any

                                    permit in ip4/6 from {nextlinklocal/ ipv6-prefixlen} to ipv6-prefix/ipv6-prefixlen diffservcode ef

                                    permit out ipv4 from 203.0.113.240 to any

                                    permit out ipv4 from 203.0.113.117 to any

                                    permit out ipv6 from 2001:0db8:0001:0000::/64 to 2001:0db8:0001:0000::/64

                                    deny out tcp from any to any 

                                    permit out  tcp from any to any         setup  splitid xxx

                                    permit out  tcp from any to any         setup  spljoinid xxx          out            

                                    deny out false tcp from any to any      setup  

                                    permit out  tcp from any to any         setup  bcastid xxx

                                    permit out  tcp from any to any         setup          

1                                   deny out udp from any 10,50000-50050 to any          

                                    deny out udp from any to any 

                                    deny out udp from false any to any 

                                    deny out udp from any to any 

                                    deny out icmp from any to any 
                               
                                    deny out icmp from any to any egresseventid xxx

                                    deny out icmp from any to any ingresseventid xxx

                                    deny out icmp from any to any egressid eventid xxx

                                    deny out icmp from any to any 

1                                   deny out icmp from any to any 

1                                   deny out icmp from any to any 

                                    deny out icmp from any to any 

                                    deny out icmp from any to any 

                                    deny out icmp from any 203.0.113.56 to any 

                                    deny out icmp6 from any to any neighboreventid xxx

                                    deny out icmp6 from any to any 

                                    deny out icmp6 from any to any 
                                   
                                    deny out icmp6 from any to any 

                                    deny out icmp6 from any to any 

                                    deny out icmp6 from any to any 

                                    deny out icmp6 from any to any routereventid xxx

                                    deny out icmp6 from any to any routereventid xxx

                                    deny out ipv4, ipv6 from any to any routereventid xxx

                                    deny tcp from any to any count xxx
                              
                                   deny tcp from any to any count xxx endpoint="\"\""

                                   getflowdata := <getflowid> <getflowmask> count=0
                                                  <getflowdata> := <scaddr> | <sport> | <dcaddr> | <dport>
                                                  <scaddr> := scaddr 
                                                  <sport> := sport 
                                                  <dcaddr> := dcaddr 
                                                  <dport> := dport <hash>
                                                  <getflowmask> := <scaddr> | <sport> | <dcaddr> | <dport>
                                                  <sflowdata> := <scaddr> | <sport> | <dcaddr> | <dport>
                                                  flowdata := <data> count=1  
                                                  <data> := <scaddr> | <sport> | <dcaddr> | <dport> 
                                                
                                   logdata :=  <logdata>  <value> = 0  1 2 3 4 5 6 7 8 ...
                                                <logdata> := <hash> | <status> | <flow> | <entry>
                                                <logid> := ( <action> { '(' <filterid> ')' } { '{' <datlabel> <daetaset> '}' } ) { '{' <vendorcode> '=' <vendorvalues> '}' }
                                                <action> := allow | deny | reject | log
                                                <filterid> := filterid <space> <filterexpr>
                                                <datlabel> := <textstring>
                                                <set> := { [ , ] [ showidmappings ] [ hiddenlist ] }
                                                <vendorcode> := vendorcode
                                                <vendorvalues> := values
                           NOTE: <vendorcode> and <vendorValues> are specified in the Vendor-Specific AVPs
 **************************************************************************************************************************/
public enum EAVPValueType
{
	/**
	 * Address, DiameterIdentity, DiameterURI, Grouped, OctetString, Time and UTF8String all list
	 * "String" as their Java type. The octet layout in the header, such as the two-octet
	 * AddressType of an Address, is not expressed by this mapping.
	 */
	ADDRESS("Address", "String"),
	/**
	 * DiameterIdentity is held as text. Per the header it must not contain termination sequences,
	 * because the AVP length marks where it ends.
	 */
	DIAMETERIDENTITY("DiameterIdentity", "String"),
	DIAMETERURI("DiameterURI", "String"),
	/**
	 * Enumerated is an Integer32 on the wire, but its Java type here is "String", so at this level
	 * the value is carried as text, not as an int.
	 */
	ENUMERATED("Enumerated", "String"),
	/**
	 * Java float and double use the IEEE 754 single and double layouts drawn above. Infinities and
	 * signed zeros therefore map directly: Float.intBitsToFloat(0xFF800000) is negative infinity.
	 */
	FLOAT32("Float32", "float"),
	FLOAT64("Float64", "double"),
	/**
	 * Grouped is listed as "String" even though its data is a sequence of AVPs, so any nesting has
	 * to be handled outside this enum.
	 */
	GROUPED("Grouped", "String"),
	/**
	 * Integer32 and Integer64 map to int and long, whose signed ranges match exactly: -2147483648
	 * to 2147483647, and -2^63 to 2^63-1.
	 */
	INTEGER32("Integer32", "int"),
	INTEGER64("Integer64", "long"),
	/**
	 * The Diameter name here is spelled "IpFilterRule", which differs in case from the type name
	 * "IPFilterRule". Any exact match against getDiameterType() has to use this spelling.
	 */
	IPFILTERRULE("IpFilterRule", "String"),
	OCTETSTRING("OctetString", "String"),
	TIME("Time", "String"),
	/**
	 * Unsigned32 is held in a signed Java int, so anything above 2147483647 comes out negative:
	 * 4294967295 (0xFFFFFFFF) reads as -1. Integer.toUnsignedLong or a mask with 0xFFFFFFFFL gives
	 * the unsigned value back.
	 */
	UNSIGNED32("Unsigned32", "int"),
	/**
	 * Unsigned64 is held in a signed long, so values from 2^63 up read as negative:
	 * 18446744073709551615 reads as -1. Long.toUnsignedString and Long.compareUnsigned give the
	 * unsigned view.
	 */
	UNSIGNED64("Unsigned64", "long"),
	/**
	 * A Java String counts UTF-16 chars, not UTF-8 octets, so length() is not the octet count on
	 * the wire: "é" is 1 char but 2 octets.
	 */
	UTF8STRING("UTF8String", "String");
	
	/**
	 * diameterType is the type name as written in the Diameter dictionary. javaType is a Java type
	 * name held as text, not a Class object.
	 */
	String	diameterType = "";
	String	javaType = "";

	EAVPValueType(String _diameterType, String _javaType)
	{
		this.diameterType = _diameterType;
		this.javaType = _javaType;
	}

	public String getDiameterType()
	{
		return this.diameterType;
	}

	/**
	 * For UNSIGNED32 and UNSIGNED64 this returns "int" and "long", the signed types. The name
	 * alone does not show the value is unsigned, so the constant itself must be checked too.
	 */
	public String getJavaType()
	{
		return this.javaType;
	}
	
}
