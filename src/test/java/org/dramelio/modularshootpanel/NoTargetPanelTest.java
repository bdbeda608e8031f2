package org.dramelio.modularshootpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * The panel with no target gun. Its own class, so it runs in a JVM of its own (surefire does not
 * reuse forks) and the panel is loaded for the first time with nothing to show.
 */
class NoTargetPanelTest extends PanelSessionTest {

    @Test
    void withoutTargetGunOnlyDrawsNothingAndAlwaysDrawsTheHint() throws IOException {
        mc.player.getInventory().setItem(0, ItemStack.EMPTY);
        mc.openInventory();
        // In the default GUN_ONLY mode, no gun means no panel at all.
        assertTrue(panel().isEmpty());
        restartWithConfig("displayMode = \"ALWAYS\"\n");
        // The restart gives the rifle back in slot 0, so it is cleared again.
        mc.player.getInventory().setItem(0, ItemStack.EMPTY);
        mc.openInventory();
        assertEquals(List.of("Plugins", "-", "Select a gun"), panel());
    }
}
