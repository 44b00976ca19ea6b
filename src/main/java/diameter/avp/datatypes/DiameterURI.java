package diameter.avp.datatypes;

/**************************************************************************************************************************
    The DiameterURI MUST follow the Uniform Resource Identifiers
    (URI) syntax [URI] procedures specified in RFC 3261 [BASE].
    Diameter allows URIs following the "aaa:" scheme and also
    "aaas:", used to represent a secure protocol [AAAURI] [S-NAPTR].
        
        Diameter can use the following Application Ports when using
"aaas:" URI:
                TCP =  5658
                SCTP =  5658
 **************************************************************************************************************************/
public class DiameterURI
{

}
