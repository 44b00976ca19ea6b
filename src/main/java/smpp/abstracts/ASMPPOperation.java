/*
 * Turns a subclass's declared mandatory and optional parameters into XML-like text, and reads such
 * text back into the same parameter objects. Subclasses supply the two ordered lists. buildMessage
 * walks these lists and writes each value as a value attribute. parseMessage finds each block by
 * regex and stores the matched attribute text through setValue. The parameter objects are the
 * shared state: build reads their values and parse overwrites them, so only parameters already in
 * the lists can be read back.
 */
package smpp.abstracts;

import ec02.data.interfaces.IMessageBuilder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import smpp.interfaces.IMultiParameter;
import smpp.interfaces.IParameters;
import smpp.interfaces.ISingleParameter;

public abstract class ASMPPOperation implements IMessageBuilder {
	
	/**
	 * Line break written before each top-level element and closing tag; children of a
	 * multi-parameter use tabCharMulti, a line break plus a tab.
	 */
	private String tabCharSingle = "\n";
	private String tabCharMulti = "\n\t";

	/**
	 * Values are written with &, ", < and > as entities, and parseMessage reads them back.
	 */
	private static String escape(String value) {
		// The ampersand is replaced first, since replacing it later would turn the ampersands of
		// the new entities into &amp; again; for example a<b becomes a&lt;b.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * The output starts directly with the mandatory tag, while the optional block starts with a
	 * line break even when no mandatory block was written. One mandatory single parameter a with
	 * value 1 and no optionals gives "<mandatory>\n<a value=\"1\"/>\n</mandatory>". A null or
	 * empty list writes no block, so two empty lists give an empty string.
	 */
	public String buildMessage() {
	
		String mandatoryValue = null;
		String optionalValue = null;
		
		StringBuilder smppMessage = new StringBuilder("");
		
		if(getMandatoryParameters()!=null && !getMandatoryParameters().isEmpty())
		{
			smppMessage.append("<mandatory>");

			for (IParameters mandatoryDeclaredObj : getMandatoryParameters()) {
				
				// A mandatory multi-parameter is written even when none of its children has a
				// value; each child must be an ISingleParameter or the cast throws.
				if(mandatoryDeclaredObj instanceof IMultiParameter) {
					smppMessage.append(tabCharSingle).append("<").append(mandatoryDeclaredObj.getParamName()).append(">");
					
					Iterator<Map.Entry<String, IParameters>> i  = ((IMultiParameter)mandatoryDeclaredObj).getParameters().entrySet().iterator();
					while(i.hasNext()) {
					Map.Entry<String, IParameters> entry = i.next();
						mandatoryValue = ((ISingleParameter)entry.getValue()).getValue();
						smppMessage.append(tabCharMulti).append("<").append(entry.getValue().getParamName()).append(" value=\"");
						// A null mandatory value is still written, as an empty value attribute.
						if(mandatoryValue!=null) {
							smppMessage.append(escape(mandatoryValue)).append("\"");
						} else {
							smppMessage.append("\"");
						}
						smppMessage.append("/>");
					}
					
					smppMessage.append(tabCharSingle).append("</").append(mandatoryDeclaredObj.getParamName()).append(">");


				} else if(mandatoryDeclaredObj instanceof ISingleParameter){
					
					mandatoryValue = ((ISingleParameter)mandatoryDeclaredObj).getValue();
					smppMessage.append(tabCharSingle).append("<").append(mandatoryDeclaredObj.getParamName()).append(" value=\"");
					if(mandatoryValue!=null) {
						smppMessage.append(escape(mandatoryValue)).append("\"");
					} else {
						smppMessage.append("\"");
					}
					smppMessage.append("/>");
				}
			}
			
			smppMessage.append(tabCharSingle).append("</mandatory>");
		}
		
		
		if(getOptionalParameters()!=null && !getOptionalParameters().isEmpty())
		{
			smppMessage.append(tabCharSingle).append("<optional>");

			for (IParameters optionalDeclaredObj : getOptionalParameters()) {
				if(optionalDeclaredObj instanceof IMultiParameter) {
					
					// Children are collected apart so the wrapper element can be left out when no
					// child has a value.
					StringBuilder childElementMessage = new StringBuilder("");

					Iterator<Map.Entry<String, IParameters>> i  = ((IMultiParameter)optionalDeclaredObj).getParameters().entrySet().iterator();
					while(i.hasNext()) {
					Map.Entry<String, IParameters> entry = i.next();
						optionalValue = ((ISingleParameter)entry.getValue()).getValue();
						// Unlike mandatory ones, optional values that are null are left out
						// entirely.
						if(optionalValue!=null) {
							childElementMessage.append(tabCharMulti).append("<").append(entry.getValue().getParamName()).append(" value=\"")
																.append(escape(optionalValue)).append("\"")
																.append("/>");
						}
					}
					
					if(childElementMessage!=null && !childElementMessage.toString().equals("")) {
						smppMessage.append(tabCharSingle).append("<").append(optionalDeclaredObj.getParamName()).append(">")
																.append(childElementMessage)
																.append(tabCharSingle).append("</").append(optionalDeclaredObj.getParamName()).append(">");					}

				} else if(optionalDeclaredObj instanceof ISingleParameter){
					
					optionalValue = ((ISingleParameter)optionalDeclaredObj).getValue();
					if(optionalValue!=null) {
						smppMessage.append(tabCharSingle).append("<").append(optionalDeclaredObj.getParamName()).append(" value=\"")
												.append(escape(optionalValue)).append("\"")
												.append("/>");
					}

				}
			}
			
			smppMessage.append(tabCharSingle).append("</optional>");
			
		}

		return smppMessage.toString();
	}
	
	/**
	 * Only the first mandatory and the first optional block are read, case-insensitively and
	 * across line breaks; a parameter whose element is not found keeps its current value.
	 */
	public void parseMessage(String smppMessage) {

		String mandatoryPattern = "(?is)<mandatory>.*?</mandatory>";
		Pattern pMandatory = Pattern.compile(mandatoryPattern);
		Matcher mMandatory = pMandatory.matcher(smppMessage);

		if (mMandatory.find()) {
			String mandatoryElement = mMandatory.group();
			for (IParameters mandatoryParam : getMandatoryParameters()) {
				parseMessage(mandatoryElement, mandatoryParam);
			}
			
			// The optional block is then searched in the text with every mandatory block removed.
			smppMessage = smppMessage.replaceAll(mandatoryPattern, "");
		}

		String optionalPattern = "(?is)<optional>.*?</optional>";
		Pattern pOptional = Pattern.compile(optionalPattern);
		Matcher mOptional = pOptional.matcher(smppMessage);

		if (mOptional.find()) {
			String optionalElement = mOptional.group();
			for (IParameters optionalParam : getOptionalParameters()) {
				parseMessage(optionalElement, optionalParam);
			}
		}

	}
	
	
	protected void parseMessage(String smppMessage, IParameters parameter) {
		String attrPattern, attrValue;

		if (parameter instanceof IMultiParameter) {
			System.out.println("TODO : <" + parameter.getParamName() + "> is-a IMultiParameter");

			// Only the first element with this name is used; its own open and close tags are
			// stripped, and each child is parsed within what remains.
			attrPattern = "(?is)<" + parameter.getParamName() + ">.*?</"+ parameter.getParamName() + ">";
			Pattern pChild = Pattern.compile(attrPattern);
			Matcher mChild = pChild.matcher(smppMessage);

			if (mChild.find()) {
				String childElementString = mChild.group().replaceAll("</?"+ parameter.getParamName() + ">", "");
				System.out.println("Child : ElementString :" + childElementString);

				Iterator<Map.Entry<String, IParameters>> i  = ((IMultiParameter)parameter).getParameters().entrySet().iterator();
				while(i.hasNext()) {
					Map.Entry<String, IParameters> entry = i.next();
						parseMessage(childElementString, entry.getValue());
				}
			}
		} else if (parameter instanceof ISingleParameter) {
			System.out.println("TODO : <" + parameter.getParamName() + "> is-a ISingleParameter");
			
			// Whitespace is required after the name, so parameter a does not match an element
			// named ab. The value runs to the next double quote, which escape keeps out of values
			// written by buildMessage.
			attrPattern = "(?is)<" + parameter.getParamName() + "\\s{1,}value\\s{0,}\\=\\s{0,}\".*?\"";
			Pattern pAttr = Pattern.compile(attrPattern);
			Matcher mAttr = pAttr.matcher(smppMessage);
			
			if (mAttr.find()) {
				attrValue = mAttr.group().replaceAll("(?is)<"+ parameter.getParamName() + "\\s{1,}value\\s{0,}\\=\\s{0,}\"|\"", "");
				// &amp; is decoded last so that a written &amp;lt; returns to &lt; rather than to
				// <.
				attrValue = attrValue.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
				System.out.println("attribute value=" + attrValue);
				
				if(parameter instanceof ISingleParameter) {
					((ISingleParameter)parameter).setValue(attrValue);
				}
			}

		}
	}
	
	/**
	 * The order of these lists sets the order in which buildMessage writes elements.
	 */
	public abstract LinkedList<IParameters> getMandatoryParameters();

	public abstract LinkedList<IParameters> getOptionalParameters();

}
