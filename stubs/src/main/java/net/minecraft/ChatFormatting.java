// Stand-in for Minecraft's ChatFormatting: text colours and formats.
package net.minecraft;

public enum ChatFormatting {
    GOLD(true),
    GREEN(true),
    LIGHT_PURPLE(true),
    RED(true),
    RESET(false);

    private final boolean color;

    ChatFormatting(boolean color) {
        this.color = color;
    }

    public boolean isColor() {
        return color;
    }
}
