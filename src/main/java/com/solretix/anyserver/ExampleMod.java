/*
 * Fetches a JSON server list from a web API when the client sets up, keeps the entries that suit
 * this client, and adds a "Random" button to the direct-join screen that writes one of them into
 * its edit box. The fetch runs on a background thread and replaces the contents of
 * compatibleServerList, which the button handler reads on each click. Entries are chosen in order
 * of preference: every valid entry in a development run, otherwise exact version matches,
 * otherwise "*" entries. Until the fetch finishes, the list stays empty and the button writes a
 * message instead of an address.
 */
package com.solretix.anyserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.versions.mcp.MCPVersion;

import org.slf4j.Logger;

@Mod(ExampleMod.MODID)
public class ExampleMod
{
    public static final String MODID = "examplemod";
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Random RANDOM = new Random();

    /**
     * Used only when the system property anyserver.apiUrl is unset, and read again on each fetch.
     */
    private static final String API_URL = "https://serverlist.example/api.php?ignore_hub=true&ignore_verified=true";

    private static final Gson GSON = new Gson();
    /**
     * Written by the background fetch and read on the render thread by the button; the
     * synchronized wrapper locks each single call, such as clear, addAll, size or get.
     */
    private static List<ServerInfo> compatibleServerList = Collections.synchronizedList(new ArrayList<>());

    // 适配 API 返回的 JSON 结构
    public record ServerInfo(String address, Integer port, String version) {}

    /**
     * Setup listeners go on the mod event bus, and the instance itself is also registered on the
     * Forge bus.
     */
    public ExampleMod()
    {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        // 注册客户端设置方法
        modEventBus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("AnyServer mod common setup complete.");
    }

    /**
     * The only caller of fetchServerList, so the list is filled only on the client; the call
     * returns at once because the request runs asynchronously.
     */
    private void clientSetup(final FMLClientSetupEvent event)
    {
        LOGGER.info("AnyServer mod client setup initiated. Fetching server list...");
        fetchServerList();
    }

    /**
     * Builds the request on the calling thread, then sends and parses it on the common pool used
     * by runAsync. Any failure is logged and leaves the list as it was.
     */
    private static void fetchServerList() {
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(System.getProperty("anyserver.apiUrl", API_URL)))
                .header("User-Agent", "Mozilla/5.0")
                .header("Accept", "application/json")
                .build();

