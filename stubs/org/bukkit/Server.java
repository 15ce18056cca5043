package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Minecraft server: one world in memory, typed lines for players (README.md). */
public class Server implements BukkitScheduler, PluginManager {
	private final World world = new World(System.getProperty("level-name", "world"));
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // next tick, period
	private final List<Listener> listeners = new ArrayList<>();
	private final List<String> commands = new ArrayList<>();
	private Class<?> mainClass;
	private File dataFolder;
	private JavaPlugin plugin;
	private long now;

	public static void main(String[] args) throws Exception {
		new Server(new File(args[0]), new File("plugins")).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public Server(File jar, File plugins) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() });
		BufferedReader yml = new BufferedReader(new InputStreamReader(loader.findResource("plugin.yml").openStream()));
		plugins.mkdirs();
		for (String line; (line = yml.readLine()) != null;) {
			String[] pair = line.split(": *", 2); // keys two spaces in name the commands
			if (pair[0].equals("name"))
				dataFolder = new File(plugins, pair[1]);
			if (pair[0].equals("main"))
				mainClass = loader.loadClass(pair[1]);
			if (pair[0].matches("  \\S+"))
				commands.add(pair[0].trim());
		}
		Bukkit.server = this;
	}

	public void run(BufferedReader in) throws Exception {
		enable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split(" +");
			int c = w[0].startsWith("/") ? 0 : 1;
			CommandSender sender = c == 0 ? System.out::println : new Player(w[0], line.endsWith(" sneaking"));
			if (w[0].isEmpty()) {
				continue;
			} else if (w[0].equals("reload")) {
				disable();
				enable();
			} else if (w[0].equals("tick")) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--, now++) {
					for (Runnable task : tasks.keySet()) {
						long[] next = tasks.get(task);
						if (next[0] <= now) {
							next[0] += next[1];
							task.run();
						}
					}
				}
			} else if (w[0].equals("set")) {
				put(w, 1);
			} else if (w[0].equals("look")) {
				System.out.println(at(w, 1, 0).getState().getData());
			} else if (w[c].equals("place")) {
				// The block against is always the one below, while Bukkit can report any face.
				// Handlers run in getMethods order, with no priorities or cancelling.
				BlockPlaceEvent event = new BlockPlaceEvent(put(w, 2), at(w, 4, 1), (Player) sender);
				for (Listener listener : listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == BlockPlaceEvent.class) {
							method.invoke(listener, event);
						}
					}
				}
			} else if (w[c].startsWith("/") && commands.contains(w[c].substring(1))) {
				plugin.onCommand(sender, new Command(), w[c].substring(1), Arrays.copyOfRange(w, c + 1, w.length));
			} else {
				sender.sendMessage("Unknown command");
			}
		}
		disable();
	}

	private void enable() throws Exception {
		plugin = (JavaPlugin) mainClass.newInstance();
		plugin.init(dataFolder);
		plugin.onEnable();
	}

	private void disable() {
		plugin.onDisable();
		tasks.clear();
		listeners.clear();
	}

	private Block at(String[] w, int i, int down) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]) - down, Integer.parseInt(w[i + 2]));
	}

	private Block put(String[] w, int i) {
		Block block = at(w, i + 2, 0);
		block.setType(Material.valueOf(w[i]));
		block.setData(Byte.parseByte(w[i + 1]));
		return block;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// The plugin is ignored, rescheduling the same Runnable replaces it, and the id is the
		// task count, whereas Bukkit makes a new task per call.
		tasks.put(task, new long[] { now + delay, period });
		return tasks.size();
	}

	/**
	 * The plugin argument is ignored.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
}
