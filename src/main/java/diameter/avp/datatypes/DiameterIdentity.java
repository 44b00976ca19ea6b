package diameter.avp.datatypes;

/**************************************************************************************************************************
    The DiameterIdentity format is derived from the OctetString
    AVP Base Format. It is the fully qualified domain name of an
    instance of a Diameter node.  By use of this name, an instance
    (such as a client or a server) can be easily found in the
    network. Diameter entities residing on the same host MUST share
    the same DiameterIdentity, and Diameter entities residing on
    different hosts MUST NOT share the same DiameterIdentity. As
    transport protocols key transport peer resolution on IP
    addresses, Diameter clients must therefore have an injective
    relationship between IP address and DiameterIdentity. For
    Diameter agents, different instances with the same DiameterIdentity
    may exist among multiple hosts. Multiple instances of Diameter
    nodes on the same host are differentiated by the use of the port
    number.  A DiameterIdentity value MUST NOT contain termination
    sequences (0x000 or variations such as %00), since only the ASCII
    format is supported and termination is done through the use of the
    AVP length field.
 **************************************************************************************************************************/
public class DiameterIdentity
{

}
