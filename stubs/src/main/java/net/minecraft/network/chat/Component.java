// Stand-in for Minecraft's Component: literal and translatable text with a style.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, with translations resolved through Language. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }
}
