package org.dramelio.modularshootpanel;

import static example.ExampleSession.find;
import static example.ExampleSession.panelLeft;
import static example.ExampleSession.slotX;
import static example.ExampleSession.slotY;

import example.ExampleSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.PluginInstance;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the example's session in a fresh game folder and drives it as a player would. */
abstract class PanelSessionTest {

    @TempDir
    Path dir;
    Minecraft mc;

    @BeforeEach
    void start() {
        // Each test gets a new temporary folder, so no config or position is carried over between
        // tests.
        mc = ExampleSession.start(dir);
    }

    /** Restarts the client in the same game folder after writing the config file. */
    void restartWithConfig(String toml) throws IOException {
        // The folder is created before the write, so the file can be written in any fresh folder.
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), toml);
        // The config is written before the start, so the new client reads it.
        mc = ExampleSession.start(dir);
    }

    Path configFile() {
        return dir.resolve("config/modularshootpanel-client.toml");
    }

    String actionBar() {
        return mc.player.getActionBarMessage() == null ? null : mc.player.getActionBarMessage().getString();
    }

    String lastSound() {
        List<Level.PlayedSound> sounds = mc.level().playedSounds;
        return sounds.isEmpty() ? null : sounds.get(sounds.size() - 1).sound().getLocation().toString();
    }

    /** The texts and item names drawn on the panel, in order. */
    List<String> panel() {
        // Fills have empty text and are left out, as is everything left of the panel.
        return mc.frame().drawn.stream().filter(d -> d.x() >= panelLeft(mc) && !d.text().isEmpty())
                .map(GuiGraphics.Drawn::text).toList();
    }

    GuiGraphics.Drawn onPanel(String text) {
        return find(mc.frame(), text, panelLeft(mc));
    }

    void click(double x, double y) {
        ExampleSession.press(mc, x, y);
    }

    /** Presses on a slot (picking its stack up) and releases over the area named text. */
    void dropOn(int menuIndex, String text) {
        mc.press(slotX(mc, menuIndex), slotY(mc, menuIndex), 0);
        GuiGraphics.Drawn area = onPanel(text);
        // Releasing over the area sends the install; the following tick lets its answer arrive.
        mc.drag(area.x() + 2, area.y() + 2, 0);
        mc.release(area.x() + 2, area.y() + 2, 0);
        mc.tick();
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) mc.tick();
    }

    ItemStack heldGun() {
        // The gun is read from inventory slot 0, where start put it.
        return mc.player.getInventory().getItem(0);
    }

    List<PluginInstance> installed() {
        return ModularShootAPI.getInstalledPlugins(heldGun());
    }
}
