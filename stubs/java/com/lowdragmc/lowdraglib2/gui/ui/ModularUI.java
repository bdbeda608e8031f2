// Stand-in for LDLib2's ModularUI: lays a UI tree out on a screen, draws it and answers mouse input.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ScrollerView;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

/** Shows one {@link UI} on a screen; the tree is laid out again whenever it changed. */
public final class ModularUI {

    private final UI ui;
    @Nullable private Screen screen;
    private final Widget widget = new Widget();

    /** The player is not needed by this stand-in. */
    public ModularUI(UI ui, @Nullable Player player) {
        this.ui = ui;
        ui.rootElement.owner = this;
        ui.rootElement.markTaffyStyleDirty();
    }

    /** Lays the tree out in the screen's size; the screen is kept for later layouts. */
    public void setScreenAndInit(Screen screen) {
        this.screen = screen;
        layout();
    }

    public Widget getWidget() { return widget; }

    boolean hasScreen() { return screen != null; }

    void layout() {
        UI.Size size = ui.sizeFunction.apply(new UI.Size(screen.width, screen.height));
        ui.rootElement.layoutAsTop(ui.stylesheets, size, font());
    }

    private static Font font() {
        Minecraft mc = Minecraft.getInstance();
        return mc != null ? mc.font : new Font();
    }

    /** The screen-facing side: drawing and mouse input, each after a layout if the tree changed. */
    public final class Widget {

        public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            if (ui.rootElement.ensureLayout()) ui.rootElement.render(gui, font(), null);
        }

        /** True when a button or item slot is under the mouse. */
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return overInteractive(mouseX, mouseY);
        }

        public boolean mouseReleased(double mouseX, double mouseY, int button) {
            return overInteractive(mouseX, mouseY);
        }

        public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
            return overInteractive(mouseX, mouseY);
        }

        public void mouseMoved(double mouseX, double mouseY) { ui.rootElement.ensureLayout(); }

        /** Scrolls the innermost scrollable scroller under the mouse, 9 px a unit, dy > 0 up. */
        public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
            for (UIElement e = ui.rootElement.hitTest(mouseX, mouseY); e != null; e = e.parent) {
                if (e instanceof ScrollerView s && s.getMaxScroll() > 0) {
                    s.setScrollOffset(s.getScrollOffset() - (float) deltaY * 9);
                    return true;
                }
            }
            return false;
        }

        private boolean overInteractive(double mouseX, double mouseY) {
            UIElement hit = ui.rootElement.hitTest(mouseX, mouseY);
            return hit instanceof Button || hit instanceof ItemSlot;
        }
    }
}
