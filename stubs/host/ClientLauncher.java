package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import com.solretix.anyserver.ExampleMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Plays the host: starts the client stand-in as the Forge client would, loads the mod and drives its screen. */
public class ClientLauncher
{
    /** Argument: the launched version. Opens Direct Connect, then presses Random for each line of input. */
    public static void main(String[] args) throws Exception
    {
        load(args.length > 0 ? args[0] : "MOD_DEV");
        DirectJoinServerScreen screen = open(new DirectJoinServerScreen());
        screen.widgets.forEach(System.out::println);
        Button random = (Button) screen.widgets.get(0);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        while (input.readLine() != null)
        {
            random.onPress();
            System.out.println("Address field: " + screen.address());
        }
    }

    /** Starts the client as the version, loads the mod as Forge does, runs setup and waits for its background work. */
    public static void load(String version) throws InterruptedException
    {
        new Minecraft(version);
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext();
        new ExampleMod();
        for (Class<?> nested : ExampleMod.class.getDeclaredClasses())
        {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
            {
                MinecraftForge.EVENT_BUS.register(nested);
            }
        }
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        // With a common pool of one thread, CompletableFuture runs each task on a new thread; wait 20 s at most.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (!thread.isDaemon() && !before.contains(thread))
            {
                thread.join(Math.max(1, TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime())));
            }
        }
        ForkJoinPool.commonPool().awaitQuiescence(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    /** Opens a screen 400 wide and 240 high and posts its ScreenEvent.Init.Post on the game's bus. */
    public static <S extends Screen> S open(S screen)
    {
        screen.f_96543_ = 400;
        screen.f_96544_ = 240;
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        return screen;
    }
}
