// Stand-in for Minecraft's PlayerTeam: a named scoreboard team with a colour and members.
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public void setColor(ChatFormatting color) {
        this.color = color;
    }

    void addPlayer(String player) {
        players.add(player);
    }

    void removePlayer(String player) {
        players.remove(player);
    }
}
