/*
 * Drives the panel through each job it does for a player, every test on a client started fresh in
 * its own temporary game folder by the inherited setup. Tests act only through the client's input
 * calls (press, drag, release, scroll, tick) or by sending packets. They then read back what the
 * frame draws, the action-bar message, the last played sound, the inventory and the config file.
 * The field mc is replaced whenever a test restarts the client, so later reads see the new session
 * while the folder and its saved config carry over.
 */
package org.dramelio.modularshootpanel;

import static example.ExampleSession.BARREL;
import static example.ExampleSession.GRIP;
import static example.ExampleSession.OPTIC;
import static example.ExampleSession.RIFLE;
import static example.ExampleSession.SILENCER;
import static example.ExampleSession.find;
import static example.ExampleSession.gun;
import static example.ExampleSession.slotX;
import static example.ExampleSession.slotY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleSession;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.dramelio.modularshoot.plugin.PluginTypeDefinition;
import org.dramelio.modularshoot.registry.ModularShootRegistries;
import org.dramelio.modularshoot.registry.gun.GunDefinition;
import org.dramelio.modularshootpanel.client.PanelConfig;
import org.dramelio.modularshootpanel.client.ui.PanelUiHost;
import org.dramelio.modularshootpanel.network.InstallRequestPacket;
import org.dramelio.modularshootpanel.network.UninstallRequestPacket;
import org.junit.jupiter.api.Test;

/** One test a job of the design, each from its start. */
class JobsTest extends PanelSessionTest {

    @Test
    void loadRegistersConfigFileAndConfigScreen() throws IOException {
        // A new game folder gets its config file written at load, with GUN_ONLY as the display
        // mode.
        assertTrue(Files.readString(configFile()).contains("displayMode = \"GUN_ONLY\""));
        mc.openConfigScreen(ModularShootPanel.MODID);
        // The config screen lists each option's label followed by its value; -1 for both panel
        // coordinates is the value before any drag has been saved, as the drag test also shows.
        assertEquals(List.of("modularshootpanel configuration", "Display mode", "GUN_ONLY", "Panel X", "-1",
                "Panel Y", "-1", "Highlight install area", "true"), mc.frame().texts());
    }

    @Test
    void payloadsCarryRequestsToServerAndAnswersBack() {
        // The silencer is put on the cursor directly, so no screen is needed; the random gun UUID
        // then matches no gun in the inventory.
        mc.player.containerMenu.setCarried(ExampleSession.plugin(SILENCER));
        PacketDistributor.sendToServer(new InstallRequestPacket(UUID.randomUUID(), Optional.empty(), Optional.empty()));
        assertEquals("The target gun is not in your inventory", actionBar());
        // Install and uninstall share a five-tick wait, so without these ticks the uninstall would
        // be answered with the too-fast message instead.
        ticks(5);
        PacketDistributor.sendToServer(new UninstallRequestPacket(UUID.randomUUID(), UUID.randomUUID()));
        assertEquals("That gun cannot be found", actionBar());
    }

    @Test
    void panelOnOpenShowsGunAndAreasByPriorityThenId() {
        mc.openInventory();
        // Rifle appears twice, once as the name text and once as the gun item, whose drawn text is
        // its name. Barrel has priority 10 and the others 0, and it comes first; Grip precedes
        // Optic by id. Optic's count is out of 2, from the gun's definition.
        assertEquals(List.of("Plugins", "-", "Rifle", "Rifle", "Barrel", "(0/1)", "Grip", "(0/1)", "Optic", "(0/2)"), panel());
    }

    @Test
    void shiftMiddleClickSelectsTarget() {
        // Menu index n shows inventory slot 9 + n: index 0 is the silencer placed in slot 9, so
        // index 3 is this Carbine in slot 12.
        mc.player.getInventory().setItem(12, gun("Carbine"));
        mc.openInventory();
        // A middle click without shift selects nothing, so no message appears.
        mc.press(slotX(mc, 3), slotY(mc, 3), 2);
        assertNull(actionBar());
        mc.shiftDown = true;
        mc.press(slotX(mc, 3), slotY(mc, 3), 2);
        assertEquals("Target gun: Carbine", actionBar());
        assertEquals(List.of("Plugins", "-", "Carbine", "Carbine"), panel().subList(0, 4));
    }

