package asn1.type.useless;

import asn1.abstracts.ASN1Constructor;
import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;

/**
 * Stands in for any ASN.1 type by wrapping another ASN1Node. It takes that node's identifier tag
 * and hands encoding and decoding to it, so encode and decode need a node to have been set first.
 */
public class ASN1Any extends ASN1Constructor
{
	private ASN1Node	asn1Node = null;
	
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : ASN1Any() // constructor
	 */
	public ASN1Any()
	{
		// The tag stays 0 until a node is supplied through setAsn1Node.
		super(0);
	}
	
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : ASN1Any(...) // constructor
	 * 
	 * @param _identifierTag : identifier tag.
	 */
	public ASN1Any(int _identifierTag)
    {
		super(0);
	}
	
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : ASN1Any(...) // constructor
	 * 
	 * @param identifierName : identifier name.
	 */
	public ASN1Any(String identifierName)
	{
		super(0);
		setIdentifierName(identifierName);
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : ASN1Any(...) // constructor
	 * 
	 * @param _asn1Node : asn.1 node.
	 */
	public ASN1Any(ASN1Node _asn1Node)
	{
	    // The wrapper reports the same tag as the node it carries. A null argument throws here,
	    // before any field is set.
	    super(_asn1Node.getIdentifierTag());
	    asn1Node = _asn1Node;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : getAsn1Node() // get asn.1 node.
	 * 
	 * @return asn.1 node.
	 */
	public ASN1Node getAsn1Node()
	{
		return asn1Node;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : setAsn1Node(...) // set asn.1 node.
	 * 
	 * @param asn1Node : asn.1 node.
	 */
	public void setAsn1Node(ASN1Node asn1Node)
	{
	    // The tag is copied before the node is stored, so the two stay in step. A null argument
	    // throws before either changes.
	    setIdentifierTag(asn1Node.getIdentifierTag());
		this.asn1Node = asn1Node;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : encode(...) // encode asn.1 node.
	 * 
	 * @param out : ber output stream.
	 */
	@Override
	public void encode(BEROutputStream out) throws Exception
	{
		asn1Node.writeElement(out);
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : decode(...) // decode asn.1 node.
	 * 
	 * @param in : ber input stream.
	 */
	@Override
	public void decode(BERInputStream in) throws Exception
	{
	    asn1Node.readElement(in);
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief : clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
	    // instantiate
	    ASN1Any asn1Node = new ASN1Any();
	    
	    // properties
	    asn1Node.setIdentifierTag(getIdentifierTag());
	    asn1Node.setIdentifierName(getIdentifierName());
	    asn1Node.setInitializedStatus(getInitializedStatus());
	    asn1Node.setOptional(getOptional());
	    asn1Node.setTagMethod(getETagMethod());
	    asn1Node.setClassType(getEClassType());
	    asn1Node.setTagNumber(getTagNumber());
	    
	    // asn.1
	    if (getAsn1Node() != null) {
	    	// The clone holds the same wrapped node instance, not a copy, so changes to that node
	    	// show through both objects. setAsn1Node also resets the clone's tag to that node's
	    	// tag.
	    	asn1Node.setAsn1Node(getAsn1Node());
	    }
	    
	    return asn1Node;
	}

}
