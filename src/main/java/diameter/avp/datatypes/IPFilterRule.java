package diameter.avp.datatypes;

/**************************************************************************************************************************
     The IPFilterRule format is derived from the OctetString AVP Base Format.
     # Packet selection rule in the compact form (packet from the server to
     # the subscriber is blocked, while all other packets are allowed):
     deny out ip from 127.0.0.1 to 192.0.2.1
     # Packet selection rule in the extended form (packet from the server
     # is blocked if it contains the character string 'badstring', all other
     # packets from the server are allowed):
     deny  log out ip from { 0.0.0.0/0 or  127.0.0.1 } to { 192.0.2.1 or
     255.255.255.255 } http content 'badstring'
     # A rule for marking some inbound traffic sent by the nodes in
     # 2001:0db8:0001:0000::/64 subnet with DiffServ codepoint number 10
     # (assuming the classification of the matched traffic into AF queue 2
     # drop precedence 3):
     permit in ip from { 2001:0db8:0001:0000::/64 } to 2001:db8:2222::/48
     diffservcode af23 dscp 10
     The ip4/6 keyword in the extended form matches any IP protocol version.
     It may be used to build filter rules that do not specify IPv4-specific or
     IPv6-specific matching conditions. Filtering rules that specify IPv4-specific
     or IPv6-specific matching conditions MUST specify ipv4/ipv6 keyword.
     Packet direction is note from the filtered traffic source perspective.
     action                 Security action to be taken for packets matching the rule:
                            "deny" - block matching packets,
                            "permit" - allow matching packets.
    
     log|logamount <number> (Optional) Logging requested if matching 
                   packet filtered. If the optional <number> is specified,
                   it indicates the number of matching packets to be logged
                   by the IP Flow Profile instance.
    
     dir                    Flow of matching packets (from the subscriber's
                            perspective): "in" (uplink) or "out" (downlink).
    
     proto <protocol>       Protocol number to match. Supported keywords 
                            are "ip" (any IP), "tcp", and "udp". The same protocol 
                            number is used for both IPv4 and IPv6 packets.
    
     <address spec>         IPv4 or IPv6 source or destination address specification 
                            in the compact form.
    
     <address spec> in the extended form.
                   from <address spec> set: The source address set specification of 
                   matching packets. At least one set MUST be specified. "any" matches
                   any source address.
                   to <address spec> set: The destination address set specification 
                   of matching packets. At least one set MUST be specified. "any" 
                   matches any destination address. Both address set specifications
                   MUST use IPv4 or IPv6 addresses only, a mixture of IPv4 and IPv6
                   addresses in the same address set specification is disallowed.
                   Note: "any" means the union of all IPv4 addresses and the union
                         of all IPv6 addresses, but not the union of all addresses i.e. 0 
                         or the address of dotted decimal "notation 0.0.0.0" is not 
                         included. This is because "any" maps to the 0.0.0.0/0 union of 
                         IPv4 CIDR subnets and/or the ::/0 union of IPv6 CIDR subnets.
     
     <port spec>    Source and/or destination port specification in compact
                    and extended form. Applicable for UDP and TCP protocols. 
                    <port spec> may contain a keyword: "any" (matches arbitrary port value).
     <icmp-type>      Packet icmp types  
        ------------------------------------------------------
          # of  Type Description   Reference
        ------------------------------------------------------
          0   Echo Reply             [RFC2151]
          1      Unassigned          [JBP]
          2      Unassigned          [JBP]
          3   Destination Unreachable          [RFC2151]

     opt             Matching option: "frag" (true if the packet is not
                    the first fragment TCP fragment or UDP datagram),
                    "effort" (satisfy set-up and best efforts classification of
                    the matched traffic), "established" (true if there is an
                    opened TCP connection from the UE).
    
     diffservcode <codepoint> Specifies the value <codepoint> of the 
                    DiffServcode by which the classification of the matched
                    traffic is done. The codepoint can be specified as a 
                    literal number, as a PHB keyword (af11, af12, af13, af21, 
                    af22, af23, af31, af32, af33, af41, af42, af43, cs1, cs2,
                    cs3, cs4, cs5, cs6, cs7, ef), or keyword be (for best
                    effort PHB). 
    
     dscp <codepoint> Specifies the value <codepoint> of the DSCP by 
                    which the classification of the matched traffic is done. 
                    The <codepoint> can be specified as a decimal number. 
                    This is effectively similar to the Type of Service in the 
                    IPv4 environment. The proper DSCP value for the uplink is 
                    determined at the TDF, while for the downlink is derived at 
                    the PCEF [TS.23.203]. This instructs the TDF to perform an action 
                    (in the uplink) or the TDF to provide an instruction to the PCEF 
                    (downlink) to perform an action. Multiple Differentiated Services 
                    Codepoints can be included in a single rule.                     
     Note: The Diffserv Codepoint value and the DSCP value in the rule 
           must not be contradictory.

 **************************************************************************************************************************/
public class IPFilterRule {

}