    @Test
    void installDropsCarriedPluginOnArea() {
        mc.openInventory();
        // Picks up the silencer at menu index 0, lets go over the Barrel area and ticks once.
        dropOn(0, "Barrel");
        assertEquals("Plugin installed", actionBar());
        assertTrue(mc.player.containerMenu.getCarried().isEmpty());
        assertEquals(SILENCER, installed().get(0).pluginId());
        assertEquals("modularshoot:plugin_install", lastSound());
        // The Barrel row now reads (1/1), with the installed silencer drawn after it and before
        // the Grip row.
        assertEquals(List.of("Barrel", "(1/1)", "example:silencer", "Grip"), panel().subList(4, 8));
    }

    @Test
    void uninstallClickGivesPluginBack() {
        mc.openInventory();
        dropOn(0, "Barrel");
        // Waits out the five-tick wait shared with the install just sent.
        ticks(5);
        GuiGraphics.Drawn plugin = onPanel("example:silencer");
        // The installed plugin is drawn as a 16 px item, so +8 clicks its centre.
        click(plugin.x() + 8, plugin.y() + 8);
        mc.tick();
        assertEquals("Plugin uninstalled", actionBar());
        assertTrue(installed().isEmpty());
        // The plugin comes back into slot 1, which was empty; a plugin item without a custom name
        // shows its id as its name.
        assertEquals("example:silencer", mc.player.getInventory().getItem(1).getHoverName().getString());
        assertEquals("modularshoot:plugin_uninstall", lastSound());
        assertEquals(List.of("Barrel", "(0/1)", "Grip"), panel().subList(4, 7));
    }

    @Test
    void dragMovesPanelWithinScreenSavesOnReleaseAndRestarts() throws IOException {
        mc.openInventory();
        GuiGraphics.Drawn title = onPanel("Plugins");
        mc.press(title.x() + 2, title.y() + 2, 0);
        // The mouse moves by -98, 22 from the press point, so the title goes from 303, 39 to 205,
        // 61.
        mc.drag(title.x() - 96, title.y() + 24, 0);
        assertEquals(List.of(205, 61), titleAt());
        // Nothing is written while dragging; the place is saved only on release.
        assertTrue(Files.readString(configFile()).contains("panelX = -1"));
        mc.drag(10000, 10000, 0);
        mc.release(10000, 10000, 0);
        // Dragging far off the screen clamps the title to 427 - 78 = 349 and 240 - 159 = 81, and
        // releasing saves 349.
        assertEquals(List.of(427 - 78, 240 - 159), titleAt());
        assertTrue(Files.readString(configFile()).contains("panelX = 349"));
        // A restart in the same folder reads the saved place back, and rebuilding the panel keeps
        // it.
        mc = ExampleSession.start(dir);
        mc.openInventory();
        assertEquals(List.of(349, 81), titleAt());
        PanelUiHost.invalidate();
        assertEquals(List.of(349, 81), titleAt());
        // Reset returns the title to 303, 39, where it started before the drag.
        PanelConfig.resetPosition();
        assertEquals(List.of(303, 39), titleAt());
    }

    private List<Integer> titleAt() {
        GuiGraphics.Drawn title = find(mc.frame(), "Plugins", 0);
        return List.of(title.x(), title.y());
    }

    @Test
    void toggleCollapsesAndExpands() {
        mc.openInventory();
        GuiGraphics.Drawn toggle = onPanel("-");
        // Collapsed, only the title and a + toggle are drawn; the toggle stays at the same point,
        // so the same click expands the panel again.
        click(toggle.x() + 1, toggle.y() + 1);
        assertEquals(List.of("Plugins", "+"), panel());
        click(toggle.x() + 1, toggle.y() + 1);
        assertTrue(panel().containsAll(List.of("-", "Barrel")));
    }

