// Stand-in for the Office COM bridge (jcw.ms.VBIDE): the modules of a VBA project.
package jcw.ms.VBIDE;

import com.inzoom.comjni.ComJniException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class VBComponents {

	private final List<VBComponent> components = new ArrayList<>();

	// reads the module file now (the caller deletes it afterwards); the module is named after the file
	public VBComponent import_(String fileName) {
		File file = new File(fileName);
		String code;
		try {
			code = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
		} catch (IOException e) {
			throw new ComJniException("cannot import " + fileName + ": " + e.getMessage(), e);
		}
		String name = file.getName().replaceFirst("\\.[^.]*$", "");
		VBComponent component = new VBComponent(name, code);
		components.add(component);
		return component;
	}

	public void remove(VBComponent component) {
		if (component == null || !components.remove(component)) {
			throw new ComJniException("the module is not in this project");
		}
	}
}
