/*
 * Subclass of Parameter that adds no members of its own.
 */
package app.jobview;

import com.torrirel.data.Parameter;

public class ParameterItem extends Parameter {
}
