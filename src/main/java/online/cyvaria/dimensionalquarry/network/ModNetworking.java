/*
 * Registers two client-to-server receivers and checks each packet before changing server state.
 * The filter receiver builds a filter from the payload and stores it on the filter item in the
 * hand the sender named. The void-toggle receiver finds the quarry at the sent position and sets
 * its void-filler flag. Each handler returns without a reply when any check fails.
 */
package online.cyvaria.dimensionalquarry.network;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2586;

import online.cyvaria.dimensionalquarry.block.entity.DimensionalChunkQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void init() {
        NetworkManager.registerReceiver(NetworkManager.c2s(), NullificationUpdatePayload.TYPE, NullificationUpdatePayload.STREAM_CODEC, (payload, context) -> {
            class_1657 player = context.getPlayer();
            if (player == null) {
                return;
            }
            class_1799 stack = player.method_5998(payload.hand());
            // Only a stack whose item is a nullification filter is written to. A packet naming an
            // empty hand, or a hand holding something else, changes nothing.
            if (!(stack.method_7909() instanceof NullificationFilterItem)) {
                return;
            }
            // A new filter replaces the old one rather than merging with it. The payload must
            // therefore carry the whole whitelist flag and both complete id lists.
            NullificationFilter filter = new NullificationFilter();
            filter.setWhitelist(payload.whitelist());
            for (String id : payload.itemIds()) {
                filter.addItemId(id);
            }
            for (String tag : payload.tagIds()) {
                filter.addTagId(tag);
            }
            NullificationFilterItem.setFilter(stack, filter);
        });
        NetworkManager.registerReceiver(NetworkManager.c2s(), ChunkQuarryVoidTogglePayload.TYPE, ChunkQuarryVoidTogglePayload.STREAM_CODEC, (payload, context) -> {
            class_1657 player = context.getPlayer();
            // A missing player or level ends handling before any world lookup.
            if (player == null || player.method_37908() == null) {
                return;
            }
            // The position comes from the client. A chunk that is not loaded, or anything other
            // than a chunk quarry there, means the packet is ignored.
            if (!player.method_37908().method_22340(payload.pos())) {
                return;
            }
            class_2586 blockEntity = player.method_37908().method_8321(payload.pos());
            if (!(blockEntity instanceof DimensionalChunkQuarryBlockEntity)) {
                return;
            }
            DimensionalChunkQuarryBlockEntity quarry = (DimensionalChunkQuarryBlockEntity)blockEntity;
            // Even a loaded, real quarry refuses the change unless it accepts this player.
            if (!quarry.method_5443(player)) {
                return;
            }
            quarry.setVoidFiller(payload.voidFiller());
        });
    }
}
