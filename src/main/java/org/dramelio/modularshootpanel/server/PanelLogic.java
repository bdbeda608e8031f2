package org.dramelio.modularshootpanel.server;

import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.ModularShootAPI;

/**
 * 服务端控制台事务里的"无副作用"决策函数集合。
 *
 * 纪律 1（no side effects）：输入决定输出，不读写 world / inventory / network。
 * 纪律 2（static）：不持有状态。
 */
public final class PanelLogic {

    private PanelLogic() {
    }

    /**
     * 根据身份证号在玩家背包里定位目标枪的插槽下标。OptionalInt.empty() 表示找不到。
     *
     * @param items    要搜索的物品列表（通常 Inventory.items）。
     * @param gunUuid  目标枪的身份证号。
     */
    public static OptionalInt locateGunSlot(List<ItemStack> items, UUID gunUuid) {
        // Linear scan that returns the first match; if two stacks share a gunUuid, the lower index
        // wins.
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            // Stacks without gun data give an empty Optional, so empty or non-gun slots are
            // skipped.
            Optional<UUID> instanceUuid = ModularShootAPI.getGunData(stack)
                    .map(data -> data.gunInstanceUuid())
                    .filter(uuid -> uuid.equals(gunUuid));
            if (instanceUuid.isPresent()) {
                return OptionalInt.of(i);
            }
        }
        return OptionalInt.empty();
    }

    /**
     * 防连点判定：距上次请求不足 5 tick 即视为过快。
     *
     * side-effect：无。该函数只做"判定"，不写 map——对外的 map 维护在 PanelRequestProcessor。
     *
     * @param lastRequestTick 上一次请求的 Level.getGameTime()，从未发过的玩家传 -5L。
     * @param currentTick     本次请求时的 Level.getGameTime()。
     */
    public static boolean isThrottled(long lastRequestTick, long currentTick) {
        // With the default last tick of -5, a first request at tick 0 gives 0 - (-5) = 5, which is
        // not under 5, so it passes.
        return currentTick - lastRequestTick < PanelRequestProcessor.THROTTLE_TICKS;
    }

    /** 创造模式用客户端上报的物品，否则用光标上持有的物品。 */
    public static Optional<ItemStack> resolveMaterial(boolean useReported, Optional<ItemStack> reported, ItemStack carried) {
        // In creative mode an empty reported stack stays empty and the caller rejects it;
        // otherwise carried is wrapped even when it is EMPTY.
        return useReported ? reported : Optional.of(carried);
    }
}
