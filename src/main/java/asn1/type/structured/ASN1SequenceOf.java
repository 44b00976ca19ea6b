package asn1.type.structured;

import asn1.abstracts.ASN1Constructor;
import asn1.abstracts.ASN1Node;
import asn1.abstracts.enums.ETagMethod;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;
import asn1.type.simple.ASN1BitString;
import asn1.type.simple.ASN1Boolean;
import asn1.type.simple.ASN1Enumerated;
import asn1.type.simple.ASN1Integer;
import asn1.type.simple.ASN1Null;
import asn1.type.simple.ASN1ObjectIdentifier;
import asn1.type.simple.ASN1Real;
import asn1.type.simple.ASN1UTF8String;
import asn1.type.simple.characterstring.ASN1CharacterString;
import asn1.type.simple.characterstring.ASN1GeneralString;
import asn1.type.simple.characterstring.ASN1IA5String;
import asn1.type.simple.characterstring.ASN1NumericString;
import asn1.type.simple.characterstring.ASN1PrintableString;
import asn1.type.simple.characterstring.ASN1VisibleString;
import asn1.type.simple.octetstring.ASN1GraphicsString;
import asn1.type.simple.octetstring.ASN1OctetString;
import asn1.type.simple.octetstring.ASN1TeletexString;
import asn1.type.simple.octetstring.ASN1VideoTextString;
import asn1.type.useful.ASN1GeneralizedTime;
import asn1.type.useful.ASN1UTCTime;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SEQUENCE OF. content is the template every element is decoded against, and type records its
 * kind: 10 for ASN1Sequence, 20 for ASN1Set, 30 for anything else. Size, Min, Max and lengthPattern are
 * checked only when their status flag is set.
 */
