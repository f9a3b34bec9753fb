/*
 * Holds one directed edge between two commands for the graph; a null source marks a command drawn
 * without a predecessor.
 */
package app.jobview;

import com.torrirel.data.Command;

public class CommandEdge {

	Command source;
	Command destination;

	public CommandEdge(Command source, Command destination) {
		this.source = source;
		this.destination = destination;
	}

	/**
	 * @return Returns the destination.
	 */
	public Command getDestination() {
		return destination;
	}

	/**
	 * @return Returns the source.
	 */
	public Command getSource() {
		return source;
	}
}
