package org.dramelio.modularshootpanel;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * ModularShootPanel 模块主入口类
 * <p>
 * 该类是模块的核心入口点，负责在 NeoForge 框架中初始化模块。
 * 通过 {@link Mod} 注解声明模块，构造函数接收 {@link IEventBus}。
 * </p>
 */
@Mod(ModularShootPanel.MODID)
public class ModularShootPanel {
    /** 模块ID */
    public static final String MODID = "modularshootpanel";

    /** 日志记录器，用于输出模块运行时信息 */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * 构造函数 - 模块初始化入口
     * <p>
     * 该方法是模块加载时的起点，接收 NeoForge 提供的事件总线实例。
     * </p>
     *
     * @param modEventBus 模块专属的事件总线
     */
    public ModularShootPanel(IEventBus modEventBus) {
    }
}