public class ASN1SequenceOf extends ASN1Constructor {
	private Class<?> componentType;
	private ASN1Node content;
	private int type;
	private int Size; 
	private int Min ; 
	private int Max ; 
	private String lengthPattern;
	private boolean MinStatus = false,MaxStatus = false, Equalstatus = false,PatternStatus = false;
      /**
     * The Constructor of ASN1SequenceOf class
     */
	public ASN1SequenceOf(Object typeOF) {
		super(16);
		setContents(typeOF);
	}
	/**
     * The Constructor of ASN1SequenceOf class
     */
	public ASN1SequenceOf(String identifierName, Object typeOF) {
		super(16);
		setIdentifierName(identifierName);
		setContents(typeOF);
	}
	/**
	 * Takes the element template from value and decodes from the stream at once; identifierTag
	 * becomes this object's tag.
	 */
	public ASN1SequenceOf(int identifierTag, String identifierName, ASN1SequenceOf value, BERInputStream stream) throws Exception {
		super(16);
		setIdentifierName(identifierName);
		setContents(value.content);
		construct(identifierTag, stream);
	}
	/**
     * set the range of SequenceOF 
     */
	public ASN1SequenceOf(Object typeOF,int Minvalue,int Maxvalue) {
		super(16);
		setContents(typeOF);
		setMax(Maxvalue);
		setMin(Minvalue); 
	}
	/**
     * set the number of SequenceOF elements 
     */
	public ASN1SequenceOf(Object typeOF,int Sizevalue) {
		super(16);
		setContents(typeOF);
		setEqual(Sizevalue);
	}
	/**
     * set the allowed numbers of SequenceOF elements
     */
	public ASN1SequenceOf(Object typeOF,int[] Rangevalue) {
		super(16);
		setContents(typeOF);
		// Builds an alternation of the allowed counts: {2, 5, 7} gives "2|5|7". validsize needs
		// the whole count to match, so 5 passes and 57 fails.
		String s1 ="";
		for(int i = 0; i < Rangevalue.length; i++) {
			if(i == Rangevalue.length-1) s1 = s1+ Rangevalue[i];
			else s1 =s1 + Rangevalue[i] + "|";
		}
		setLengthPattern(s1);
	}
	/**
	 * Every added element also becomes the new template, replacing content, componentType and
	 * type.
	 */
	@Override
	public void addElement(ASN1Node element) {
		super.addElement(element);
		setContents(element);
	}
	public void setEqual(int value){
		this.Size = value;
		this.Equalstatus = true;
	}
	public void setMin(int value){
		this.Min = value;
		this.MinStatus = true;
	}
	public void setMax(int value){
		this.Max = value;
		this.MaxStatus = true;
	}
	public void setLengthPattern(String value){
		this.lengthPattern = value;
		this.PatternStatus = true;
	}
	/**
	 * For sequence and set content, componentType needs a public no-argument constructor, because
	 * decoded elements are created through it.
	 */
	private void setContents(Object typeOF) {
		if (typeOF instanceof Class) {
			componentType =  (Class<?>) typeOF;
			try {
				typeOF = componentType.getConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		} else {
			componentType = typeOF.getClass();
		}
		content = (ASN1Node)typeOF;
		if (content instanceof ASN1Sequence) {
			type = 10;
		} else if (content instanceof ASN1Set) {
			type = 20;
		} else {
			type = 30;
		}
	}
	/**
     * Check of the number of elements
     */
	public boolean validsize(){
		int size;
		String sizeText;
		size = this.size();
		sizeText = "";
		sizeText = sizeText+size;
		if(this.Equalstatus == true){
			if(size != this.Size){
				Exception ex = new  Exception("\n >> The Sequence of value 'element' is out of range! " + "It should  equal than: "+ Size);
				ex.printStackTrace();
				return false;
			}
		}
		if(this.MinStatus==true){
			if(size < this.Min){
				Exception ex = new  Exception("\n >> The Sequence of value 'element' is out of range! " + "It should be grater or equal than: "+ Min);
				ex.printStackTrace();
				return false;
			}
		}
		if(this.MaxStatus == true){
			if(size > this.Max){
				Exception ex = new  Exception("\n >> The Sequence of value 'element' is out of range! " + "It should be smaller or equal than: "+ Max);
				ex.printStackTrace();
				return false;
			}
		}
		if(this.PatternStatus == true){
			Pattern p = Pattern.compile(this.lengthPattern);
			Matcher m = p.matcher(sizeText);
			if(m.matches() != true){
				Exception ex = new  Exception("\n >> Don't Match ");
				ex.printStackTrace();
				return false;
			}
		}

		return true;
	}
	/**
     * encode the ASN1SequenceOf values
     * the main function of encode
     */
	@Override 
	public void encode(BEROutputStream out) throws Exception {
		// Constraints are checked before any byte is written.
		if(validsize() == true)this.writeElement(out);
		else throw new Exception(" !! Size don't Match !!");
	}
	 /**
     * decode the ASN1SequenceOf values
     * the main function of decode
     */
	@Override
	public void decode(BERInputStream in) throws Exception {
		this.readElement(in);
	}
	@Override
	public void readElement(BERInputStream stream) throws Exception {
		int tag = stream.readBerTag();
		if (tag != getIdentifierTag()) {
			throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
		}
		// With tag method 1, an inner tag follows the outer one; it is read and discarded.
		if(getTagMethod() == 1) {
			ReadSequence readSeq = new ReadSequence(stream);
			// we read the tag which is 16 or 17
			readSeq.readBerTag();
		}
		construct(tag, stream);
		setInitializedStatus(true);
	}
	
	private void construct(int tag, BERInputStream stream) throws Exception
	{
		setIdentifierTag(tag);
		ReadSequence seq = new ReadSequence(stream);
		int readTag;
		ArrayList<ASN1Node> fTmpList = new ArrayList<ASN1Node>();
		// Every element must carry the template's tag, or decoding fails. Each element is decoded
		// into a temporary node and rebuilt on the template's structure. The decoded list replaces
		// all existing elements.
		if (type == 10) {
			ASN1Sequence content = (ASN1Sequence) this.content;
			while (0 != (readTag = seq.readBerTag())) {
				if (readTag != content.getIdentifierTag()) {
					throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match"
							+ " with the content of this  SEQUENCE OF SEQUENCE {...} object !");
				}
				ASN1Sequence asn1Sequence = new ASN1Sequence(tag, stream, content);
				fTmpList.add(getASN1NodeWithContentStructure(asn1Sequence.getAll()));
			}
			setList(fTmpList);
		} else if (type == 20) {
			ASN1Set content = (ASN1Set) this.content;
			while (0 != (readTag = seq.readBerTag())) {
				if (readTag != content.getIdentifierTag()) {
					throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match"
							+ " with the content of this SEQUENCE OF SET {...} object ! ");
				}
				ASN1Set asn1Set = new ASN1Set(tag, stream, content);
				fTmpList.add(getASN1NodeWithContentStructure(asn1Set.getAll()));
			}
			setList(fTmpList);
		} else {
			// Any template but a choice, whose clone drops its alternatives, is copied first, so
			// the element it came from is not overwritten.
			ASN1Node content = this.content instanceof ASN1Choice ? this.content : (ASN1Node) this.content.clone();
			// Each element is decoded into the shared template and then copied out; an explicit
			// element's inner tag is read by its own readElement. As in the sequence and set
			// branches, the copies replace the elements already present.
			// addElement makes each copy the new template, but the loop keeps using the local
			// reference. Types not listed in check_and_add_thePrimitiveNode are decoded but not
			// added.
			setList(fTmpList);
			while (0 != (readTag = seq.readBerTag())) {
				// An untagged choice element is a new choice, set to the alternative whose tag it
				// carries.
				ASN1Node choice;
				if (content instanceof ASN1Choice && (choice = readChoiceElement(readTag, stream, componentType, (ASN1Choice) content)) != null) {
					addElement(choice);
					continue;
				}
				if (readTag != content.getIdentifierTag()) {
					throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match "
							+ "with the content of this SEQUENCE OF Primitives {...} object ! ");
				}
				content.readElement(stream);
				check_and_add_thePrimitiveNode(content);
				check_explicitContent(content);
			}
		}
	}
	
	// we will check the incoming primitive node [content] and will create the specific type by [content] and add it to the 
	// list of SequenceOf! 
	private void check_and_add_thePrimitiveNode(ASN1Node content) throws Exception {
		// Each branch copies the tag and value into a new node, so later decodes into the template
		// leave elements already added unchanged.
		if (content instanceof ASN1Boolean) {
			this.addElement(new ASN1Boolean(content.getIdentifierTag(), ((ASN1Boolean)content).getValue()));
		} else if (content instanceof ASN1Integer) {
			this.addElement(new ASN1Integer(content.getIdentifierTag(), ((ASN1Integer)content).getValue()));
		} else if (content instanceof ASN1BitString) {
			this.addElement(new ASN1BitString(content.getIdentifierTag(), ((ASN1BitString)content).getValue()));
		} else if (content instanceof ASN1OctetString) {
			this.addElement(new ASN1OctetString(content.getIdentifierTag(), ((ASN1OctetString)content).getValue()));
		} else if (content instanceof ASN1Null) {
			this.addElement(new ASN1Null(content.getIdentifierTag()));
		} else if (content instanceof ASN1ObjectIdentifier) {
			this.addElement(new ASN1ObjectIdentifier(content.getIdentifierTag(), ((ASN1ObjectIdentifier)content).getValue()));
		} else if (content instanceof ASN1Real) {
			Object real = ((ASN1Real)content).getValue();
			// A String real keeps its text; any other real value is converted through its string
			// form to a double.
			if (real instanceof String) {
				ASN1Real element = new ASN1Real(content.getIdentifierTag(), 0.0);
				element.setValue(real.toString());
				this.addElement(element);
			} else {
				this.addElement(new ASN1Real(content.getIdentifierTag(), Double.valueOf(real.toString()).doubleValue()));
			}
		} else if (content instanceof ASN1Enumerated) {
			this.addElement(new ASN1Enumerated(content.getIdentifierTag(), ((ASN1Enumerated)content).getValue()));
		} else if (content instanceof ASN1UTF8String) {
			this.addElement(new ASN1UTF8String(content.getIdentifierTag(), ((ASN1UTF8String)content).getValue()));
		} else if (content instanceof ASN1NumericString) {
			this.addElement(new ASN1NumericString(content.getIdentifierTag(), ((ASN1NumericString)content).getValue()));
		} else if (content instanceof ASN1PrintableString) {
			this.addElement(new ASN1PrintableString(content.getIdentifierTag(), ((ASN1PrintableString)content).getValue()));
		} else if (content instanceof ASN1TeletexString) {
			this.addElement(new ASN1TeletexString(content.getIdentifierTag(), ((ASN1TeletexString)content).getValue()));
		} else if (content instanceof ASN1VideoTextString) {
			this.addElement(new ASN1VideoTextString(content.getIdentifierTag(), ((ASN1VideoTextString)content).getValue()));
		} else if (content instanceof ASN1IA5String) {
			this.addElement(new ASN1IA5String(content.getIdentifierTag(), ((ASN1IA5String)content).getValue()));
		} else if (content instanceof ASN1UTCTime) {
			this.addElement(new ASN1UTCTime(content.getIdentifierTag(), ((ASN1UTCTime)content).getValue()));
		} else if (content instanceof ASN1GeneralizedTime) {
			this.addElement(new ASN1GeneralizedTime(content.getIdentifierTag(), ((ASN1GeneralizedTime)content).getValue()));
		} else if (content instanceof ASN1GraphicsString) {
			this.addElement(new ASN1GraphicsString(content.getIdentifierTag(), ((ASN1GraphicsString)content).getValue()));
		} else if (content instanceof ASN1VisibleString) {
			this.addElement(new ASN1VisibleString(content.getIdentifierTag(), ((ASN1VisibleString)content).getValue()));
		} else if (content instanceof ASN1GeneralString) {
			this.addElement(new ASN1GeneralString(content.getIdentifierTag(), ((ASN1GeneralString)content).getValue()));
		} else if (content instanceof ASN1CharacterString) {
			this.addElement(new ASN1CharacterString(content.getIdentifierTag(), ((ASN1CharacterString)content).getValue()));
		}
	}
	
	private void check_explicitContent(ASN1Node content) {
		// Once the template uses tag method 1, every element added so far is marked EXPLICIT.
		if (content.getTagMethod() == 1) {
			for (ASN1Node b : getAll()) {
				b.setTagMethod(ETagMethod.EXPLICIT);
			}
		}
	}
	
	// we will create new ASN1 object of specific class sequence, by this new structure we wrap the decoded sequence elements from [fTmpList]
	private ASN1Node getASN1NodeWithContentStructure(ArrayList<ASN1Node> fTmpList) throws Exception {
		// getConstructor throws when componentType has no public no-argument constructor. The new
		// node keeps the members it was built with (a generated class's fields); only an empty
		// one gets the template's structure. It is then filled with the decoded values. For type
		// 30 it returns null; only the sequence and set branches call it.
		Constructor<?> cons = componentType.getConstructor();
		if (type == 10) {
			ASN1Sequence asn1Sequence = (ASN1Sequence) cons.newInstance();
			if (asn1Sequence.size() == 0) asn1Sequence.setList(((ASN1Sequence)content).getAllStructure());
			asn1Sequence.fillContentValue(fTmpList);
			return asn1Sequence;
		} else if (type == 20) {
			ASN1Set asn1Set = (ASN1Set) cons.newInstance();
			if (asn1Set.size() == 0) asn1Set.setList(((ASN1Set)content).getAllStructure());
			asn1Set.fillContentValue(fTmpList);
			return asn1Set;
		} else  {
			return null;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The template is passed on; elements and size constraints are not copied.
		ASN1SequenceOf asn1Node = new ASN1SequenceOf(this.content);
		asn1Node.setIdentifierTag(this.getIdentifierTag());
		asn1Node.setIdentifierName(this.getIdentifierName());
		asn1Node.setInitializedStatus(this.getInitializedStatus());
		asn1Node.setOptional(this.getOptional());
		asn1Node.setTagMethod(this.getETagMethod());
		asn1Node.setClassType(this.getEClassType());
		asn1Node.setTagNumber(this.getTagNumber());
		return asn1Node;
	}
}
