package com.torrirel;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** starts the program as a user does (TorriRelWindow.main on a job file) and runs code in its UI thread */
public class WindowRunner {

	private final Thread thread;
	private Display display;
	public TorriRelWindow window;

	public WindowRunner(String jobFile) throws Exception {
		// Daemon thread, so a UI loop that does not end cannot keep the test JVM alive.
		thread = new Thread(() -> TorriRelWindow.main(new String[] { jobFile }), "ui");
		thread.setDaemon(true);
		thread.start();
		// This polls for at most 300 × 100 ms = 30 s. If no visible shell holding a TorriRelWindow
		// appears, window stays null.
		for (int i = 0; i < 300 && window == null; i++) {
			Thread.sleep(100);
			display = Display.findDisplay(thread);
			if (display != null) window = call(() -> {
				for (Shell shell : display.getShells())
					if (shell.getData() instanceof TorriRelWindow && shell.isVisible()) return (TorriRelWindow) shell.getData();
				return null;
			});
		}
	}

	public <T> T call(Callable<T> code) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		// syncExec blocks the test thread until the UI thread has run the code.
		display.syncExec(() -> {
			try {
				result.set(code.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		// A checked or runtime exception from the UI thread is rethrown here, wrapped. Errors are
		// not caught.
		if (failure.get() != null) throw new IllegalStateException(failure.get());
		return result.get();
	}

	/** waits in the test thread while the UI thread goes on */
	public void waitFor(Callable<Boolean> condition) throws Exception {
		// After 30 s this returns without failing, even if the condition is still false.
		for (int i = 0; i < 300 && !call(condition); i++) Thread.sleep(100);
	}

	/** the first control of the type below the composite that passes the check */
	public static <T extends Control> T find(Composite parent, Class<T> type, java.util.function.Predicate<T> check) {
		// Depth first: a control is checked before its children, and children before later
		// siblings.
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && check.test(type.cast(child))) return type.cast(child);
			if (child instanceof Composite) {
				T found = find((Composite) child, type, check);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** ends the program without its questions (a run changes the job's run data, so closing would ask to save) */
	public void close() throws Exception {
		// asyncExec, because disposing the shell ends the UI loop; join gives up after 30 s.
		display.asyncExec(() -> window.getShell().dispose());
		thread.join(30000);
	}
}
