package asn1.abstracts;

import asn1.abstracts.enums.EClassType;
import asn1.abstracts.enums.ETagMethod;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.Tag;

/**
 * Base of all ASN.1 nodes. The identifier tag packs the class into bits 31-30 and the tag number
 * into the bits below them.
 */
public abstract class ASN1Node {
	/**
	 * Line separator used in the string expression
	 */
	protected static String tabCharForToString="\n";
    /**
     * The top two bits hold the class (mask 0xC0000000: 0 UNIVERSAL, 1 APPLICATION, 2
     * CONTEXT_SPECIFIC, 3 PRIVATE). The remaining bits hold the tag number.
     */
    private int identifierTag; // UNIVERSAL,APPLICATION,CONTEXT_SPECIFIC ,PRIVATE(3,2,1,0)|TagNumber(Integer)
    private String identifierName; // NodeName when ASN1 encoded/decoded
    private boolean isInitialized = false; // This leaf is initialized(Check...)
    private boolean isOptional = false;  // This leaf is required or optional(Default is required)
    /**
     * 0 is IMPLICIT and 1 is EXPLICIT, as mapped back in getETagMethod.
     */
    private int tagMethod =  0;
	/**
	 * Holds the EClassType mask already shifted into bits 31-30, so it can be ORed straight into
	 * the identifier tag.
	 */
	private int classType = 0;
	
    /**
     *  Tag Number (if any):
     *  <br> The node is SEQ,SET,CHOICE etc or your can just ise this field how much similar to "UNIVERSAL". 
     *  <br> Application, Private or Context specific, -1 = undefined 
     */
    private int tagNumber = -1;

    /**
     * tagNumber stays -1 here, so getTagNumber returns this identifier tag until setTagNumber is
     * called.
     */
    protected ASN1Node(int _identifierTag) {
        this.identifierTag = _identifierTag;
    }    

    /**
     * Return initialize status
     * @return true : it has been initialized, false : it has not been initialized yet
     */
    public boolean getInitializedStatus() {
        return (this.isInitialized);
    }

    /**
     * Set data initialize status
     * @param _isInitialize
     */
    public void setInitializedStatus(boolean _isInitialize) {
        this.isInitialized = _isInitialize;
    }

    /**
     * Return identifier tag number
     * @return identifier tag number
     */
    public int getIdentifierTag() {
        return this.identifierTag;
    }

	/**
     * Set identifier tag number
     * @param _identifierTag : contains tag information by bit :  UNIVERSAL,APPLICATION,CONTEXT_SPECIFIC ,PRIVATE(3,2,1,0)|TagNumber(Integer)
     */
	public void setIdentifierTag(int _identifierTag){
		this.identifierTag=_identifierTag;
	}

	/**
     * Return identifier name
     * @return the identifierName
     */
	public String getIdentifierName() {
		return identifierName;
	}

	/**
     * Set identifier name
     * @param _identifierName
     */
	public void setIdentifierName(String _identifierName) {
		this.identifierName = _identifierName;
	}

	/**
     * Return tag method as integer value
     * @return tag method (0 : IMPLICIT, 1 : EXPLICIT)
     */
	public int getTagMethod() {
		return tagMethod;
	}

	/**
     * Set tag method
     * @param eTagMethod
     */
	public void setTagMethod(ETagMethod eTagMethod) {
		this.tagMethod = eTagMethod.getIntValue();
	}

	public ETagMethod getETagMethod(){
    	ETagMethod eTagMethod=ETagMethod.IMPLICIT;
    	/** Function(Define enum type value )*/
    	switch(this.tagMethod){
    		case 0:eTagMethod=ETagMethod.IMPLICIT;break;
    		case 1:eTagMethod=ETagMethod.EXPLICIT;break;
    		// Any stored value other than 0 or 1 is reported as IMPLICIT.
    		default:break;
    	}
    	return(eTagMethod);
    }	

	/**
     * Return class type bit mask
     * @return class type bit mask
     */
	public int getClassType() {
		return classType;
	}

	/**
     * Set ASN1 class (UNIVERSAL,CONTEXT_SPECIFIC,APPLICATION,PRIVATE) and update the identifier tag
     * @param _eClassType
     */
	public void setClassType(EClassType _eClassType) {
		// Set the tag number before the class type. While tagNumber is -1, classType|-1 gives -1
		// (all bits set), which reads back as PRIVATE.
		this.classType = _eClassType.getIntValue();
		/** Recompute the identifier tag with the new class type */
		setTagNumber(this.tagNumber);
	}
	
