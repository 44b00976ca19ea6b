package asn1.abstracts.enums;

/**
 * intValue is the number ASN1Node stores, and getETagMethod maps 0 and 1 back to these constants.
 */
public enum ETagMethod {
	
	IMPLICIT(0,"IMPLICIT"),
	EXPLICIT(1,"EXPLICIT");
    
	int intValue=0;
    String pattern="";
 
    ETagMethod(int _intValue,String _pattern){
    	this.intValue=_intValue;
    	this.pattern=_pattern;
    }
 
    /**
     * Enumeration Return integer type
     * @return see Enumeration Class
     */
    public int getIntValue(){
          return(this.intValue);
    }
 
    /**
     * Enumeration Return string type
     * @return see Enumeration Class
     */
    public String getPattern(){
          return(this.pattern);
    }
 
 }
