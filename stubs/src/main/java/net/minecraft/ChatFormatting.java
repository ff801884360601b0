// Stand-in for Minecraft's ChatFormatting: text colours and formats.
package net.minecraft;

public enum ChatFormatting {
    BLACK(true),
    DARK_BLUE(true),
    DARK_GREEN(true),
    DARK_AQUA(true),
    DARK_RED(true),
    DARK_PURPLE(true),
    GOLD(true),
    GRAY(true),
    DARK_GRAY(true),
    BLUE(true),
    GREEN(true),
    AQUA(true),
    RED(true),
    LIGHT_PURPLE(true),
    YELLOW(true),
    WHITE(true),
    OBFUSCATED(false),
    BOLD(false),
    STRIKETHROUGH(false),
    UNDERLINE(false),
    ITALIC(false),
    RESET(false);

    private final boolean color;

    ChatFormatting(boolean color) {
        this.color = color;
    }

    public boolean isColor() {
        return color;
    }
}
