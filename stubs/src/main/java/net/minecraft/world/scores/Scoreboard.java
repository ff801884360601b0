// Stand-in for Minecraft's Scoreboard: teams by name, and which team each scoreboard name belongs to.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) {
        return teamsByName.get(name);
    }

    public PlayerTeam addPlayerTeam(String name) {
        if (teamsByName.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        PlayerTeam team = new PlayerTeam(name);
        teamsByName.put(name, team);
        return team;
    }

    /** Moves the name into the team, leaving any other team first. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam current = teamsByPlayer.get(player);
        if (current != null) {
            current.removePlayer(player);
        }
        teamsByPlayer.put(player, team);
        team.addPlayer(player);
        return true;
    }
}