    @Test
    void scrollOverPanelScrollsPanelNotScreen() {
        ResourceLocation stock = ResourceLocation.parse("example:stock");
        ResourceLocation mag = ResourceLocation.parse("example:mag");
        var access = mc.level().registryAccess();
        // Adding Stock and redefining the rifle with five areas, mag among them with no registered
        // type, makes the panel tall enough to scroll.
        access.registryOrThrow(ModularShootRegistries.PLUGIN_TYPES).register(stock, new PluginTypeDefinition(Optional.of("Stock"), Optional.empty(), 0));
        access.registryOrThrow(ModularShootRegistries.GUNS).register(RIFLE, new GunDefinition(
                Map.of(BARREL, 1, GRIP, 1, OPTIC, 2, stock, 1, mag, 1), Map.of(), Optional.empty()));
        // Creative mode opens the creative inventory, whose own scroll offset shows whether the
        // screen took a scroll.
        mc.setCreative(true);
        mc.openInventory();
        CreativeModeInventoryScreen screen = (CreativeModeInventoryScreen) mc.screen;
        // Only text at x 305 or more is taken, so the name found is the panel's.
        int nameY = find(mc.frame(), "Rifle", 305).y();
        // One unit down over the panel moves its content up 9 px and leaves the creative list at
        // 0.
        mc.scroll(320, 100, -1);
        assertEquals(0f, screen.scrollOffs);
        assertEquals(nameY - 9, find(mc.frame(), "Rifle", 305).y());
        mc.scroll(10, 100, -1);
        assertTrue(screen.scrollOffs > 0);
    }

    @Test
    void highlightWhileCarriedOverAreaGoesWhenCursorLeavesAndFollowsSetting() throws IOException {
        mc.openInventory();
        // With the silencer carried over the Barrel area, a fill of colour 0x50FFFFFF is drawn; it
        // is gone once the cursor moves to 10, 10.
        assertEquals(List.of(true, false), highlightOverBarrelThenAway());
        // The restart writes only this line, and with the option off nothing in that colour is
        // drawn even over the area.
        restartWithConfig("highlightInstallArea = false\n");
        mc.openInventory();
        assertEquals(List.of(false, false), highlightOverBarrelThenAway());
    }

    private List<Boolean> highlightOverBarrelThenAway() {
        // Picks up the silencer at menu index 0 and keeps carrying it; each call comes right after
        // a fresh start, so that slot is full.
        mc.press(slotX(mc, 0), slotY(mc, 0), 0);
        GuiGraphics.Drawn barrel = onPanel("Barrel");
        mc.moveMouse(barrel.x() + 2, barrel.y() + 2);
        boolean over = mc.frame().drawn.stream().anyMatch(d -> d.color() == 0x50FFFFFF);
        mc.moveMouse(10, 10);
        return List.of(over, mc.frame().drawn.stream().anyMatch(d -> d.color() == 0x50FFFFFF));
    }

    @Test
    void tickFollowsTargetByUuidThenMainHandAndCarriedIsDrawnOnTop() {
        mc.openInventory();
        Inventory inventory = mc.player.getInventory();
        // The same Rifle stack moves to slot 20 and slot 0 empties; after a tick the panel still
        // shows the Rifle, found by its UUID.
        inventory.setItem(20, heldGun());
        inventory.setItem(0, ItemStack.EMPTY);
        mc.tick();
        assertEquals("Rifle", panel().get(2));
        inventory.setItem(20, ItemStack.EMPTY);
        // With that UUID gone, the Carbine in slot 0 becomes the target.
        inventory.setItem(0, gun("Carbine"));
        mc.tick();
        assertEquals("Carbine", panel().get(2));
        mc.press(slotX(mc, 0), slotY(mc, 0), 0);
        mc.moveMouse(320, 100);
        List<GuiGraphics.Drawn> drawn = mc.frame().drawn;
        // The carried silencer is the last thing drawn, at the cursor less 8 px each way, so it
        // lies above the panel.
        assertEquals(new GuiGraphics.Drawn("item", 312, 92, 16, 16, "example:silencer", 0), drawn.get(drawn.size() - 1));
        // Putting the silencer back and emptying slot 0 leaves no gun to follow, so under the
        // default GUN_ONLY mode the panel draws nothing.
        mc.press(slotX(mc, 0), slotY(mc, 0), 0);
        inventory.setItem(0, ItemStack.EMPTY);
        mc.tick();
        assertTrue(panel().isEmpty());
    }
}
