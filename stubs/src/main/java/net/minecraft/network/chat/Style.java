// Stand-in for Minecraft's Style: colour, bold and italic of a component.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(ChatFormatting color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    /** The colour format, or null when none is set. */
    public ChatFormatting getColor() {
        return color;
    }

    public boolean isItalic() {
        return Boolean.TRUE.equals(italic);
    }

    /** Null when italic was never set (so the default applies). */
    public Boolean italic() {
        return italic;
    }

    public Style withColor(ChatFormatting format) {
        return new Style(format != null && format.isColor() ? format : null, bold, italic);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, italic);
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, bold, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> format.isColor() ? withColor(format) : this;
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style other && color == other.color && Objects.equals(bold, other.bold) && Objects.equals(italic, other.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
