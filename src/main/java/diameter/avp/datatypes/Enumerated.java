package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Enumerated format is derived from the Integer32 AVP Base
     Format.  The definition contains a list of assigned values
     (enumerations) and their meanings.  Each definition must contain
     at least one enumeration.  The meaning of each AVP of type
     Enumerated should be defined along with the definition of the AVP.
        
        0 1 2 3 4 5 6 7
        +-+-+-+-+-+-+-+-+
        | int32 |
        +-+-+-+-+-+-+-+-+
        | |
 **************************************************************************************************************************/
public class Enumerated {

}
