/*
 * Collects AVP and group AVP elements in order and renders them as text, one element per line.
 * addElement checks an element's multiplicity against names already added and prints a warning,
 * but still adds the element; addElements replaces the whole list instead. buildMessage gives each
 * group AVP a tab indent before using its toString.
 */
package diameter.messageImpl;

import diameter.dictionary.abstracts.AVP;
import diameter.dictionary.abstracts.Elements;
import diameter.dictionary.abstracts.GroupAVP;
import diameter.message.DiameterBuilder;

import ec02.exception.BuilderParserException;

import java.util.HashMap;
import java.util.LinkedList;

public class DiameterBuilderImpl implements DiameterBuilder{
	private LinkedList<Elements> elements = new LinkedList<Elements>();
	/**
	 * Keys are the names of ONE or ZERO_OR_ONE elements already added, so a second element with
	 * the same name prints a warning; the stored value is never read.
	 */
	private HashMap<String,Boolean> hasMoreElement = new HashMap<String,Boolean>();
	@Override
	public void addElement(Elements elements) throws BuilderParserException {
		try{
            switch(elements.getElementMultiplicity()){
            case ONE:
                if(hasMoreElement.containsKey(elements.getElementName())){
                	System.out.println("!!! WARNING... Element : <" + elements.getElementName() + "> " + elements.getElementMultiplicity().getDescription());
                }else{
                    hasMoreElement.put(elements.getElementName(), true);
                }
                break;
            case NOT_BE_PRESENT:
            	System.out.println("!!! WARNING... Element : <" + elements.getElementName() + "> " + elements.getElementMultiplicity().getDescription());
                break;
            case ZERO_OR_ONE:
                if(hasMoreElement.containsKey(elements.getElementName())){
                	System.out.println("!!! WARNING... Element : <" + elements.getElementName() + "> " + elements.getElementMultiplicity().getDescription());
                }else{
                    hasMoreElement.put(elements.getElementName(), true);
                }
                break;
            default:
                break;
            }
			// The element is added even when a warning was printed. Any exception, such as from a
			// null element, is rethrown wrapped in BuilderParserException.
			this.elements.add(elements);
		}catch(Exception e){
			throw new BuilderParserException(e);
		}
	}

	@Override
	public void addElements(LinkedList<Elements> elements) {
		this.elements = elements;
	}

	public String buildMessage() throws BuilderParserException{
		StringBuilder strXML = new StringBuilder("");
		for(int index = 0; index < elements.size(); index++){
			// A newline goes only between entries, so two elements give "A\nB" with no trailing
			// newline.
			if(index > 0) strXML.append("\n");
			if(elements.get(index) instanceof AVP){
				strXML.append(elements.get(index).toString());
			}else if (elements.get(index) instanceof GroupAVP){
				((GroupAVP)elements.get(index)).setTabCharacter("\t");
				strXML.append(elements.get(index).toString());
			}
		}
		return strXML.toString();
	}

}
