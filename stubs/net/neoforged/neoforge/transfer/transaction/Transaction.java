// Loader stand-in.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;

/** Closing without a commit undoes every change, last first. */
public class Transaction implements AutoCloseable {
	private final ArrayList<Runnable> rollbacks = new ArrayList<>();
	private boolean committed;

	public static Transaction openRoot() { return new Transaction(); }

	public void onRollback(Runnable rollback) { rollbacks.add(0, rollback); }

	public void commit() { committed = true; }

	public void close() { if (!committed) rollbacks.forEach(Runnable::run); }
}
