/*
 * Offers a JDBC connection template built from the drivers that can actually be loaded.
 * probeDrivers tries to load each known driver class and publishes the ones found to SQLDrivers as
 * two index-aligned arrays of keys and labels. run calls it first, then opens a DriverDialog over
 * a new SQLDrivers. On OK, it maps the chosen key to a driver class, a URL template and optional
 * session properties. connect then builds an SQLConnection from these and hands it to the
 * ConnectionPanel to show.
 */
package app.action;

import app.ui.ConnectionPanel;
import app.ui.DriverDialog;

import com.torrirel.data.SQLConnection;
import com.torrirel.data.SQLDrivers;
import com.torrirel.data.SQLSessionProperty;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * Menu action that lets the user pick a loadable JDBC driver and fills the connection panel with a
 * matching template.
 */
public class DriverSuggestAction extends Action {

	/**
	 * Cast from the ApplicationWindow passed in, so the constructor fails with ClassCastException
	 * for any other window type.
	 */
	com.torrirel.TorriRelWindow window;
	
	/**
	 * Panel that both reads (saveConnection) and displays (showConnection) the connection built in
	 * connect.
	 */
	ConnectionPanel				panel;
	int 						count;
	
	public DriverSuggestAction(ApplicationWindow window, ConnectionPanel panel) {
		
		this.window = (com.torrirel.TorriRelWindow)window;
		this.panel = panel;
	    this.count = count;
	    setText("SQLDriver Vorschlag");
	    setImageDescriptor(ImageContainer.getImageDescriptor("folder"));
		
	}

	/**
	 * Keeps vdescription and vdrivers index-aligned: every successful load adds exactly one label
	 * and one key, or two for Oracle. If only the H2 and MySQL classes load, the result is keys
	 * ["h2","mysql"] and labels ["H2","MySql"].
	 */
	public void probeDrivers() {
		
		Vector vdescription = new Vector();
		Vector vdrivers = new Vector();
		
		// Offer only the JDBC drivers that can be loaded from the classpath
		String driver = "org.apache.derby.jdbc.EmbeddedDriver";
		try {

			// Class.forName both tests for the class and registers the driver; a
			// ClassNotFoundException just leaves this driver out of the list.
			Class.forName(driver);
			vdescription.add("Apache Derby - Single");
			vdrivers.add("derby-single");

		} catch(ClassNotFoundException ce) {
		}		

		driver = "org.apache.derby.jdbc.ClientDriver";
		try {

			Class.forName(driver);
			vdescription.add("Apache Derby - Server");
			vdrivers.add("derby-server");

		} catch(ClassNotFoundException ce) {
		}		

		driver = "org.h2.Driver";
		try {

			Class.forName(driver);
			vdescription.add("H2");
			vdrivers.add("h2");

		} catch(ClassNotFoundException ce) {
		}		

		// One driver class backs two entries, so a loaded Oracle driver adds two key/label pairs.
		driver = "oracle.jdbc.driver.OracleDriver";
		try {

			Class.forName(driver);
			vdescription.add("Oracle OCI-Treiber");
			vdrivers.add("oracle-oci");
			vdescription.add("Oracle Thin Treiber");
			vdrivers.add("oracle-thin");

		} catch(ClassNotFoundException ce) {
		}		

		driver = "com.sybase.jdbc3.jdbc.SybDriver";
		try {

			Class.forName(driver);
			vdescription.add("Sybase");
			vdrivers.add("sybase");

		} catch(ClassNotFoundException ce) {
		}		

		driver = "com.mysql.jdbc.Driver";
		try {

			Class.forName(driver);
			vdescription.add("MySql");
			vdrivers.add("mysql");

		} catch(ClassNotFoundException ce) {
		}		

		driver = "net.sourceforge.jtds.jdbc.Driver";
		try {

			Class.forName(driver);
			vdescription.add("Microsoft SQL Server");
			vdrivers.add("sqlserver");

		} catch(ClassNotFoundException ce) {
		}
				
		// Copies the vectors into plain arrays of equal length; with no loadable driver both
		// arrays are empty.
		String[] driver_values = new String[vdrivers.size()];
		String[] driver_labels = new String[vdrivers.size()];
		for(int i=0;i<vdrivers.size();i++) {
			driver_values[i] = (String)vdrivers.get(i);
			driver_labels[i] = (String)vdescription.get(i);
		}
		// Stored through static setters, so the arrays are in place before run creates the
		// SQLDrivers and the dialog.
		SQLDrivers.setDriverValues(driver_values);
		SQLDrivers.setDriverLabels(driver_labels);
		
	}
	
	public void run() {

		// Must come first so the dialog offers only drivers found on the current classpath.
		probeDrivers();
		
		SQLDrivers drivers = new SQLDrivers();
		DriverDialog dlg = new DriverDialog(window.getShell(), window, drivers, window.getModel());
		// Nothing is changed unless the dialog returns OK.
		if(dlg.open()==ApplicationWindow.OK) { 

			Vector vsession = new Vector();
			
			// The keys tested here are those added in probeDrivers. They are distinct, so at most
			// one branch runs, and an unknown key leaves the panel untouched.
			if(drivers.getDriver_asString().equals("derby-single")) {

				// The embedded Derby, Derby server and H2 branches add a create=true session
				// property. The other branches pass the empty vector.
				vsession.add(new SQLSessionProperty("create","true"));
				connect("org.apache.derby.jdbc.EmbeddedDriver","jdbc:derby:db",vsession);				
				
			}

			if(drivers.getDriver_asString().equals("derby-server")) {

				vsession.add(new SQLSessionProperty("create","true"));
				connect("org.apache.derby.jdbc.ClientDriver","jdbc:derby://localhost:1527/db",vsession);				
				
			}

			if(drivers.getDriver_asString().equals("h2")) {

				vsession.add(new SQLSessionProperty("create","true"));
				connect("org.h2.Driver", "jdbc:h2:db", vsession);
				
			}
			
			if(drivers.getDriver_asString().equals("oracle-oci")) {

				connect("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:oci8:@DBNAME.WORLD", vsession);
				
			}
			
			if(drivers.getDriver_asString().equals("oracle-thin")) {

				connect("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@hostname:1521:SID", vsession);
				
			}
			
			if(drivers.getDriver_asString().equals("sybase")) {

				connect("com.sybase.jdbc3.jdbc.SybDriver", "jdbc:sybase:Tds:hostname:8000/dbname", vsession);
				
			}

			if(drivers.getDriver_asString().equals("mysql")) {

				connect("com.mysql.jdbc.Driver", "jdbc:mysql://hostname:3306/dbname", vsession);
				
			}

			if(drivers.getDriver_asString().equals("sqlserver")) {

				connect("net.sourceforge.jtds.jdbc.Driver", "jdbc:jtds:sqlserver://hostname:1433/dbname", vsession);
				
			}
			
		}
		
	}

	/**
	 * saveConnection runs before the setters, so driver, URL and session properties override
	 * whatever it put on con. Every other field keeps the value it set. The new Vector passed to
	 * it is discarded.
	 */
	private void connect(String driver, String url, Vector vsession) {
		
		SQLConnection con = new SQLConnection();		
		panel.saveConnection(con, window.getModel(), new Vector());
		con.setDriver(driver);
		con.setUrl(url);
		con.setSessionProperty(vsession);
		panel.showConnection(con, window.getModel());
		
	}
	
}
