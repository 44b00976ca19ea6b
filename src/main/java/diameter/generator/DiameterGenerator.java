package diameter.generator;

import diameter.template.generator.SourceCodeComplier;
import diameter.template.generator.SourceCodeComplier.ETemplateMode;

/**************************************************************************************************************************/// <dt>Diameter Application's Source Code Generator</dt>
/**************************************************************************************************************************/public  class DiameterGenerator
{
	/**************************************************************************************************************************/// <dt>Main Entry Point</dt>
	/**************************************************************************************************************************/
	public static void main(String[] args)
	{
		// validate usage
		if (args.length < 2)
		{
			System.out.println("Proper Usage is: command <dictionary file> <target directory> [Custom Class Name]");
			System.exit(0);
		}
		// generate diamter application's source code
		else
		{
			// initialize internal variables
			ETemplateMode eTemplateMode = ETemplateMode.DIAMETER_DICTIONARY;
			// The first argument is the dictionary file named in the usage text, passed on as the
			// template path.
			String templatePath = args[0];
			String javaSourceCodePath = args[1];
			String customClassName = null;
			
			// use custom class name
			if (args.length > 2)
			{
				// get custom class name
				if (args[2] != null)
				{
					// Arguments from the command line are not null in a normal launch, so any
					// third argument switches to CUSTOM_TEMPLATE mode.
					eTemplateMode = ETemplateMode.CUSTOM_TEMPLATE;
					customClassName = args[2];
				}
			}
			
			// create and compile Java Source Code 
			SourceCodeComplier sourceCodeGenerator = new SourceCodeComplier();
			// customClassName stays null in DIAMETER_DICTIONARY mode.
			sourceCodeGenerator.execute(eTemplateMode.toString(), templatePath, javaSourceCodePath, customClassName);
		}
		
		// Ends the JVM as soon as execute returns, including any threads still running.
		System.exit(0);
	}
	
}
