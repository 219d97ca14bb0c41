package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus. */
public interface IEventBus
{
    /** Listens for the consumer's event type. */
    <T> void addListener(Consumer<T> listener);

    /** Listens with an object's @SubscribeEvent methods, or a Class's static ones. */
    void register(Object target);

    /** Calls every listener whose event type the event is an instance of. */
    void post(Object event);
}
