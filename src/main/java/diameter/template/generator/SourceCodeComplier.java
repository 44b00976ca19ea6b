package diameter.template.generator;

public class SourceCodeComplier {

	/**
	 * Enum template mode define indicate that what kind of template mode is (Diameter dictionary or custom template)
	 * 
	 */
	public enum ETemplateMode {
		DIAMETER_DICTIONARY, CUSTOM_TEMPLATE
	}

	/**
	 * eTemplateMode must be an exact constant name such as "CUSTOM_TEMPLATE"; anything else throws
	 * IllegalArgumentException. customClassName is used only in custom template mode.
	 */
	public void execute(String eTemplateMode, String templateFile, String javaSourceCodeDir, String customClassName) {

		ETemplateMode templateMode = Enum.valueOf(ETemplateMode.class, eTemplateMode);

		switch (templateMode) {
		case DIAMETER_DICTIONARY:
			new DiameterDictionary(templateFile, javaSourceCodeDir).execute();
			break;
		case CUSTOM_TEMPLATE:
			new CustomMessage(templateFile, javaSourceCodeDir, customClassName).execute();
			break;
		}
	}

}