    public EClassType getEClassType(){
    	EClassType eClassType=EClassType.UNIVERSAL;
    	
    	/** <b> Function(Define enum type value [3,2,1,0])</b>  */
    	switch(this.identifierTag & 0xC0000000){
    		case 0x00000000:eClassType=EClassType.UNIVERSAL;break;
    		case 0x40000000:eClassType=EClassType.APPLICATION;break;
    		case 0x80000000:eClassType=EClassType.CONTEXT_SPECIFIC;break;
    		case 0xC0000000:eClassType=EClassType.PRIVATE;break;
    		default:break;
    	}
    	return(eClassType);
    }

	/**
     * Return whether this node is optional
     * @return true : optional, false : mandatory
     */
	public boolean getOptional() {
		return isOptional;
	}

	/**
     * Set whether this node is optional
     * @param _isOptional
     */
	public void setOptional(boolean _isOptional) {
		this.isOptional = _isOptional;
	}

	/**
     * Return the tag number, or the identifier tag when no tag number is defined
     * @return tag number or identifier tag number
     */
	public int getTagNumber() {
		// A negative tagNumber means undefined. The fallback value then includes the class bits.
		return this.tagNumber<0?this.identifierTag:this.tagNumber;
	}

	/**
     * Store the tag number and combine it with the class type into the identifier tag
     * @param _tagNumber
     */
	public void setTagNumber(int _tagNumber) {
		// Tag numbers must stay below 1<<30 or they overlap the class bits. Example:
		// CONTEXT_SPECIFIC 0x80000000 with tag 3 gives 0x80000003.
		this.tagNumber = _tagNumber;
		/** Add ASN1 class type and tag number to InternalTagNumber (Identifier) */
		setIdentifierTag(this.classType|this.tagNumber);
	}

	/**
     * Return node information
     * @return this class information
     */
    @Override
	public String toString() {
		// A null or blank name falls back to the class name.
		String nodeToString=""+ASN1Node.tabCharForToString+"IdentifierName : "+((this.getIdentifierName()!=null && !this.getIdentifierName().trim().equals(""))?this.getIdentifierName():this.getClass().getName())+ASN1Node.tabCharForToString+"IdentifierType : "+this.getClass().getName()+ASN1Node.tabCharForToString+"ClassType,TagNumber and TagMethod : "+Tag.toString(getIdentifierTag())+" "+this.getETagMethod().name()+ASN1Node.tabCharForToString+"InitializedStatus : "+this.getInitializedStatus()+"\t\t"+"Required : "+(this.getOptional()?"OPTION":"MANDATORY");
		return(nodeToString);
	}
	
	/* Default node clone function */
	@Override
	public Object clone() throws CloneNotSupportedException{
        // Shallow copy. Object.clone throws CloneNotSupportedException unless the runtime class
        // implements Cloneable.
        return super.clone();
    }	

	/********************************************************************************************************************************************************
      	        Abstract functions [ 1) Write element to stream , 2) Read element from stream, 3) ASN.1 Encode,decode functions ]
    ********************************************************************************************************************************************************/
	/**
	 * Write data to BEROutputStream
     * @param bs the target stream
     * @throws Exception
     */
	public abstract void writeElement(BEROutputStream bs) throws Exception;
	
	/**
	 * Read data from BERInputStream
	 * @param bs the target input stream
	 * @throws Exception
	 */
	public abstract void readElement(BERInputStream bs) throws Exception;

	/**
     * Read node with the given tag number from the stream
     * @param _tagNumber
     * @param bs
     * @throws Exception
     * @see {@link BERInputStream}
     */
	public abstract void readElement(int _tagNumber,BERInputStream bs)throws Exception;

	/**
	 * ASN.1 Encode function
	 * @param bs the target stream
	 * @throws Exception
	 * @see {@link BEROutputStream}
	 */
	public abstract void encode(BEROutputStream bs)throws Exception;

	/**
	 * ASN.1 Decode function
	 * @param bs
	 * @throws Exception
	 * @see {@link BERInputStream}
	 */
	public abstract void decode(BERInputStream bs)throws Exception;

	/**
	 * Set reference value that can mapping leaf by identifier name
	 * @param _identifierName the identifier name
	 * @throws Exception
	 */
	public abstract void setReferenceValue(String _identifierName)throws Exception;

}
