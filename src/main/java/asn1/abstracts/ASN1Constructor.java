/*
 * Base class for constructed ASN.1 nodes: it holds an ordered list of child nodes and drives their
 * BER encoding and their decoding against a template. Encoding first makes sure some child is set,
 * then encodes every child into a buffer, with CHOICE children going through getChosenChoice, and
 * only then writes the tag and a length that covers the buffered bytes. Decoding works against a
 * template: readSequence and readSet look up an incoming tag among the template's positions,
 * directly or through a CHOICE's alternatives, and build a fresh node from the stream.
 * fillContentValue copies decoded values back into the template, and
 * checkOptionalAndInitializedStatus rejects any mandatory member still missing. The shared state
 * is the initialized status, which addElement, setList, checkInitializedOrNot and getChosenChoice
 * raise and which encoding and decoding both test, together with elementDecodingStatus, which the
 * two read methods need sized to the template.
 */
package asn1.abstracts;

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
import asn1.type.structured.ASN1Choice;
import asn1.type.structured.ASN1Sequence;
import asn1.type.structured.ASN1SequenceOf;
import asn1.type.structured.ASN1Set;
import asn1.type.structured.ASN1SetOf;
import asn1.type.useful.ASN1GeneralizedTime;
import asn1.type.useful.ASN1UTCTime;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Several methods test this against ASN1Sequence, ASN1SequenceOf, ASN1Set and ASN1SetOf to pick
 * the inner wrapping tag, the matching rule and the way a nested member is rebuilt.
 */
public abstract class ASN1Constructor extends ASN1Node {
	/**
	 * Children in declaration order; writeElement encodes them in this order and fillContentValue
	 * relies on it for the SEQUENCE matching rule. getAll hands out this same list, so changes
	 * made through it are changes to the node.
	 */
	private ArrayList<ASN1Node> fList;

	/**
	 * One entry per template position, set to 1 once that position has been decoded; readSequence
	 * skips positions marked 1 and both read methods write into it, so it must be allocated with
	 * at least as many entries as the template they receive, or they fail with
	 * NullPointerException or ArrayIndexOutOfBoundsException.
	 */
	protected byte[] elementDecodingStatus;

	/**
	 * Starts with an empty child list; the tag goes to ASN1Node and is read back through
	 * getIdentifierTag when encoding and matching.
	 */
	protected ASN1Constructor(int _identifierTag) {
		super(_identifierTag);
		fList = new ArrayList<ASN1Node>();
	}
	
	/**
	 * Swaps in a new empty list without touching the initialized status, so a node already marked
	 * stays marked; a list obtained earlier from getAll keeps the old children.
	 */
	protected void resetNodeList() {
		fList = new ArrayList<ASN1Node>();
	}

