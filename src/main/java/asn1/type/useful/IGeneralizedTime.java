package asn1.type.useful;

/**
 * Holds the fraction-conversion pattern, which ASN1GeneralizedTime reads through this interface.
 */
public interface IGeneralizedTime {

    // matches a GeneralizedTime with a fraction of the hour or of the minute
    public static final String isCalculateSecWithMilliSecPattern = "^\\d{10,12}\\.\\d{1,}([\\+|\\-]\\d{4}|Z)?$";
}
