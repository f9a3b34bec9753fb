/*
 * A FreeMarker method whose first argument picks the operation: string length, upper-casing the
 * second argument, or the current time.
 */
package app.template;

import freemarker.template.SimpleNumber;
import freemarker.template.TemplateMethodModel;

import java.util.Date;
import java.util.List;

public class TemplateUtilMethods implements TemplateMethodModel {
	public TemplateUtilMethods() {
	}

	public Object exec(List args) {
		if (args.get(0).equals("length")) 
			return new SimpleNumber(args.get(1).toString().length());	
		else if (args.get(0).equals("toUpperCase")) 
			return args.get(1).toString().toUpperCase();	
		else if (args.get(0).equals("currentTime")) {
			return new Date();	
		}
		// An unrecognised operation name returns a fixed marker string instead of throwing.
		return "#falscher Aufruf#";
	}


}
