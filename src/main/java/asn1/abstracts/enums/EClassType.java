package asn1.abstracts.enums;

/**
 * Each value is the class mask for bits 31-30 of the identifier tag. The pattern matches the
 * bracketed tag notation, e.g. [APPLICATION 5].
 */
public enum EClassType{
	
    /**
     * UNIVERSAL has a null pattern, so check for null before compiling it.
     */
    UNIVERSAL(0,null), 
    APPLICATION(1<<30,"\\[\\s{0,}APPLICATION\\s{0,}\\d+\\s{0,}\\]"), 
    CONTEXT_SPECIFIC(1<<31,"\\[\\s{0,}\\d+\\s{0,}\\]"), 
    PRIVATE(0xC0000000,"\\[\\s{0,}PRIVATE\\s{0,}\\d+\\s{0,}\\]");
    
    int intValue=0;
    String pattern="";
 
    EClassType(int _intValue,String _pattern){
    	this.intValue=_intValue;
    	this.pattern=_pattern;
    }
 
    /**
     * Get bit mask value of enum type 
     * @return see Enumeration Class
     */
    public int getIntValue(){
          return(this.intValue);
    }
 
    /**
     * Get node pattern value of enum type
     * @return see Enumeration Class
     */
    public String getPattern(){
          return(this.pattern);
    }
 }
