/*
 * Checks the rules the panel's jobs rest on: the shared request throttle, the message for each
 * install and uninstall failure, and where the installed stack comes from in survival and in
 * creative. It also checks that clicking a locked plugin sends nothing, and the two pure helpers
 * for hit testing and finding a gun slot. Most tests send request packets directly and read the
 * answer from the action bar, waiting five ticks between requests so the throttle does not answer
 * first.
 */
package org.dramelio.modularshootpanel;

import static example.ExampleSession.BARREL;
import static example.ExampleSession.RIFLE;
import static example.ExampleSession.SILENCER;
import static example.ExampleSession.plugin;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.dramelio.modularshoot.component.GunData;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshootpanel.client.PanelGeometry;
import org.dramelio.modularshootpanel.network.InstallRequestPacket;
import org.dramelio.modularshootpanel.network.UninstallRequestPacket;
import org.dramelio.modularshootpanel.server.PanelLogic;
import org.junit.jupiter.api.Test;

/** The rules and error paths the jobs rest on. */
class RulesTest extends PanelSessionTest {

    /**
     * Sends an install request for the given gun UUID; creativeStack is the stack the client
     * reports.
     */
    private void install(UUID gun, Optional<ItemStack> creativeStack) {
        PacketDistributor.sendToServer(new InstallRequestPacket(gun, Optional.empty(), creativeStack));
    }

    private void uninstall(UUID gun, UUID plugin) {
        PacketDistributor.sendToServer(new UninstallRequestPacket(gun, plugin));
    }

    /**
     * The instance UUID of the gun in slot 0.
     */
    private UUID gunUuid() {
        return heldGun().get(ModularShootDataComponents.GUN_DATA).gunInstanceUuid();
    }

    @Test
    void throttleLetsTheFirstRequestThroughAndSharesFiveTicksAcrossInstallAndUninstall() {
        mc.player.containerMenu.setCarried(plugin(SILENCER));
        // The first request is handled at once, even though it fails on the unknown gun.
        install(UUID.randomUUID(), Optional.empty());
        assertEquals("The target gun is not in your inventory", actionBar());
        // Four ticks are one short: the uninstall is turned away even though it is a different
        // kind of request.
        ticks(4);
        uninstall(UUID.randomUUID(), UUID.randomUUID());
        assertEquals("Too fast, try again in a moment", actionBar());
        // The fifth tick ends the wait, so the same request now reaches the gun lookup.
        mc.tick();
        uninstall(UUID.randomUUID(), UUID.randomUUID());
        assertEquals("That gun cannot be found", actionBar());
    }

    @Test
    void installFailuresKeepTheCarriedStackAndPutItBackInItsSlot() {
        mc.player.getInventory().setItem(9, plugin(SILENCER));
        // Two silencers in slot 9, shown at menu index 0, are picked up together.
        mc.player.getInventory().getItem(9).setCount(2);
        mc.openInventory();
        dropOn(0, "Barrel");
        assertEquals("Carry exactly one plugin to install", actionBar());
        // The refused stack leaves the cursor and returns whole to slot 9.
        assertTrue(mc.player.containerMenu.getCarried().isEmpty());
        assertEquals(2, mc.player.getInventory().getItem(9).getCount());

        mc.player.getInventory().setItem(10, plugin(SILENCER));
        mc.player.getInventory().getItem(9).setCount(1);
        // One silencer is installed first, filling the Barrel's single slot; the second, from menu
        // index 1 (slot 10), is refused and goes back to slot 10.
        ticks(5);
        dropOn(0, "Barrel");
        ticks(5);
        dropOn(1, "Barrel");
        assertEquals("No free slot for this plugin", actionBar());
        assertEquals(SILENCER.toString(), mc.player.getInventory().getItem(10).getHoverName().getString());
        assertEquals(1, installed().size());
    }

