/*
 * Forge's post returns whether the event was cancelled; this returns nothing.
 */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus. */
public interface IEventBus
{
    <T> void addListener(Consumer<T> listener);

    void register(Object target);

    void post(Object event);
}
