// Loader stand-in.
package net.neoforged.neoforge.transfer;

public interface ResourceHandler<T> {
	int size();

	T getResource(int index);

	int insert(int index, T resource, int amount, net.neoforged.neoforge.transfer.transaction.Transaction transaction);
}
