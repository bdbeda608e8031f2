// Stand-in for Minecraft 1.21.1's Screen: size, mouse input and the Shift key state.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A GUI screen; the mouse methods are the vanilla part, run when the Pre event was not cancelled. */
public abstract class Screen {

    public int width;
    public int height;
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {}

    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public static boolean hasShiftDown() {
        // Reads a field here; Minecraft polls the left and right Shift keys.
        return Minecraft.getInstance().shiftDown;
    }
}
