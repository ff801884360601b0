// Stand-in for Minecraft's UseOnContext: an item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    /** The player's use of the item in that hand. */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.level(), player, hand, player.getItemInHand(hand), hitResult);
    }

    /** A use with no player, or with a stack the player does not hold. */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.hitResult = hitResult;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemStack;
    }

    public BlockPos getClickedPos() {
        return hitResult.getBlockPos();
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    /** The way the player faces; north without a player. */
    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : player.getDirection();
    }
}
