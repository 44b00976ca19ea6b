package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Grouped Data field type is derived from the OctetString
     AVP Base Format.  It encapsulates multiple AVPs into the data
     portion of a single Diameter AVP.  The "Data" field is actually a
     sequence of AVPs.  AVPs that are part of a grouped AVP field have
     the same "M" (Mandatory) bit rules as non-grouped AVPs.  Thus, if
     an AVP in the group has the "M" bit set, then the AVP containing
     all of the grouped AVPs must also have the "M" bit set.  Similarly,
     flags set on grouped AVPs are not related to the grouped AVP; and
     the setting of an AVP's flags is independent of any flag setting on
     a grouped AVP containing that AVP.
     An AVP with a Grouped type may have optional AVPs in addition to
     those defined.  Any defined optional AVP may be omitted, and the
     AVPs specified as optional may occur in any order.  A receiver
     should not consider the omission of an optional AVP a protocol
     error.  The receiver of a Grouped AVP MUST ignore all unrecognized
     AVPs (or AVPs not defined as a part of the Grouped AVP) if the AVP
     M-bit is cleared.  Otherwise, and following the procedures in
     Section 6.2, the receiver MUST return a DIAMETER_AVP_UNSUPPORTED
     failure result code to the originator, and include the Failed-AVP
     AVP, which would contain the entire unsupported Grouped AVP, in the
     answer or appropriate error message.  A Grouped AVP containing one
     or more AVPs with the M-bit set may, for example, be treated as an
     unrecognized/unsupported AVP when received in a Proxy-Info AVP or
     Route-Record AVP during a message routing operation (see
     Section 6.1.8).
        
        Example:

                          Grouped ::= < AVP Header: 8xx >
                                    1* [proeprty 1:X0]
                                    ... [property ..]
                                    1* [property N:XN]
        
        Note: Grouped AVPs implicitly define a hierarchy. The Diameter base protocol makes no
        special provision for this hierarchy. Any hierarchy implied by the AVPs contained within
        a Grouped AVP are not semantically processed by the base eprotocol. In other words, if
        the Grouped AVP structure is ignored, or relaxed from a "parameter" hierarchy to a flat
        "bag-of-parameters" view, Diameter base functionality does not change. The Grouped AVP is
        provided as a convenience mechanism for finding "parameters of interest" based on clearly
        identified types of AVPs, even in the presence of multiple Grouped AVPs and/or other optional
        parameters. Consumers of data contained within Grouped AVP structures are cautioned to
        be prepared to find "parameters of interest" under distinct, inaccurate, incorrect, or
        unexpected Grouped AVP divisions.

 **************************************************************************************************************************/
public class Grouped {

}
