package org.bukkit;

/** Stand-in for Bukkit's Material: the block types in use. */
public enum Material {
	AIR, STONE, WOOL, STAINED_GLASS_PANE, STAINED_GLASS, STAINED_CLAY, CARPET
}
