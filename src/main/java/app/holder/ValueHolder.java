/*
 * Exposes a value of type T directly and as a coroutine Flow.
 */
package app.holder;

public interface ValueHolder<T> {

    kotlinx.coroutines.flow.Flow<T> flow();

    T get();
}
