// Stand-in for the game's main class: one short session that prints what the mods put into the game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private Main() {
    }

    // Run by the loader stand-in after every entrypoint, as Fabric Loader hands over to the game.
    public static void main(String[] args) {
        System.out.println("Game session (stand-in), " + FabricLoader.getInstance().getEnvironmentType());

        List<Identifier> types = new ArrayList<>();
        for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (id.getNamespace().equals("qualeto")) {
                types.add(id);
            }
        }
        System.out.println("Entity types under qualeto: " + types.size());
        // On a client each line also names the renderer registered for the type.
        EntityRenderDispatcher renderers = FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT
                ? new EntityRenderDispatcher() : null;
        for (Identifier id : types) {
            System.out.println("  " + id + (renderers == null ? ""
                    : ": " + renderers.getRenderer(BuiltInRegistries.ENTITY_TYPE.getValue(id)).getClass().getSimpleName()));
        }

        Identifier packet = Identifier.fromNamespaceAndPath("qualeto", "seed_packet");
        System.out.println("Item " + packet + ": " + (BuiltInRegistries.ITEM.containsKey(packet)
                ? BuiltInRegistries.ITEM.getValue(packet).getClass().getSimpleName() : "missing"));

        Identifier tabId = Identifier.fromNamespaceAndPath("qualeto", "qualeto_tab");
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tabId);
        if (tab == null) {
            System.out.println("Creative tab " + tabId + ": missing");
            return;
        }
        System.out.println("Creative tab " + tabId + " \"" + tab.getDisplayName().getString() + "\": "
                + tab.getDisplayItems().size() + " items");
        for (ItemStack stack : tab.getDisplayItems()) {
            System.out.println("  " + stack.getHoverName().getString());
        }
    }
}
