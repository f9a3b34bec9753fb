/*
 * Renders a job text as a FreeMarker template whose model holds the job's parameters by id plus
 * the api and util helpers, with the job's macros placed in front of the text; any failure is
 * logged and the caller's fallback is returned.
 */
package com.torrirel.kernel;

import app.template.TemplateUtilMethods;

import com.torrirel.data.Macro;
import com.torrirel.data.Parameter;
import com.torrirel.data.SqlJob;
import com.torrirel.log.LogHelper;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

/** evaluates the job's texts (file names, conditions, connections ...) as FreeMarker templates */
public class TorriRelCompiler {

  /**
   * One configuration shared by every call and every thread.
   */
  private static final Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);

  /**
   * @return the evaluated template; the fallback if it fails
   */
  public String evalFreeMarker(String template, String fallback, SqlJob job) {
    if (template == null) {
      return fallback;
    }
    HashMap model = new HashMap();
    model.put("api", new CompilerAPI(job, this));
    model.put("util", new TemplateUtilMethods());
    StringBuffer macros = new StringBuffer();
    if (job != null) {
      for (int i = 0; i < job.getParameterCount(); i++) {
        Parameter p = job.getParameter(i);
        // Put after api and util, so a parameter with either id replaces that helper.
        model.put(p.getId(), p.getVal());
      }
      for (int i = 0; i < job.getMacroCount(); i++) {
        Macro m = job.getMacro(i);
        // A macro with id row, args a b and body ${a} becomes <#macro row a b>${a}</#macro>,
        // defined before the template text uses it.
        macros.append("<#macro " + m.getId() + " " + m.getArgs() + ">" + m.getBody() + "</#macro>");
      }
    }
    try {
      Template t = new Template("template", new StringReader(macros + template), configuration);
      StringWriter out = new StringWriter();
      t.process(model, out);
      return out.toString();
    } catch (Exception e) {
      LogHelper.logError(196, job, "CPL", "Logger.CPL.error_template", template, e.getLocalizedMessage(), e);
      return fallback;
    }
  }
}