	/**
	 * Counts every child, whether set or not.
	 */
	public int size() {
		return fList.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0..size()-1, as ArrayList does.
	 */
	public ASN1Node get(int index) {
		return fList.get(index);
	}

	/**
	 * Returns the live list, not a copy: adding through it bypasses addElement, so the initialized
	 * status is not raised.
	 */
	public ArrayList<ASN1Node> getAll() {
		return fList;
	}

	//to get the all sequenceOf(s) and setOf(s)'s (template values)
	public ArrayList<ASN1Node> getAllStructure() {
		// The shallow copy of the list is iterated and each node is cloned through ASN1Node.clone,
		// whose depth is decided there.
		ArrayList<ASN1Node> fListClone = (ArrayList<ASN1Node>) this.fList.clone();
		ArrayList<ASN1Node> fListStructure = new ArrayList<ASN1Node>();

		for (ASN1Node asn1Node : fListClone) {
			try {
				fListStructure.add((ASN1Node) asn1Node.clone());
			} catch (CloneNotSupportedException e) {
				// A node whose clone fails is only printed and is left out, so the result can be
				// shorter than size() and later positions shift down by one.
				e.printStackTrace();
			}
		}

		return fListStructure;
	}

	public void setList(ArrayList<ASN1Node> nodeList) {
		// The status follows the list: a non-empty list marks the node initialized and an empty
		// one clears it, even if the node was marked before. The list object itself is stored, and
		// a null list throws NullPointerException at size().
		if (nodeList.size() != 0) {
			this.setInitializedStatus(true);
		} else {
			this.setInitializedStatus(false);
		}
		this.fList = nodeList;
	}

	/**
	 * Null elements are ignored. Adding an initialized element marks this node initialized, but an
	 * uninitialized one never clears the status. Any exception is only printed.
	 */
	public void addElement(ASN1Node _element) {
		try {
			if (_element != null) {
				if (_element.getInitializedStatus()) {
					this.setInitializedStatus(true);
				}
				fList.add(_element);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void writeElement(BEROutputStream berOut) throws Exception {
		
		// The status can still be false when children received values after they were added, so it
		// is recomputed from the children before an empty constructor is refused.
		if(!this.getInitializedStatus()) {
			checkInitializedOrNot();
			
			if(!this.getInitializedStatus()) {
				throw new Exception("\n >> This SEQUENCE/SET is uninitialized(empty) and will not be encoded !"
				+" (If exists)Object name is : "+this.getIdentifierName());
			}
		}
		
		// With tag method 1 a second, inner tag and length go into this buffer, and the finished
		// buffer then becomes the content under the outer tag.
		ByteArrayOutputStream baosConstruct = new ByteArrayOutputStream();
	    BEROutputStream berOutConstruct = new BEROutputStream(baosConstruct, berOut.getEncodingMethod()); 
	    if(this.getTagMethod()==1) {
	    	// Both branches write the node's own tag with 0x20000000 ORed in, the same flag that
	    	// readSequence and readSet strip with 0xDFFFFFFF.
	    	berOut.writeBerTag(this.getIdentifierTag() | 0x20000000);
	    	if(this instanceof ASN1Sequence){
	    		// 536870928 equals 0x20000000 | 16, and 536870929 below equals 0x20000000 | 17:
	    		// the same flag as the outer tag on the inner tag numbers 16 and 17, picked by the
	    		// node's class.
	    		berOutConstruct.writeBerTag(536870928);
	    	}else if(this instanceof ASN1SequenceOf){
	    		berOutConstruct.writeBerTag(536870928);
	    	}else if(this instanceof ASN1Set) {
	    		berOutConstruct.writeBerTag(536870929);
	    	}else if(this instanceof ASN1SetOf) {
	    		berOutConstruct.writeBerTag(536870929);
	    	}
	    }else {
	    	berOut.writeBerTag(this.getIdentifierTag() | 0x20000000);
	    }
		
		// Children are encoded into their own buffer first because the length written before them
		// is only known once all of them have been encoded.
		ByteArrayOutputStream baosTmp = new ByteArrayOutputStream();
		BEROutputStream berOutTmp = new BEROutputStream(baosTmp, berOut.getEncodingMethod());
		
		for(Iterator<ASN1Node> it = fList.iterator();it.hasNext();){
			ASN1Node node = it.next();
			// For a choice child only the single set alternative is encoded; getChosenChoice
			// returns null both when none is set and when more than one is.
			if(node instanceof ASN1Choice){
				ASN1Constructor constructor = (ASN1Constructor)node;
				ASN1Node chosenChoice = constructor.getChosenChoice();
				
				if(chosenChoice ==null){
					// A missing alternative is allowed only for an optional choice, which is then
					// left out of the encoding entirely.
					if(!constructor.getOptional()){
						throw new Exception("\n >> You did not set one element of your NON-OPTIONAL inner choice object (Or you have set more than one element)."
								+" (if exists)name of the problemeatic choice object is: "+node.getIdentifierName());
					}
				}else{ //if choosen choice(ASN1node) is Sequence or Set, the tagging method of the ASN1Choice is not used
					// The wrapper takes the choice's tag, so a SEQUENCE or SET alternative is
					// encoded as a constructed node under that tag. An untagged choice (999999999)
					// has no tag to write, and its alternative is written as it is.
					if(constructor.getIdentifierTag() == 999999999){
						chosenChoice.writeElement(berOutTmp);
					}else if(chosenChoice instanceof ASN1Sequence){
						ASN1Sequence seq = new ASN1Sequence(constructor.getIdentifierTag());
						seq.addElement(chosenChoice);
						seq.writeElement(berOutTmp);
					}else if(chosenChoice instanceof ASN1Set){
						ASN1Set set = new ASN1Set(constructor.getIdentifierTag());
						set.addElement(chosenChoice);
						set.writeElement(berOutTmp);
					}else{
						// Any other alternative is encoded on its own first, so that for an
						// explicit choice its byte count is known for the wrapping length;
						// otherwise its bytes are copied with no wrapper.
						ByteArrayOutputStream baosChoice = new ByteArrayOutputStream();
						BEROutputStream berChoice = new BEROutputStream(baosChoice, berOut.getEncodingMethod()); 
						chosenChoice.writeElement(berChoice);
						berChoice.close();
						baosChoice.close();
						byte[] dataChoice = baosChoice.toByteArray();
						
						// Example: an explicit choice around an alternative that encodes to 3
						// bytes gives the choice tag with 0x20000000 set, length 3, then those 3
						// bytes.
						if(node.getTagMethod() == ETagMethod.EXPLICIT.getIntValue()){
							berOutTmp.writeBerTag(node.getIdentifierTag() | 0x20000000);
							berOutTmp.writeBerLength(dataChoice.length);
						}
						berOutTmp.write(dataChoice);
					}
				}
			}else{
				// A constructor child can have been filled after it was added, so its status is
				// recomputed before the optional check.
				if(node instanceof ASN1Constructor && !node.getInitializedStatus()) {
					 ((ASN1Constructor) node).checkInitializedOrNot();
				}
				
				// An uninitialized optional child is skipped silently; an uninitialized mandatory
				// child stops the whole encoding with an exception, by which point the outer tag
				// has already gone to berOut.
				if(!node.getInitializedStatus()){
					if(node.getOptional()){
						continue;
					}else{
						throw new Exception("\n >> The non-optional elements of the SEQUENCE/SET are not totally initialized !"
								+" (if exists)Uninialized element name is : "+node.getIdentifierName());
					}
				}
				node.writeElement(berOutTmp);
			}
		}
		
		berOutTmp.close();
		baosTmp.close(); 
		byte data[] = baosTmp.toByteArray(); 
		
		// Example for tag method 1 on an ASN1Sequence whose children take 5 bytes: the inner
		// buffer receives tag 0x20000010, length 5 and the 5 bytes, and data becomes that whole
		// inner buffer, so the outer length counts the inner tag and length as well as the
		// children.
		if(this.getTagMethod()==1) {
			berOutConstruct.writeBerLength(data.length);
			berOutConstruct.write(data);
			data = baosConstruct.toByteArray();	
		}
		
		// In the other case the outer length is just the children's byte count.
		berOut.writeBerLength(data.length); 
		berOut.write(data);
	}
	

	//for checking the initialized status of the constructors.
	//if it contains an initialized element, its initialized status is set to "true"
	public void checkInitializedOrNot() {
		// Only ever raises the status: it stops at the first initialized child, recursing into
		// constructor children not yet marked, and leaves the status as it was, possibly still
		// true, when no child is set or the list is empty.
		ASN1Node content;
		Iterator<ASN1Node> it = fList.iterator();
		while (it.hasNext()) {
			content = it.next();
			// Nested constructors are refreshed first, so a value set deep inside a sub-structure
			// marks each level on the way back up.
			if (content instanceof ASN1Constructor) {
				if(!content.getInitializedStatus()) {
					((ASN1Constructor) content).checkInitializedOrNot(); 
					
					if(content.getInitializedStatus()) {
						this.setInitializedStatus(true);
						return;
					}
				}
			}

			// For a plain child, or a constructor already marked, the stored status is taken as it
			// is.
			if (content.getInitializedStatus()){
				this.setInitializedStatus(true);
				return;
			}

		}
	}

	// fill content with temp data(fTmpList)
	public void fillContentValue(ArrayList<ASN1Node> fTmpList)
			throws Exception {
		// One flag per template position; 1 means the position is used up and is not offered to
		// later decoded nodes.
		int[] decodedStatus = new int[this.size()];

		// if the newNode has found, set decodedStatus[kk] to 1.
		for (ASN1Node tmpNode : fTmpList) {
			// Decoded nodes are taken in their order, and each one is placed in the first free
			// template position that accepts it.
			for (int kk = 0; kk < this.size(); kk++) {
				if (decodedStatus[kk] == 1) {
					continue;
				}
				ASN1Node currentNode = this.get(kk);
				ASN1Node generatedNode = tmpNode;
				boolean status = false;
				// A position accepts a node with the same tag or, for a choice position, a node
				// whose tag matches one of its alternatives. Example: decoded tag 3 against a
				// choice whose alternatives carry tags 3 and 4 marks the choice initialized and
				// fills its tag-3 alternative.
				if (generatedNode.getIdentifierTag() == currentNode
						.getIdentifierTag()) {
					status = true;
				} else {
					ASN1Node hold;
					if (currentNode instanceof ASN1Choice) {
						if ((hold = ((ASN1Choice) currentNode)
								.getNodeIfExists(generatedNode
										.getIdentifierTag())) != null) {
							currentNode.setInitializedStatus(true);
							currentNode = hold;
							status = true;
						}
					}
				}
				if (status) {
					// The first matching instanceof branch wins, so a type must appear before any
					// type it extends. Values are copied into the template's own node object, not
					// into the decoded one.
					if (generatedNode instanceof ASN1Boolean) {
						((ASN1Boolean) currentNode)
								.setValue(((ASN1Boolean) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1Integer) {
						((ASN1Integer) currentNode)
								.setValue(((ASN1Integer) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1BitString) {
						((ASN1BitString) currentNode)
								.setValue(((ASN1BitString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1TeletexString) {
						((ASN1TeletexString) currentNode)
						.setValue(((ASN1TeletexString) generatedNode)
								.getValue());
					} else if (generatedNode instanceof ASN1OctetString) {
						((ASN1OctetString) currentNode)
								.setValue(((ASN1OctetString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1Null) {
						((ASN1Null) currentNode).setNull();
					} else if (generatedNode instanceof ASN1ObjectIdentifier) {
						((ASN1ObjectIdentifier) currentNode)
								.setValue(((ASN1ObjectIdentifier) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1Real) {
						// ASN1Real.getValue gives either a String, passed on as it is, or a value
						// whose text is parsed back to a double; text that Double.valueOf cannot
						// parse throws NumberFormatException.
						Object realValue = ((ASN1Real) generatedNode).getValue();
						if(realValue instanceof String){
							((ASN1Real) currentNode).setValue(realValue.toString());
						}else{
							((ASN1Real) currentNode).setValue(Double.valueOf(realValue.toString()).doubleValue());
						}
					} else if (generatedNode instanceof ASN1Enumerated) {
						((ASN1Enumerated) currentNode)
								.setValue(((ASN1Enumerated) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1UTF8String) {
						((ASN1UTF8String) currentNode)
								.setValue(((ASN1UTF8String) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1NumericString) {
						((ASN1NumericString) currentNode)
								.setValue(((ASN1NumericString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1PrintableString) {
						((ASN1PrintableString) currentNode)
								.setValue(((ASN1PrintableString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1VideoTextString) {
						((ASN1VideoTextString) currentNode)
								.setValue(((ASN1VideoTextString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1IA5String) {
						((ASN1IA5String) currentNode)
								.setValue(((ASN1IA5String) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1UTCTime) {
						((ASN1UTCTime) currentNode)
								.setValue(((ASN1UTCTime) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1GeneralizedTime) {
						((ASN1GeneralizedTime) currentNode)
								.setValue(((ASN1GeneralizedTime) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1GraphicsString) {
						((ASN1GraphicsString) currentNode)
								.setValue(((ASN1GraphicsString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1VisibleString) {
						((ASN1VisibleString) currentNode)
								.setValue(((ASN1VisibleString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1GeneralString) {
						((ASN1GeneralString) currentNode)
								.setValue(((ASN1GeneralString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1CharacterString) {
						((ASN1CharacterString) currentNode)
								.setValue(((ASN1CharacterString) generatedNode)
										.getValue());
					} else if (generatedNode instanceof ASN1Sequence) {
						((ASN1Sequence) currentNode)
								.fillContentValue(((ASN1Sequence) generatedNode)
										.getAll());
						// The nested template is filled recursively from the decoded children,
						// which runs its own mandatory-member check, and is then marked
						// initialized.
						currentNode.setInitializedStatus(true);
					} else if (generatedNode instanceof ASN1SequenceOf) {
						((ASN1SequenceOf) currentNode)
								.setList(((ASN1SequenceOf) generatedNode)
										.getAll());
						// A SEQUENCE OF takes the decoded list itself; setList would leave an
						// empty list uninitialized, so the status is forced to true and an empty
						// SEQUENCE OF still counts as present.
						currentNode.setInitializedStatus(true);
					} else if (generatedNode instanceof ASN1Set) {
						((ASN1Set) currentNode)
								.fillContentValue(((ASN1Set) generatedNode)
										.getAll());
						currentNode.setInitializedStatus(true);
					} else if (generatedNode instanceof ASN1SetOf) {
						((ASN1SetOf) currentNode)
								.setList(((ASN1SetOf) generatedNode).getAll());
						currentNode.setInitializedStatus(true);
					}

					// A decoded node whose class matches no branch above still uses up the
					// position, with nothing copied.
					decodedStatus[kk] = 1;
					break;
				} else {
					// SEQUENCE rule: a mandatory position that does not accept the node is used up
					// and the node is dropped. Example: template [a tag 1 mandatory, b tag 2] and
					// decoded [tag 2]: position 0 is used up without a value, the tag-2 node is
					// not copied, and the final check throws for a unless it was already set. Sets
					// have no such rule and search every free position.
					if (this instanceof ASN1Sequence
							&& !currentNode.getOptional()) {
						decodedStatus[kk] = 1;
						break;
					}
				}
			}
		}
		// all the mandotory(non-optional) elements must have been initialized
		checkOptionalAndInitializedStatus();
	}

	/**
	 * Reports only the first mandatory child that is still uninitialized; optional children and an
	 * empty list pass. It reads the current statuses and changes nothing.
	 */
	public void checkOptionalAndInitializedStatus() throws Exception {
		for (int i = 0; i < this.size(); i++) {
			ASN1Node node = this.get(i);
			if (!node.getInitializedStatus() && !node.getOptional()) {
				throw new Exception(
						"\n >> In decoding process, one of the elements of your SEQUENCE (or an element of an inner sequnce/set) "
								+ "is not OPTIONAL and not initialized!"
								+ " (If exists)name of this element is : "
								+ node.getIdentifierName());
			}
		}
	}

	//Reads a Sequence with sequence template given into it as "asn1Construct" input parameter
	public ASN1Node readSequence(int tag, BERInputStream in, ASN1Constructor asn1Construct) throws Exception {
		// Clears the 0x20000000 flag that writeElement sets, so the comparisons below succeed only
		// against template tags that do not carry that flag.
		tag &= 0xDFFFFFFF;

		// A zero tag ends the read: its length must be 0 and null is returned; any other length
		// throws.
		if (tag == 0) {
			int len = in.readBerLength();
			if (len != 0) {
				throw new Exception("Illegal EOF tag");
			}
			return null;
		}

		ASN1Node currentNode = null;
		boolean state;
		// Template positions are scanned in order, and the first free one that accepts the tag is
		// decoded. A position reached through a choice's alternative sets currentNode to that
		// alternative, so the branch below is chosen by the alternative's type and a new node of
		// that type is returned, not the choice.
		for (int ii = 0; ii < asn1Construct.size(); ii++) {
			state = false;
			// Example: template [x tag 1, y tag 2] and incoming tag 2: position 0 is passed over,
			// position 1 matches and is marked 1, and a second call with tag 2 finds no free
			// position and throws.
			if (asn1Construct.get(ii).getIdentifierTag() == tag) {
				state = true;
				currentNode = asn1Construct.get(ii);
			} else {
				ASN1Node hold;
				if (asn1Construct.get(ii) instanceof ASN1Choice) {
					if ((hold = ((ASN1Choice) asn1Construct.get(ii))
							.getNodeIfExists(tag)) != null) {
						currentNode = hold;
						state = true;
					}
				}
			}

			//if this current tag had been readed before, don't read it again.
			if (!state || elementDecodingStatus[ii] == 1) {
				continue;
			}

			// Reached when the tag equals the choice's own tag. With tag method 1 the inner tag
			// picks the alternative, which is decoded in place inside the template, and the choice
			// itself is returned; if the tag method differs or the inner tag names no alternative,
			// the position stays marked and the scan moves on.
			if (currentNode instanceof ASN1Choice) {
				elementDecodingStatus[ii] = 1;//choice has only one decoding, because there we give the total choice object for initialization.
				if(currentNode.getTagMethod() == 1){
					//retrieve sequence tag
					ReadSequence seq = new ReadSequence(in);
					int choiceTag = seq.readBerTag();
					
					ASN1Node hold;
					if ((hold = ((ASN1Choice) asn1Construct.get(ii)).getNodeIfExists(choiceTag)) != null) {
						currentNode.setInitializedStatus(true);
						// initialChoice receives the outer tag, not choiceTag.
						initialChoice(tag, in, hold);
						return currentNode;
					}
				}
			} else if (currentNode instanceof ASN1Boolean) {
				// Each simple-type branch follows one pattern: mark the position and, for tag
				// method 1, first read an inner tag through ReadSequence. Whether that tag is zero
				// or not, the same constructor then reads the value from in under the outer tag,
				// so the inner read matters only for its effect on in.
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1Boolean(tag, in);
					}
				}
				return new ASN1Boolean(tag, in);
			} else if (currentNode instanceof ASN1Integer) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1Integer(tag, in);
					}
				}
				return new ASN1Integer(tag, in);
			} else if (currentNode instanceof ASN1BitString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1BitString(tag, in);
					}
				}
				return new ASN1BitString(tag, in);
			} else if (currentNode instanceof ASN1TeletexString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1TeletexString(tag, in);
					}
				}
				return new ASN1TeletexString(tag, in);
			} else if (currentNode instanceof ASN1OctetString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1OctetString(tag, in);
					}
				}
				return new ASN1OctetString(tag, in);
			} else if (currentNode instanceof ASN1Null) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1Null(tag, in);
					}
				}
				return new ASN1Null(tag, in);
			} else if (currentNode instanceof ASN1ObjectIdentifier) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1ObjectIdentifier(tag, in);
					}
				}
				return new ASN1ObjectIdentifier(tag, in);
			} else if (currentNode instanceof ASN1Real) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1Real(tag, in);
					}
				}
				return new ASN1Real(tag, in);
			} else if (currentNode instanceof ASN1Enumerated) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1Enumerated(tag, in);
					}
				}
				return new ASN1Enumerated(tag, in);
			} else if (currentNode instanceof ASN1UTF8String) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1UTF8String(tag, in);
					}
				}
				return new ASN1UTF8String(tag, in);
			} else if (currentNode instanceof ASN1NumericString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1NumericString(tag, in);
					}
				}
				return new ASN1NumericString(tag, in);
			} else if (currentNode instanceof ASN1PrintableString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1PrintableString(tag, in);
					}
				}
				return new ASN1PrintableString(tag, in);
			} else if (currentNode instanceof ASN1VideoTextString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1VideoTextString(tag, in);
					}
				}
				return new ASN1VideoTextString(tag, in);
			} else if (currentNode instanceof ASN1IA5String) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1IA5String(tag, in);
					}
				}
				return new ASN1IA5String(tag, in);
			} else if (currentNode instanceof ASN1UTCTime) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1UTCTime(tag, in);
					}
				}
				return new ASN1UTCTime(tag, in);
			} else if (currentNode instanceof ASN1GeneralizedTime) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1GeneralizedTime(tag, in);
					}
				}
				return new ASN1GeneralizedTime(tag, in);
			} else if (currentNode instanceof ASN1GraphicsString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1GraphicsString(tag, in);
					}
				}
				return new ASN1GraphicsString(tag, in);
			} else if (currentNode instanceof ASN1VisibleString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1VisibleString(tag, in);
					}
				}
				return new ASN1VisibleString(tag, in);
			} else if (currentNode instanceof ASN1GeneralString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1GeneralString(tag, in);
					}
				}
				return new ASN1GeneralString(tag, in);
			} else if (currentNode instanceof ASN1CharacterString) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1CharacterString(tag, in);
					}
				}
				return new ASN1CharacterString(tag, in);
			} else if (currentNode instanceof ASN1SequenceOf) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						// A SEQUENCE OF is rebuilt under the template's own tag and name, with the
						// template as the pattern for its items; with tag method 1 and a zero
						// inner tag nothing is returned here and the scan moves on.
						return new ASN1SequenceOf(
								currentNode.getIdentifierTag(),
								currentNode.getIdentifierName(),
								(ASN1SequenceOf) currentNode, in);
					}
				}else{
					return new ASN1SequenceOf(
							currentNode.getIdentifierTag(),
							currentNode.getIdentifierName(),
							(ASN1SequenceOf) currentNode, in);
				}
			} else if (currentNode instanceof ASN1Sequence) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					// Unlike the simple types, a SEQUENCE or SET with tag method 1 discards the
					// inner tag and always goes on to decode, under the outer tag and with the
					// template node as its pattern.
					new ReadSequence(in).readBerTag();
				}
				return new ASN1Sequence(tag, in, (ASN1Sequence) currentNode);
			} else if (currentNode instanceof ASN1Set) {
				elementDecodingStatus[ii] = 1;
				if(currentNode.getTagMethod() == 1){
					new ReadSequence(in).readBerTag();
				}
				return new ASN1Set(tag, in, (ASN1Set) currentNode);
			} else if(currentNode instanceof ASN1SetOf) {
				if(currentNode.getTagMethod() == 1){
					ReadSequence readSeq = new ReadSequence(in);
					int readedTag = readSeq.readBerTag();
					if (0 != readedTag) {
						return new ASN1SetOf(
								currentNode.getIdentifierTag(),
								currentNode.getIdentifierName(),
								(ASN1SetOf) currentNode, in);
					}
				}else{
					return new ASN1SetOf(
							currentNode.getIdentifierTag(),
							currentNode.getIdentifierName(),
							(ASN1SetOf) currentNode, in);
				}
			}
		}
		// Reached when no free position accepts the tag; the name reported is this node's, not the
		// template's.
		throw new Exception(
				"\n >> Tag number could not have found in this SEQUENCE! (If exists) Sequence name is : "
						+ (this.getIdentifierName() == null ? ""
								: this.getIdentifierName()));
	}
	
	//Reads a Set with sequence template given into it as "asn1Construct" input parameter
	public ASN1Node readSet(int tag, BERInputStream in, ASN1Constructor asn1Construct) throws Exception {
		// Same flag stripping and zero-tag handling as readSequence.
		tag &= 0xDFFFFFFF;

		if (tag == 0) {
			int len = in.readBerLength();
			if (len != 0) {
				throw new Exception("Illegal EOF tag");
			}
			return null;
		}

		ASN1Node currentNode = null;
		boolean state;
		for (int ii = 0; ii < asn1Construct.size(); ii++) {
			state = false;
			if (asn1Construct.get(ii).getIdentifierTag() == tag) {
				state = true;
				currentNode = asn1Construct.get(ii);
			} else {
				ASN1Node hold;
				if (asn1Construct.get(ii) instanceof ASN1Choice) {
					if ((hold = ((ASN1Choice) asn1Construct.get(ii))
							.getNodeIfExists(tag)) != null) {
						currentNode = hold;
						state = true;
					}
				}
			}

			// Unlike readSequence, elementDecodingStatus is set here but not consulted, so a
			// position can match more than once. Constructed members are read by readSequence.
			if (state) {
				// As in readSequence, a choice reached by its own tag is decoded only for tag
				// method 1 with a known inner tag; otherwise the scan goes on.
				if (currentNode instanceof ASN1Choice) {//choice has only one decoding, because there we give the total choice object for initialization.
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						//retrieve sequence tag
						ReadSequence seq = new ReadSequence(in);
						int choiceTag = seq.readBerTag();
						
						ASN1Node hold;
						if ((hold = ((ASN1Choice) asn1Construct.get(ii)).getNodeIfExists(choiceTag)) != null) {
							currentNode.setInitializedStatus(true);
							initialChoice(tag, in, hold);
							return currentNode;
						}
					}
				} else if (currentNode instanceof ASN1Boolean) {
					// The simple types follow the same pattern as in readSequence, including the
					// inner tag read for tag method 1.
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1Boolean(tag, in);
						}
					}
					return new ASN1Boolean(tag, in);
				} else if (currentNode instanceof ASN1Integer) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1Integer(tag, in);
						}
					}
					return new ASN1Integer(tag, in);
				} else if (currentNode instanceof ASN1BitString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1BitString(tag, in);
						}
					}
					return new ASN1BitString(tag, in);
				} else if (currentNode instanceof ASN1OctetString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1OctetString(tag, in);
						}
					}
					return new ASN1OctetString(tag, in);
				} else if (currentNode instanceof ASN1Null) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1Null(tag, in);
						}
					}
					return new ASN1Null(tag, in);
				} else if (currentNode instanceof ASN1ObjectIdentifier) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1ObjectIdentifier(tag, in);
						}
					}
					return new ASN1ObjectIdentifier(tag, in);
				} else if (currentNode instanceof ASN1Real) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1Real(tag, in);
						}
					}
					return new ASN1Real(tag, in);
				} else if (currentNode instanceof ASN1Enumerated) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1Enumerated(tag, in);
						}
					}
					return new ASN1Enumerated(tag, in);
				} else if (currentNode instanceof ASN1UTF8String) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1UTF8String(tag, in);
						}
					}
					return new ASN1UTF8String(tag, in);
				} else if (currentNode instanceof ASN1NumericString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1NumericString(tag, in);
						}
					}
					return new ASN1NumericString(tag, in);
				} else if (currentNode instanceof ASN1PrintableString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1PrintableString(tag, in);
						}
					}
					return new ASN1PrintableString(tag, in);
				} else if (currentNode instanceof ASN1TeletexString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1TeletexString(tag, in);
						}
					}
					return new ASN1TeletexString(tag, in);
				} else if (currentNode instanceof ASN1VideoTextString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1VideoTextString(tag, in);
						}
					}
					return new ASN1VideoTextString(tag, in);
				} else if (currentNode instanceof ASN1IA5String) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1IA5String(tag, in);
						}
					}
					return new ASN1IA5String(tag, in);
				} else if (currentNode instanceof ASN1UTCTime) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1UTCTime(tag, in);
						}
					}
					return new ASN1UTCTime(tag, in);
				} else if (currentNode instanceof ASN1GeneralizedTime) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1GeneralizedTime(tag, in);
						}
					}
					return new ASN1GeneralizedTime(tag, in);
				} else if (currentNode instanceof ASN1GraphicsString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1GraphicsString(tag, in);
						}
					}
					return new ASN1GraphicsString(tag, in);
				} else if (currentNode instanceof ASN1VisibleString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1VisibleString(tag, in);
						}
					}
					return new ASN1VisibleString(tag, in);
				} else if (currentNode instanceof ASN1GeneralString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1GeneralString(tag, in);
						}
					}
					return new ASN1GeneralString(tag, in);
				} else if (currentNode instanceof ASN1CharacterString) {
					elementDecodingStatus[ii] = 1;
					if(currentNode.getTagMethod() == 1){
						ReadSequence readSeq = new ReadSequence(in);
						int readedTag = readSeq.readBerTag();
						if (0 != readedTag) {
							return new ASN1CharacterString(tag, in);
						}
					}
					return new ASN1CharacterString(tag, in);
				} else if (currentNode instanceof ASN1Constructor) {
					// readSequence rescans the template from position 0 and honours
					// elementDecodingStatus, so it can settle on an earlier free position with the
					// same tag, and it throws if every matching position is already used.
					return readSequence(tag, in, asn1Construct);
				}
			}
		}
		// The name reported is the template's, unlike readSequence.
		throw new Exception(
				"\n >> Tag number could not have found in this SET! (If exists) Set name is : "
						+ (asn1Construct.getIdentifierName() == null ? "" : asn1Construct
								.getIdentifierName()));
	}

	/**
	 * Counts the initialized children after refreshing nested constructors: exactly one gives that
	 * child, zero gives null, and two or more print a warning and also give null. Example:
	 * alternatives A and B with only B set returns B; with both set it returns null, which
	 * writeElement turns into an exception unless the choice is optional.
	 */
	public ASN1Node getChosenChoice() throws Exception {
		ASN1Node content;
		ASN1Node chosenChoice = null;
		int hit = 0;
		for (Iterator<ASN1Node> it = getAll().iterator(); it
				.hasNext();) {
			content = it.next();

			if (content instanceof ASN1Constructor) {
				((ASN1Constructor) content).checkInitializedOrNot();
			}
			if (content.getInitializedStatus()) {
				// This node is marked initialized as soon as any child is, even when two or more
				// are and null is returned.
				this.setInitializedStatus(true);
				chosenChoice = content;
				hit++;
			}
		}
		if(hit !=1){
			if(hit>1){
				System.out.println("\n>> WARNING!: You did initialize (choose) more than 1 (setInitializedStatus="+hit+") element in CHOICE object. This is not allowed!\n");
			}
			chosenChoice = null;
		}else if (chosenChoice == null) {
				throw new Exception(
						"\n >> You did not set one element of your choice object (Or you have set more than 1  (setInitializedStatus="+hit+") element). "
								+ "(if exists)name of the problemeatic choice object is: "
								+ this.getIdentifierName());
		}
		
		return chosenChoice;
	}

	/**
	 * Decodes an element of a SEQUENCE OF or SET OF an untagged choice into a new choice of the
	 * given class, or into a copy of the template's alternatives when that class has none. Returns
	 * null when no alternative carries the tag.
	 */
	protected ASN1Node readChoiceElement(int tag, BERInputStream in, Class<?> choiceClass, ASN1Choice template) throws Exception {
		// Needs a public no-argument constructor on choiceClass; reflection failures propagate to
		// the caller as exceptions.
		ASN1Choice choice = (ASN1Choice) choiceClass.getConstructor().newInstance();
		// A choice class that builds its own alternatives keeps them; otherwise clones of the
		// template's alternatives are used, so the decoded value lands in those copies rather than
		// in the template's alternative nodes.
		if (choice.size() == 0) choice.setList(template.getAllStructure());
		ASN1Node alternative = choice.getNodeIfExists(tag);
		if (alternative == null) {
			return null;
		}
		// The alternative is decoded in place inside the new choice, which is marked initialized
		// even when tag method 1 finds a zero inner tag and leaves the alternative unset.
		initialChoice(tag, in, alternative);
		choice.setInitializedStatus(true);
		return choice;
	}

	/**
	 * With tag method 1 another tag is read from in before the value, and a zero there leaves the
	 * alternative unset, although every caller marks the choice initialized regardless.
	 */
	private void initialChoice(int tag, BERInputStream in, ASN1Node elementsOfChoice) throws Exception {
		if(elementsOfChoice.getTagMethod() == 1){
			ReadSequence readSeq = new ReadSequence(in);
			int readedTag = readSeq.readBerTag();
			
			if (0 == readedTag) {
				//if value of readedTag is zero, skip this. (value will not be set from here)
			}else{
				setValueOfChoosenChoice(tag, in, elementsOfChoice);
			}
		}else{
			setValueOfChoosenChoice(tag, in, elementsOfChoice);
		}
	}
	
	/**
	 * Decodes a fresh node of the alternative's type from in under tag and copies its value into
	 * the alternative, so the node the caller holds is the one that ends up filled.
	 */
	private void setValueOfChoosenChoice(int tag, BERInputStream in, ASN1Node elementsOfChoice) throws Exception{
		if (elementsOfChoice instanceof ASN1Boolean) {
			ASN1Boolean asn1Boolean = new ASN1Boolean(tag, in);
			((ASN1Boolean) elementsOfChoice).setValue(asn1Boolean.getValue());
		} else if (elementsOfChoice instanceof ASN1Integer) {
			((ASN1Integer) elementsOfChoice).setValue(new ASN1Integer(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1BitString) {
			((ASN1BitString) elementsOfChoice).setValue(new ASN1BitString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1OctetString) {
			((ASN1OctetString) elementsOfChoice).setValue(new ASN1OctetString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1Null) {
			// NULL has no value to copy; the alternative is marked only if the decoded node
			// reports itself initialized.
			ASN1Null asn1Null = new ASN1Null(tag, in);
			if (asn1Null.getInitializedStatus()) {
				((ASN1Null) elementsOfChoice).setNull();
			}
		} else if (elementsOfChoice instanceof ASN1ObjectIdentifier) {
			((ASN1ObjectIdentifier) elementsOfChoice)
					.setValue(new ASN1ObjectIdentifier(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1Real) {
			// Same handling of a String or numeric value as in fillContentValue.
			Object realObject = new ASN1Real(tag, in).getValue();
			if(realObject instanceof String){
				((ASN1Real) elementsOfChoice).setValue(realObject.toString());
			}else{
				((ASN1Real) elementsOfChoice).setValue(Double.valueOf(realObject.toString()).doubleValue());
			}
			
		} else if (elementsOfChoice instanceof ASN1Enumerated) {
			((ASN1Enumerated) elementsOfChoice)
					.setValue(new ASN1Enumerated(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1UTF8String) {
			((ASN1UTF8String) elementsOfChoice)
					.setValue(new ASN1UTF8String(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1NumericString) {
			((ASN1NumericString) elementsOfChoice)
					.setValue(new ASN1NumericString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1PrintableString) {
			((ASN1PrintableString) elementsOfChoice)
					.setValue(new ASN1PrintableString(tag, in).getValue());
		}else if (elementsOfChoice instanceof ASN1TeletexString) {
			((ASN1TeletexString) elementsOfChoice)
					.setValue(new ASN1TeletexString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1VideoTextString) {
			((ASN1VideoTextString) elementsOfChoice)
					.setValue(new ASN1VideoTextString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1IA5String) {
			((ASN1IA5String) elementsOfChoice)
					.setValue(new ASN1IA5String(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1UTCTime) {
			((ASN1UTCTime) elementsOfChoice)
					.setValue(new ASN1UTCTime(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1GeneralizedTime) {
			((ASN1GeneralizedTime) elementsOfChoice)
					.setValue(new ASN1GeneralizedTime(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1GraphicsString) {
			((ASN1GraphicsString) elementsOfChoice)
					.setValue(new ASN1GraphicsString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1VisibleString) {
			((ASN1VisibleString) elementsOfChoice)
					.setValue(new ASN1VisibleString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1GeneralString) {
			((ASN1GeneralString) elementsOfChoice)
					.setValue(new ASN1GeneralString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1CharacterString) {
			((ASN1CharacterString) elementsOfChoice)
					.setValue(new ASN1CharacterString(tag, in).getValue());
		} else if (elementsOfChoice instanceof ASN1Sequence) {
			((ASN1Sequence) elementsOfChoice).fillContentValue(new ASN1Sequence(
					tag, in, (ASN1Sequence) elementsOfChoice).getAll());
		} else if (elementsOfChoice instanceof ASN1Set) {
			((ASN1Set) elementsOfChoice).fillContentValue(new ASN1Set(tag, in,
					(ASN1Set) elementsOfChoice).getAll());
		} else {
			// Any type not matched by the branches above throws here, naming the alternative when
			// it has a name.
			throw new Exception(
					"\n >> Not Initialzed. Element of Choice is Unsupport... "
							+ (elementsOfChoice.getIdentifierName() == null ? ""
									: elementsOfChoice.getIdentifierName()));
		}
	}
	
	@Override
	public String toString() {
		// Indentation is kept in tabCharForToString: one tab is added before each child is printed
		// and the first tab is removed after, so a nested constructor indents its own children one
		// level deeper and the depth is back where it started when this method returns normally.
		StringBuilder constructorToString = new StringBuilder(super.toString());
		constructorToString.append(tabCharForToString).append("{");
		// An empty list prints a placeholder one level in, between the braces.
		if (getAll() != null && getAll().size() < 1) {
			tabCharForToString = tabCharForToString + "\t";
			constructorToString.append(tabCharForToString)
					.append("[VALUE NOT SET...]");
			tabCharForToString = tabCharForToString.replaceFirst("\t", "");
		} else {
			for (ASN1Node ansNode : getAll()) {
				tabCharForToString = tabCharForToString + "\t";
				constructorToString.append(tabCharForToString).append(
						ansNode.toString());
				tabCharForToString = tabCharForToString.replaceFirst("\t", "");
			}
		}
		constructorToString.append(tabCharForToString).append("}");

		return constructorToString.toString();
	}
	
	//This methods will not be used for constructors, but it should be left here to prevent class abstract errors.
	@Override
	public void readElement(BERInputStream in) throws Exception {
	}

	//This methods will not be used for constructors, but it should be left here to prevent class abstract errors.
	@Override
	public void readElement(int tag, BERInputStream in) throws Exception {
	}

	//This methods will not be used for constructors, but it should be left here to prevent class abstract errors.
	@Override
	public void setReferenceValue(String referenceValue) {
	}
	
}
