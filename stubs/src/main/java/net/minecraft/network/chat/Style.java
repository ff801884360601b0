// Stand-in for Minecraft's Style: colour and italic of a component.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final ChatFormatting color;
    private final Boolean italic;

    private Style(ChatFormatting color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    /** The colour format, or null when none is set. */
    public ChatFormatting getColor() {
        return color;
    }

    public boolean isItalic() {
        return Boolean.TRUE.equals(italic);
    }

    public Style withColor(ChatFormatting format) {
        return new Style(format != null && format.isColor() ? format : null, italic);
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        // A non-colour format such as ITALIC clears the colour here, while Minecraft sets that
        // format's flag and keeps the colour.
        return format == ChatFormatting.RESET ? EMPTY : withColor(format);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style other && color == other.color && Objects.equals(italic, other.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", italic=" + italic + "}";
    }
}
