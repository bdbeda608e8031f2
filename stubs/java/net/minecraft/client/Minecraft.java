// Stand-in for the Minecraft 1.21.1 client with its integrated server: a plain host that loads
// the mods (through the stand-in FML loader), holds the player and the open screen, and turns
// mouse input, frames and ticks into the screen events NeoForge posts.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/** The client: a single-player world whose client and server players share one inventory and menu. */
public class Minecraft {

    private static Minecraft instance;

    public final Font font = new Font();
    public final Path gameDirectory;
    public final Map<String, ModContainer> mods;
    @Nullable public LocalPlayer player;
    @Nullable public Screen screen;
    @Nullable public MultiPlayerGameMode gameMode;
    /** Held keys the host can set. */
    public boolean shiftDown;
    /** The GUI-scaled window size. */
    public int width = 427;
    public int height = 240;
    private Level level;
    private ServerPlayer serverPlayer;
    private double mouseX;
    private double mouseY;

    private Minecraft(Path gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.mods = ModLoader.load(gameDirectory);
    }

    /** Starts the client and loads the mods; configs are in gameDirectory/config. */
    public static Minecraft start(Path gameDirectory) {
        return new Minecraft(gameDirectory);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joins a new single-player world with a survival player. */
    public void joinWorld() {
        level = new Level(new RegistryAccess());
        Inventory inventory = new Inventory();
        InventoryMenu menu = new InventoryMenu(inventory);
        UUID uuid = UUID.randomUUID();
        player = new LocalPlayer(level, uuid, inventory, menu);
        serverPlayer = new ServerPlayer(level, uuid, inventory, menu);
        gameMode = new MultiPlayerGameMode();
    }

    public Level level() { return level; }
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    public void setCreative(boolean creative) {
        player.setCreative(creative);
        serverPlayer.setCreative(creative);
    }

    /** Opens the player's inventory: the creative one in creative mode. */
    public void openInventory() {
        setScreen(player.isCreative() ? new CreativeModeInventoryScreen(player) : new InventoryScreen(player));
    }

    /** The mod list's Config button for the mod. */
    public void openConfigScreen(String modId) {
        ModContainer mod = mods.get(modId);
        mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(f -> setScreen(f.createScreen(mod, screen)));
    }

    public void setScreen(@Nullable Screen newScreen) {
        screen = newScreen;
        if (newScreen == null) return;
        newScreen.init(this, width, height);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(newScreen));
    }

    /** Draws a frame at the mouse position and returns what was drawn. */
    public GuiGraphics frame() {
        GuiGraphics gui = new GuiGraphics();
        if (screen == null) return gui;
        screen.render(gui, (int) mouseX, (int) mouseY, 0f);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, gui, (int) mouseX, (int) mouseY, 0f));
        return gui;
    }

    /** One game tick: the world's clock, then the client tick event. */
    public void tick() {
        level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void moveMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    public void press(double x, double y, int button) {
        moveMouse(x, y);
        if (!cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) screen.mouseClicked(x, y, button);
    }

    public void release(double x, double y, int button) {
        moveMouse(x, y);
        if (!cancelled(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, button))) screen.mouseReleased(x, y, button);
    }

    /** Moves the mouse with the button held, from the last position. */
    public void drag(double x, double y, int button) {
        double dx = x - mouseX;
        double dy = y - mouseY;
        moveMouse(x, y);
        if (!cancelled(new ScreenEvent.MouseDragged.Pre(screen, x, y, button, dx, dy))) screen.mouseDragged(x, y, button, dx, dy);
    }

    public void scroll(double x, double y, double deltaY) {
        moveMouse(x, y);
        if (!cancelled(new ScreenEvent.MouseScrolled.Pre(screen, x, y, 0, deltaY))) screen.mouseScrolled(x, y, 0, deltaY);
    }

    private static <T extends Event & ICancellableEvent> boolean cancelled(T event) {
        return NeoForge.EVENT_BUS.post(event).isCanceled();
    }
}
