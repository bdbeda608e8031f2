/*
 * Tracks on the client which gun the panel targets, by the gun's instance UUID, so the gun is
 * found again after it moves between inventory slots. Each tick re-locates the target, refreshes a
 * copied stack when its gun data changes, and falls back to the main-hand gun when the target is
 * gone. Changes set a dirty flag that readers take and clear through consumeDirty.
 */
package org.dramelio.modularshootpanel.client;

import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.GunData;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshootpanel.server.PanelLogic;

/**
 * 客户端目标枪械管理器（单例）。
 * <p>
 * 管理面板当前绑定的目标枪械，支持主手自动检测、UUID 追踪、数据缓存和脏标记。
 */
public final class TargetGunManager {

	private static final TargetGunManager INSTANCE = new TargetGunManager();

	@Nullable
	private UUID targetUuid;

	@Nullable
	private ItemStack cachedGun;

	private boolean dirty;

	private TargetGunManager() {
	}

	public static TargetGunManager getInstance() {
		return INSTANCE;
	}

	public void tick(Player player) {
		if (targetUuid != null) {
			OptionalInt slot = PanelLogic.locateGunSlot(player.getInventory().items, targetUuid);
			if (slot.isPresent()) {
				ItemStack live = player.getInventory().getItem(slot.getAsInt());
				// Only the gun data component is compared, so changes to other parts of the stack
				// do not mark the panel dirty.
				if (cachedGun == null || !sameGunData(cachedGun, live)) {
					// A copy is kept so the next tick compares against a snapshot and not against
					// the live stack.
					cachedGun = live.copy();
					dirty = true;
				}
			} else {
				// The target is gone from the inventory items: retarget to the main-hand gun data
				// if there is any, otherwise clear it; dirty is set either way.
				ItemStack mainHand = player.getMainHandItem();
				Optional<GunData> gunData = ModularShootAPI.getGunData(mainHand);
				if (gunData.isPresent()) {
					targetUuid = gunData.get().gunInstanceUuid();
					cachedGun = mainHand.copy();
				} else {
					targetUuid = null;
					cachedGun = null;
				}
				dirty = true;
			}
		}

		// With no target, a main-hand item that is a gun and carries gun data becomes the target.
		if (targetUuid == null && ModularShootAPI.isGun(player.getMainHandItem(), player.registryAccess())) {
			ItemStack mainHand = player.getMainHandItem();
			Optional<GunData> gunData = ModularShootAPI.getGunData(mainHand);
			if (gunData.isPresent()) {
				targetUuid = gunData.get().gunInstanceUuid();
				cachedGun = mainHand.copy();
				dirty = true;
			}
		}
	}

	/**
	 * Replaces any current target; when it returns false, nothing changes.
	 */
	public boolean trySelectTarget(@Nullable ItemStack stack, RegistryAccess access) {
		if (stack == null || !ModularShootAPI.isGun(stack, access)) return false;
		Optional<GunData> gunData = ModularShootAPI.getGunData(stack);
		if (gunData.isEmpty()) return false;
		this.targetUuid = gunData.get().gunInstanceUuid();
		this.cachedGun = stack.copy();
		this.dirty = true;
		return true;
	}

	@Nullable
	public UUID getTargetUuid() {
		return targetUuid;
	}

	@Nullable
	public ItemStack getTargetGun(Player player) {
		if (targetUuid == null) return null;
		OptionalInt slot = PanelLogic.locateGunSlot(player.getInventory().items, targetUuid);
		if (slot.isEmpty()) return null;
		return player.getInventory().getItem(slot.getAsInt());
	}

	/**
	 * Reads and clears the flag, so each batch of changes is reported once.
	 */
	public boolean consumeDirty() {
		boolean wasDirty = dirty;
		dirty = false;
		return wasDirty;
	}

	public void markDirty() {
		dirty = true;
	}

	private static boolean sameGunData(ItemStack a, ItemStack b) {
		return Objects.equals(a.get(ModularShootDataComponents.GUN_DATA), b.get(ModularShootDataComponents.GUN_DATA));
	}

}
