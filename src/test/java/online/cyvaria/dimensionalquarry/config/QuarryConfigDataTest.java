/*
 * Sets both dimension lists on a default config and checks isDimensionAllowed with the whitelist
 * off and then on. The ids tried include ones without a namespace, padded, upper-case and blank.
 */
package online.cyvaria.dimensionalquarry.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Which dimensions a quarry may mine: the blacklist wins, the whitelist counts only when enabled. */
class QuarryConfigDataTest {
    @Test
    void blacklistWinsAndTheWhitelistOnlyCountsWhenEnabled() {
        QuarryConfigData config = QuarryConfigData.defaults();
        config.dimensionBlacklist = List.of("minecraft:the_nether");
        config.dimensionWhitelist = List.of("minecraft:the_nether", "minecraft:the_end");

        assertTrue(config.isDimensionAllowed("minecraft:overworld"), "whitelist off: anything not blacklisted");
        // " The_Nether " must be trimmed, lower-cased and given the minecraft namespace to match
        // the blacklist entry.
        assertFalse(config.isDimensionAllowed(" The_Nether "), "bare, padded and upper-case ids are normalised");

        config.dimensionWhitelistEnabled = true;
        assertFalse(config.isDimensionAllowed("minecraft:overworld"), "whitelist on: only listed ids");
        assertTrue(config.isDimensionAllowed("the_end"));
        assertTrue(config.isDimensionBlacklisted("minecraft:the_nether"));
        // the_nether is on both lists, so this shows the blacklist check decides ahead of the
        // whitelist.
        assertFalse(config.isDimensionAllowed("minecraft:the_nether"), "on both lists: blacklisted");
        assertFalse(config.isDimensionAllowed(" "), "a blank id is never allowed");
    }
}
