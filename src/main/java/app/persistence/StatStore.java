/*
 * Contract for loading a job-statistics object from a named file and saving one back in a chosen
 * charset.
 */
package app.persistence;

import com.torrirel.ActionStateUpdater;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface StatStore {
	Object load(String fname, Class baseSqlJob, ActionStateUpdater actionStateUpdater) throws IOException, ParserConfigurationException, SAXException;

	void save(Object s, String fname, Charset charset) throws IOException;

}
