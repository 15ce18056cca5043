package org.bukkit.block;

/** Stand-in for Bukkit's BlockState: a copy of a block's type and data, as text like WOOL(14). */
public class BlockState {
	private final String data;

	public BlockState(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
