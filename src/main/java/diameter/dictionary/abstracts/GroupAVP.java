package diameter.dictionary.abstracts;

import java.util.HashMap;
import java.util.LinkedList;

/**************************************************************************************************************************/// <dt>Diameter Applicatin가 사용하는 Dictionary를 Handling</dt>
/**************************************************************************************************************************/public abstract class GroupAVP extends Elements {
	/**
	 * @brief groupAVP
	 */
	private LinkedList<Elements> groupAVP = new LinkedList<Elements>();

	/**
	 * @brief tabChar
	 */
	private String tabChar = "";
	
	/**
	 * @brief hasMoreElement
	 */
	private HashMap<String, Boolean> hasMoreElement = new HashMap<String, Boolean>();
	
	/**
	 * @brief : setTabCharacter(...)
	 * 
	 * @param _tabChar : a tab character
	 */
	public void setTabCharacter(String _tabChar) {
		this.tabChar = _tabChar;
	}
	
	/**
	 * @brief : addElement(...)
	 * 
	 * @param elements : an element
	 */
	public void addElement(Elements elements) 
	{
		// validate multiplicity of element
		switch (elements.getElementMultiplicity()) 
		{
			// Multiplicity breaches are only printed as warnings. Every element is still appended
			// to the list below, whatever its multiplicity.
			case NOT_BE_PRESENT: 
			{
				System.out.println("!!! WARNING... Element : <" + elements.getElementName() + "> " + elements.getElementMultiplicity().getDescription());
				break;
			}
			case ZERO_OR_ONE: 
			{
				// Repeats are tracked by element name, so two distinct elements with the same name
				// count as a second instance. Only the first is recorded.
				if (this.hasMoreElement.containsKey(elements.getElementName()) == true) {
					System.out.println("!!! WARNING... Element : <" + elements.getElementName() + "> " + elements.getElementMultiplicity().getDescription());
				}
				else {
					this.hasMoreElement.put(elements.getElementName(), true);
				}
				break;
			}
			// ONE gets the same check as ZERO_OR_ONE: a second instance is reported, but an absent
			// one never is. ONE_OR_MORE and ZERO_OR_MORE go unchecked.
			case ONE: 
			{
				if (this.hasMoreElement.containsKey(elements.getElementName()) == true) {
					System.out.println("!!! WARNING... Element : <" + elements.getElementName() + "> " + elements.getElementMultiplicity().getDescription());
				}
				else {
					this.hasMoreElement.put(elements.getElementName(), true);
				}
				break;
			}
			default: {
				break;
			}
		}
		
		// add element
		this.groupAVP.add(elements);
		return;
	}
	

	/**
	 * @brief : getGroupAVP()
	 * 
	 * @return group avp's elements
	 */
	public LinkedList<Elements> getGroupAVP() {
		return this.groupAVP;
	}

	/**
	 * @brief : toString()
	 * 
	 * @return xml representation of the group avp
	 */
	@Override
	public String toString() {
		StringBuilder strXML = new StringBuilder("");

		strXML.append("<").append(getElementName()).append(">");
		
		// Each child is indented with this group's prefix, and a nested group gets one more tab.
		// An element that is neither GroupAVP nor AVP adds only a line break and indent.
		for (Elements aGroupAVP : this.groupAVP) {
			strXML.append("\n");
	
			// set tab character
			strXML.append(this.tabChar);
			
			// in case of GroupAVP
			if (aGroupAVP instanceof GroupAVP) {
				((GroupAVP) aGroupAVP).setTabCharacter(this.tabChar + "\t");
				
				// Setting the child's prefix changes the child itself, and its toString then
				// strips that tab again.
				strXML.append(aGroupAVP.toString());
			}
			// in case of AVP
			else if (aGroupAVP instanceof AVP) {
				strXML.append(aGroupAVP.toString());
			}
		} // end for

	    // unset tab character
	    this.setTabCharacter(this.tabChar.replaceFirst("\t", ""));

		// One tab was removed from tabChar just above, so the closing tag lines up with the
		// opening tag the parent indented. For example, children at "\t\t" get a closing tag at
		// "\t".
		strXML.append("\n");
		strXML.append(this.tabChar).append("</").append(getElementName()).append(">");
		return strXML.toString();
	}
}
