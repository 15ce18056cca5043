/*
 * Makes wool, stained glass, stained glass panes, stained clay and carpet placed by toggled
 * players cycle through colors. The rainbow command adds or removes the sender's name in rainbow.
 * While a player is toggled on, onBlockPlace records each of these blocks they place in list as a
 * "world,x,y,z," string. A repeating task parses every entry, advances the block's data value and
 * drops entries whose block has changed to another type. list is read from rainbowblocks.dat by
 * Java serialization on enable and written back on disable.
 */
package com.pelvador.rainbowwool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class main extends JavaPlugin implements Listener {

	/**
	 * Tracked block positions, each ending in a comma that the parser needs; assigned in onEnable,
	 * so null before it runs.
	 */
	public List<String> list;
	/**
	 * Entries are queued here and removed after the loop, because removing from list during its
	 * for-each would throw ConcurrentModificationException.
	 */
	public List<String> remove = new ArrayList<String>();
	/**
	 * Player names with rainbow mode on; kept only in memory, so every player starts toggled off
	 * after each enable.
	 */
	public List<String> rainbow = new ArrayList<String>();

	@SuppressWarnings("unchecked") // Loaded object is an unchecked list
	public void onEnable() {

		File dir = getDataFolder(); // Create The Plugin Data Directory
		if (!dir.exists() && !dir.mkdir()) {
			System.out.println("Could Not Create Directory");
		}

		list = (ArrayList<String>) load(new File(getDataFolder(),
				"rainbowblocks.dat")); // Load ".dat" File For Blocks
		// Reached when the file is missing or unreadable, so a first start works without a saved
		// list.
		if (list == null) { // No stored list could be loaded, so start with
							// an empty one
			list = new ArrayList<String>();
		}

		registerEvents(); // REGISTER THE EVENT WITH THE LISTENER

		BukkitScheduler scheduler = Bukkit.getServer().getScheduler(); // RAINBOW TASK
		// Runs on the main thread, first with no delay, then every 5 ticks.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for (String entry : list) {
					StringBuilder worldbuilder = new StringBuilder();
					// Copies characters up to the next comma; a field without a closing comma
					// would run past the end of the string.
					for (int i = 0; entry.charAt(i) != ','; i++) {
						worldbuilder.append(entry.charAt(i));
					}
					String world = worldbuilder.toString();
					// Trace for "w,10,64,-3,": dworld is "10,64,-3,", x is "10", dworldx is
					// "64,-3,", y is "64", dworldxy is "-3,", z is "-3".
					String dworld = entry.replace(world + ",", "");
					StringBuilder xbuilder = new StringBuilder();
					for (int i = 0; dworld.charAt(i) != ','; i++) {
						xbuilder.append(dworld.charAt(i));
					}
					String x = xbuilder.toString();
					String dworldx = entry.replace(world + "," + x + ",", "");
					StringBuilder ybuilder = new StringBuilder();
					for (int i = 0; dworldx.charAt(i) != ','; i++) {
						ybuilder.append(dworldx.charAt(i));
					}
					String y = ybuilder.toString();
					String dworldxy = entry.replace(world + "," + x + "," + y
							+ ",", "");
					StringBuilder zbuilder = new StringBuilder();
					for (int i = 0; dworldxy.charAt(i) != ','; i++) {
						zbuilder.append(dworldxy.charAt(i));
					}
					String z = zbuilder.toString();

					World realworld = Bukkit.getServer().getWorld(world);
					// Entries in unloaded worlds are kept and retried on the next run.
					if (realworld == null) {
						continue;
					}
					int realx = Integer.parseInt(x);
					int realy = Integer.parseInt(y);
					int realz = Integer.parseInt(z);
					Location loc = new Location(realworld, realx, realy, realz);
					Block block = loc.getBlock();
					if (block.getType() == Material.WOOL
							|| block.getType() == Material.STAINED_GLASS_PANE
							|| block.getType() == Material.STAINED_GLASS
							|| block.getType() == Material.STAINED_CLAY
							|| block.getType() == Material.CARPET) {
						// When the data text contains 14, or the data is 15, it restarts from 0, and the
						// next step then raises it to 1.
						if (block.getState().getData().toString()
								.contains("14") || block.getData() == 15) {
							block.setData((byte) 0);
						}
						if (!block.getState().getData().toString()
								.contains("15")) {
							// For example, a block with data 3 becomes 4.
							block.setData((byte) (block.getData() + 1));
						}
					}
					// Checked after the color step, so a block broken or replaced since the last
					// run leaves list during this run.
					if (block.getType() != Material.WOOL
							&& block.getType() != Material.STAINED_GLASS_PANE
							&& block.getType() != Material.STAINED_GLASS
							&& block.getType() != Material.STAINED_CLAY
							&& block.getType() != Material.CARPET) {
						remove.add(entry);
					}
				}
				for (String entry : remove) {
					list.remove(entry);
				}
				remove.clear();
			}
		}, 0L, 5L);
	}

	public void onDisable() {
		save(list, new File(getDataFolder(), "rainbowblocks.dat")); // Save List
																	// on
																	// Shutdown
	}

	public void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();
		Block blockagainst = event.getBlockAgainst();
		if (block.getType() == Material.WOOL
				|| block.getType() == Material.STAINED_GLASS_PANE
				|| block.getType() == Material.STAINED_GLASS
				|| block.getType() == Material.STAINED_CLAY
				|| block.getType() == Material.CARPET) {
			// Only the five dyeable types reach this check, so no other block is ever tracked.
			if (!(rainbow.contains(player.getName()))) { // They Are Not Rainbowing
				return; // Returns Because They Aren't Toggled and Dont Want A
						// Rainbow
			}
			// Copies the data value of the clicked block, so the new block starts on its color.
			if (player.isSneaking()) { // If sneaking, the placed block starts
										// with the color it was placed against.
				block.setData(blockagainst.getData()); // This sets the block to
														// the data of the block
														// it was placed on
			}
			// Location coordinates are doubles, so "w,10.0,64.0,-3.0," becomes "w,10,64,-3,".
			// Placing at a position already in list adds a second entry, and that block then steps
			// twice per run.
			list.add((block.getLocation().getWorld().getName() + ","
					+ block.getLocation().getX() + ","
					+ block.getLocation().getY() + "," + block.getLocation()
					.getZ()
					+ ",").replace(".0", ""));
		}
	}

	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (label.equalsIgnoreCase("rainbow")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED
						+ "You Must Be A Player To Use This Command!");
				return false;
			}
			Player player = (Player) sender;
			// Toggles: a listed name is removed, an unlisted one is added, and both paths return
			// true.
			if (rainbow.contains(player.getName())) {
				rainbow.remove(player.getName());
				player.sendMessage(ChatColor.LIGHT_PURPLE
						+ "You Have Toggled Off Rainbow Blocks!");
				return true;
			}
			if (!rainbow.contains(player.getName())) {
				rainbow.add(player.getName());
				player.sendMessage(ChatColor.LIGHT_PURPLE
						+ "You Have Toggled On Rainbow Blocks!");
				return true;
			}
		}
		return false;
	}

	/**
	 * Overwrites the file with the serialized list; errors are only printed, so shutdown
	 * continues.
	 */
	public void save(Object object, File file) { // Saves Object To File Via
												// .DAT
		try {
			if (!file.exists())
				file.createNewFile();
			ObjectOutputStream oos;
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(object);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception, including a missing file, gives null, which onEnable replaces with an empty
	 * list.
	 */
	public Object load(File file) { // Load .DAT File
		try {
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
					file));
			Object result = ois.readObject();
			ois.close();
			return result;
		} catch (Exception e) {
			return null; // .DAT File Missing Or Unreadable
		}
	}
}