    @Test
    void creativeInstallsTheReportedStackWhileSurvivalUsesTheServerCursor() {
        ticks(5);
        // In survival the reported stack is not used and the server cursor is empty, so the
        // request fails on the carry rule.
        install(gunUuid(), Optional.of(plugin(SILENCER)));
        assertEquals("Carry exactly one plugin to install", actionBar());
        mc.setCreative(true);
        ticks(5);
        // In creative the reported stack is the one installed.
        install(gunUuid(), Optional.of(plugin(SILENCER)));
        assertEquals("Plugin installed", actionBar());
        assertEquals(SILENCER, installed().get(0).pluginId());
    }

    @Test
    void eachUninstallFailureGetsItsMessage() {
        PluginInstance locked = new PluginInstance(UUID.randomUUID(), SILENCER, BARREL, true);
        heldGun().set(ModularShootDataComponents.GUN_DATA, new GunData(RIFLE, gunUuid(), List.of(locked)));
        uninstall(gunUuid(), locked.instanceUuid());
        assertEquals("This plugin is locked", actionBar());
        ticks(5);
        // An instance UUID that is not among the gun's plugins.
        uninstall(gunUuid(), UUID.randomUUID());
        assertEquals("That plugin is not on the gun", actionBar());

        PluginInstance free = new PluginInstance(UUID.randomUUID(), SILENCER, BARREL, false);
        heldGun().set(ModularShootDataComponents.GUN_DATA, new GunData(RIFLE, gunUuid(), List.of(free)));
        // Slots 1 to 35 get plugins and slot 0 holds the gun, so all 36 slots are full, the plugin
        // has nowhere to go and stays installed.
        for (int i = 1; i < 36; i++) mc.player.getInventory().setItem(i, plugin(ResourceLocation.parse("example:filler" + i)));
        ticks(5);
        uninstall(gunUuid(), free.instanceUuid());
        assertEquals("No room in your inventory for the plugin", actionBar());
        assertEquals(1, installed().size());

        // The gun UUID still matches the stack in slot 0, but its gun id has no registered
        // definition, which gives the same message as an unknown UUID.
        heldGun().set(ModularShootDataComponents.GUN_DATA, new GunData(ResourceLocation.parse("example:gone"), gunUuid(), List.of(free)));
        ticks(5);
        uninstall(gunUuid(), free.instanceUuid());
        assertEquals("That gun cannot be found", actionBar());
    }

    @Test
    void clickingALockedPluginSendsNothing() {
        PluginInstance locked = new PluginInstance(UUID.randomUUID(), SILENCER, BARREL, true);
        heldGun().set(ModularShootDataComponents.GUN_DATA, new GunData(RIFLE, gunUuid(), List.of(locked)));
        mc.openInventory();
        var slot = onPanel(SILENCER.toString());
        click(slot.x() + 8, slot.y() + 8);
        mc.tick();
        // No message at all, not even the throttle's, and the plugin list is unchanged, so no
        // request was sent.
        assertNull(actionBar());
        assertEquals(List.of(locked), installed());
    }

    @Test
    void hitTestIsHalfOpen() {
        // The box is at 10, 20 with size 18 x 18; its left and top edges count as inside, and so
        // do 27.9 and 37.9. 28 = 10 + 18, 38 = 20 + 18 and 9.9 fall outside.
        assertTrue(PanelGeometry.hitTest(10, 20, 10, 20, 18, 18));
        assertTrue(PanelGeometry.hitTest(27.9, 37.9, 10, 20, 18, 18));
        assertFalse(PanelGeometry.hitTest(28, 20, 10, 20, 18, 18));
        assertFalse(PanelGeometry.hitTest(10, 38, 10, 20, 18, 18));
        assertFalse(PanelGeometry.hitTest(9.9, 20, 10, 20, 18, 18));
    }

    @Test
    void locateGunSlotReturnsTheFirstMatch() {
        // The gun and its copy share one UUID; index 2 is returned rather than 3, and an unknown
        // UUID gives an empty result.
        List<ItemStack> items = new ArrayList<>(List.of(ItemStack.EMPTY, plugin(SILENCER), heldGun(), heldGun().copy()));
        assertEquals(OptionalInt.of(2), PanelLogic.locateGunSlot(items, gunUuid()));
        assertEquals(OptionalInt.empty(), PanelLogic.locateGunSlot(items, UUID.randomUUID()));
    }
}