        CompletableFuture.runAsync(() -> {
            try {
                // A blocking send is acceptable here because it runs inside the async task.
                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                // Only status 200 is accepted; any other code, including other 2xx codes, is
                // logged and the list is left unchanged.
                if (response.statusCode() == 200) {

                    LOGGER.info("Raw API Response: {}", response.body());

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ServerInfo elements instead of generic maps.
                    Type serverListType = new TypeToken<ArrayList<ServerInfo>>() {}.getType();
                    // 使用 ServerInfo record 结构进行解析
                    List<ServerInfo> allServers = GSON.fromJson(response.body(), serverListType);

                    // Gson's fromJson returns null for an empty body, which would otherwise fail
                    // on stream().
                    if (allServers == null) {
                        LOGGER.error("Failed to parse server list, result is null.");
                        return;
                    }

                    // 验证数据：过滤掉数据不完整的无效条目，防止出现空指针异常
                    List<ServerInfo> validServers = allServers.stream()
                            .filter(s -> s != null && s.address() != null && s.port() != null && s.version() != null)
                            .collect(Collectors.toList());

                    // The two counts differ by the number of null or incomplete entries dropped by
                    // the filter above.
                    LOGGER.info("Successfully parsed {} total servers, {} of which are valid entries.", allServers.size(), validServers.size());

                    // If this returned null, trim() below would throw, and the catch block would
                    // log the error with the list left unchanged.
                    String currentVersion = Minecraft.m_91087_().m_91388_();
                    LOGGER.info("Current Minecraft client version detected: '{}'", currentVersion);

                    // 开发者环境版本号是 "MOD_DEV"
                    boolean isDevEnvironment = "MOD_DEV".equals(currentVersion.trim());

                    // 版本匹配逻辑
                    if (isDevEnvironment) {
                        LOGGER.warn("Development environment detected. All valid servers will be considered compatible.");
                        compatibleServerList.clear();
                        compatibleServerList.addAll(validServers);
                    } else {
                        // Compared after trimming on both sides and ignoring case, so a server
                        // version of " 1.20.1 " matches a client version of "1.20.1".
                        String clientVer = MCPVersion.getMCVersion().trim();

                        // 找出所有版本精确匹配的服务器
                        List<ServerInfo> exactMatchServers = validServers.stream()
                                .filter(server -> clientVer.equalsIgnoreCase(server.version().trim()))
                                .collect(Collectors.toList());

                        // Exact matches replace wildcards entirely: with 3 exact and 5 "*"
                        // entries, the list holds only the 3 exact ones.
                        if (!exactMatchServers.isEmpty()) {
                            // 如果找到了精确匹配的服务器，就只使用它们
                            LOGGER.info("Found {} servers with an exact version match ('{}'). Using this priority list.", exactMatchServers.size(), clientVer);
                            compatibleServerList.clear();
                            compatibleServerList.addAll(exactMatchServers);
                        } else {
                            // 如果没有精确匹配的，才去寻找通配符 "*" 的服务器
                            LOGGER.warn("No servers found for version '{}'. Falling back to wildcard '*' servers.", clientVer);
                            // "*" must match exactly after trimming; entries with any other
                            // version are dropped.
                            List<ServerInfo> wildcardServers = validServers.stream()
                                    .filter(server -> "*".equals(server.version().trim()))
                                    .collect(Collectors.toList());

                            if (!wildcardServers.isEmpty()) {
                                LOGGER.info("Found {} wildcard servers.", wildcardServers.size());
                                compatibleServerList.clear();
                                compatibleServerList.addAll(wildcardServers);
                            } else {
                                // 如果连通配符都没有，则列表为空
                                LOGGER.error("No exact match or wildcard servers found. The compatible list will be empty.");
                                // The list ends up empty, so a click on the button writes the
                                // placeholder message.
                                compatibleServerList.clear();
                            }
                        }
                    }

                    LOGGER.info("Found {} compatible servers after filtering.", compatibleServerList.size());
                } else {
                    LOGGER.error("Failed to fetch server list. API responded with status code: {}", response.statusCode());
                }
            } catch (Exception e) {
                // Network, interruption, JSON and runtime errors all end here and nothing is
                // rethrown, so the future completes normally.
                LOGGER.error("An error occurred while processing the server list.", e);
            }
        });
    }

    /**
     * The static handlers are registered on the Forge bus for the client dist only.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents
    {
        /**
         * Runs after every screen initialises; only DirectJoinServerScreen gets the button.
         */
        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event)
        {
            // 检查被初始化的屏幕是否是 “直接连接” 屏幕
            if (event.getScreen() instanceof DirectJoinServerScreen screen)
            {
                // 定义按钮参数
                int buttonWidth = 200;
                int buttonHeight = 20;
                // Subtracting 100, half of buttonWidth, puts the button's midpoint at half of
                // f_96543_.
                int buttonX = screen.f_96543_ / 2 - 100;

                // 参考纵向位置，按钮放在其上方
                int referenceY = screen.f_96544_ / 4 + 96 + 12;
                // The button's bottom edge sits 8 pixels above referenceY: with f_96544_ = 240,
                // referenceY = 168 and randomButtonY = 140.
                int randomButtonY = referenceY - buttonHeight - 8;

                // The handler reads the list at click time, so a click made before the fetch
                // finishes gets the placeholder.
                Button randomServerButton = Button.m_253074_(Component.m_237113_("Random"), button -> {
                    if (!compatibleServerList.isEmpty())
                    {
                        // nextInt(size) gives an index from 0 to size - 1; the isEmpty check above
                        // keeps the bound above zero.
                        ServerInfo randomServer = compatibleServerList.get(RANDOM.nextInt(compatibleServerList.size()));
                        // For address "play.example" and port 25565 this gives
                        // "play.example:25565".
                        String serverAddress = randomServer.address() + ":" + randomServer.port();
                        LOGGER.info("Selected random server: {}", serverAddress);
                        setScreenIpText(screen, serverAddress);
                    } else {
                        LOGGER.warn("Random server button clicked, but compatible server list is empty!");
                        // The message is written into the same edit box as an address would be.
                        setScreenIpText(screen, "No compatible servers found.");
                    }
                }).m_252987_(buttonX, randomButtonY, buttonWidth, buttonHeight).m_253136_();

                // 将按钮添加到屏幕上
                event.addListener(randomServerButton);
            }
        }

        /**
         * Looks the field up again on each call; any failure is logged and leaves the box
         * unchanged.
         */
        private static void setScreenIpText(DirectJoinServerScreen screen, String text) {
            try {
                Field ipEditField = findEditBoxField(DirectJoinServerScreen.class);
                // Lets get read the field even if it is not public.
                ipEditField.setAccessible(true);
                EditBox ipEdit = (EditBox) ipEditField.get(screen);
                ipEdit.m_94144_(text);
            } catch (Exception e) {
                LOGGER.error("Failed to set server IP using reflection!", e);
            }
        }

        /**
         * Returns the first declared field whose type is exactly EditBox; subclasses of EditBox
         * and fields inherited from superclasses are not matched. getDeclaredFields returns fields
         * in no particular order, so with several such fields the one chosen is not fixed.
         */
        private static Field findEditBoxField(Class<?> clazz) throws NoSuchFieldException {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getType().equals(EditBox.class)) return field;
            }
            // Thrown when no field matches; setScreenIpText catches and logs it.
            throw new NoSuchFieldException("Could not find field of type EditBox in class " + clazz.getName());
        }
    }
}
