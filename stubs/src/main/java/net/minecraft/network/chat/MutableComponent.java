// Stand-in for Minecraft's MutableComponent: a literal or translatable component whose style can change.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    /**
     * %d is accepted here, whereas Minecraft's translation formatting supports only %s, %N$s and
     * %% and rejects other format letters.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    /** Literal text, or null for a translatable component. */
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args.clone());
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String getString() {
        // Only this component's own text is returned, since there are no sibling components to
        // append as Minecraft does.
        if (text != null) {
            return text;
        }
        // %s and %d take the next argument, %N$s the Nth; an unknown key shows as itself.
        String pattern = Language.getInstance().getOrDefault(key);
        Matcher matcher = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement;
            if (matcher.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                replacement = index >= 0 && index < args.length ? argString(args[index]) : matcher.group();
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String argString(Object arg) {
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() {
        return text != null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
