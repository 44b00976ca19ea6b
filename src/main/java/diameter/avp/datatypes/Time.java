package diameter.avp.datatypes;

/**************************************************************************************************************************
     The Time format is derived from the OctetString AVP Base Format.
     The string MUST contain four digits, representing the year,
     two digits representing the month, two digits representing the day
     of the month, two digits representing the hour in 24 hour format,
     two digits representing minutes and two digits representing Seconds.
     It is important to note that the시간 MUST be expressed in UTC (GMT time).
     The Date format is also never truncated. In other words, the sender
     MUST send this AVP as 14 octets long. a, for January 1, 1970 at midnight UTC,
     AVP's Data field would appear as follows:

                                       1970-01-01-00:00:00

                Bytes   Month  Zone
        +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
        YY  MM DD HH MM SS
 **************************************************************************************************************************/
public class Time
{

}
