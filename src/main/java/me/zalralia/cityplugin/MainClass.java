/*
 * Runs a city plugin for a Bukkit server and acts as the shared helper object that every command,
 * tab completer and event class receives at construction. Startup stops early unless both myceyon
 * checks pass; otherwise it fills config defaults, loads ranks, wires commands and listeners,
 * builds the tab-list teams and sets world game rules. Persistent state lives in the plugin
 * config: numbered player entries under "spieler" (name, uuid, cityid, rankid, homes, blocked,
 * hiderank), numbered cities under "citylist", and claimed chunks under "chunks.<x>.<z>". Each
 * helper that writes the config saves it at once. Per-player lists keyed by Player objects are
 * held only in memory and start empty on every enable.
 */
package me.zalralia.cityplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.zalralia.cityplugin.commands.CMDChunk;
import me.zalralia.cityplugin.commands.CMDDelHome;
import me.zalralia.cityplugin.commands.CMDFly;
import me.zalralia.cityplugin.commands.CMDHelp;
import me.zalralia.cityplugin.commands.CMDHome;
import me.zalralia.cityplugin.commands.CMDHomes;
import me.zalralia.cityplugin.commands.CMDIgnore;
import me.zalralia.cityplugin.commands.CMDKick;
import me.zalralia.cityplugin.commands.CMDList;
import me.zalralia.cityplugin.commands.CMDMsg;
import me.zalralia.cityplugin.commands.CMDPlayerinfo;
import me.zalralia.cityplugin.commands.CMDSetHome;
import me.zalralia.cityplugin.commands.CMDStadt;
import me.zalralia.cityplugin.commands.CMDStadtChat;
import me.zalralia.cityplugin.commands.CMDTogglePrefix;
import me.zalralia.cityplugin.commands.CMDTpa;
import me.zalralia.cityplugin.commands.CMDTpaccept;
import me.zalralia.cityplugin.commands.CMDVanish;
import me.zalralia.cityplugin.events.EVTChat;
import me.zalralia.cityplugin.events.EVTInteract;
import me.zalralia.cityplugin.events.EVTJoin;
import me.zalralia.cityplugin.events.EVTMove;
import me.zalralia.cityplugin.events.EVTPlaceBreak;
import me.zalralia.cityplugin.events.EVTQuit;
import me.zalralia.cityplugin.tabcomplete.TABCHomes;
import me.zalralia.cityplugin.tabcomplete.TABCLeer;
import me.zalralia.cityplugin.tabcomplete.TABCStadt;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class MainClass extends JavaPlugin implements Listener{

	public String plname = "AdvStadt";
	public String version = "1.5";
	public String noperm = ChatColor.RED + "Keine Berechtigung.";
	public String adminperm = "system.admin";
	public String teamperm = "system.team";
	public String vanishperm = "system.vanish";
	/**
	 * Evaluated when the plugin object is constructed, before onEnable copies the config defaults,
	 * so it holds whatever the config had at that moment.
	 */
	public String worldname = getConfig().getString("world");
	/**
	 * These collections are keyed by live Player objects and are never written to the config, so
	 * their contents are lost on reload or restart.
	 */
	public HashMap<Player, ArrayList<Integer>> inviteliste = new HashMap<>();
	public ArrayList<Player> buildmode = new ArrayList<>();
	public ArrayList<Player> vanishplayers = new ArrayList<>();
	public HashMap<Player,ArrayList<Player>> tpliste = new HashMap<>();
	/**
	 * Maps a player to the names they ignore; the full list is rebuilt from the config by
	 * updateBlockedUsers and edited by setBlockUser.
	 */
	public HashMap<Player,ArrayList<String>> ignorelist = new HashMap<>();

	myceyon myceyon = new myceyon(this, plname, version);

	public Scoreboard scoreboard;

	/**
	 * Filled by addRanks, so the name of rank n sits at index n-1.
	 */
	public ArrayList<String> ranklist = new ArrayList<>();

	public String consolenotallowed = ChatColor.DARK_GRAY + " » " + ChatColor.RED + "Die Konsole kann diesen Befehl nicht ausführen";
	public String wrongworld = "Der Command ist für diese Welt deaktiviert.";



	/**
	 * The order matters: defaults are copied and saved before addRanks reads "ranks", and
	 * registerTab creates the scoreboard before the loop below calls calcTeam on each online
	 * player.
	 */
	public void onEnable() {
		myceyon.isLicence();
		// A failed check returns before any command or listener is set up, so the plugin stays
		// loaded but does nothing beyond warning the online players.
		if (!myceyon.lizenz) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			    p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + " » " + ChatColor.RED + "Lizenz Information");
			    p.sendMessage(ChatColor.GRAY + " Lizenz ungültig.");
			    p.sendMessage(ChatColor.GRAY + " PluginName: " + ChatColor.AQUA + plname);
			    p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			}
			return;
		}
		if (!myceyon.version) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			    p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + " » " + ChatColor.RED + "Lizenz Information");
			    p.sendMessage(ChatColor.GRAY + " Version veraltet");
			    p.sendMessage(ChatColor.GRAY + " PluginName: " + ChatColor.AQUA + plname);
			    p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			}
			return;
		}

		getConfig().options().copyDefaults(true);
		saveConfig();
		addRanks();
		Commands();
		Events();
		registerTab();
		// These game rules target the world named "world" directly, not the configured worldname.
		Bukkit.getWorld("world").setGameRule(GameRule.ANNOUNCE_ADVANCEMENTS, false);
		Bukkit.getWorld("world").setGameRule(GameRule.DO_FIRE_TICK, false);
		Bukkit.getWorld("world").setGameRule(GameRule.MOB_GRIEFING, false);
		Bukkit.getWorld("world").setGameRule(GameRule.SHOW_DEATH_MESSAGES, false);

		myceyon.pluginAktiviert();
		myceyon.PaperSetNoPermissionMessage("§4§l» §cKeine Berechtigung.");

		// Players who were already online, as after a reload, get their team and ignore list
		// restored here, because no join event runs for them.
		for (Player p : Bukkit.getOnlinePlayers()) {
			calcTeam(p);
			updateBlockedUsers(p);
			sendMessage(p,1,"Der Server ist wieder einsatzbereit.");
		}

	}

	public void onDisable() {
		// Mirrors the early return in onEnable, so shutdown work only happens when startup fully
		// ran.
		if (!myceyon.lizenz) return;
		if (!myceyon.version) return;

		for (Player p : Bukkit.getOnlinePlayers()) {
			sendMessage(p,2,"Der Server wird reloaded...");
			// Every vanished player is shown again to every online player, since the vanish list
			// is kept only in memory and would not survive the reload.
			for (Player pp : vanishplayers) {
				p.showPlayer(pp);
			}
		}
		for (Player p : vanishplayers) {
			sendMessage(p,1,"Du bist wieder Sichtbar. (Reload)");
		}
		myceyon.pluginDeaktiviert();
	}

	/**
	 * The digit prefixes order the team names 0Admin, 1Team, 2Spieler, so admins sort before team
	 * members and both before ordinary players.
	 */
	public void registerTab() {
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		scoreboard.registerNewTeam("0Admin");
		scoreboard.registerNewTeam("1Team");
		scoreboard.registerNewTeam("2Spieler");
		
		scoreboard.getTeam("0Admin").setPrefix(ChatColor.DARK_RED + "A " + ChatColor.DARK_GRAY + "•" + ChatColor.GRAY + " ");
		scoreboard.getTeam("0Admin").setColor(ChatColor.GRAY);
		scoreboard.getTeam("1Team").setPrefix(ChatColor.RED + "T " + ChatColor.DARK_GRAY + "•" + ChatColor.GRAY + " ");
		scoreboard.getTeam("1Team").setColor(ChatColor.GRAY);
		scoreboard.getTeam("2Spieler").setPrefix(ChatColor.GRAY + "");
		scoreboard.getTeam("2Spieler").setColor(ChatColor.GRAY);
		
		// Registers this plugin object itself as an event listener.
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/**
	 * getCommand returns null for a name not declared in the plugin's descriptor, so each name
	 * used here must be declared there or this method throws.
	 */
	public void Commands() {
		CMDStadt cmdStadt = new CMDStadt(this);
		getCommand("stadt").setExecutor(cmdStadt);
		getCommand("stadt").setTabCompleter(new TABCStadt(this));

		CMDMsg cmdMsg = new CMDMsg(this);
		getCommand("msg").setExecutor(cmdMsg);

		CMDChunk cmdChunk = new CMDChunk(this);
		getCommand("chunk").setExecutor(cmdChunk);
		getCommand("chunk").setTabCompleter(new TABCLeer(this));

		CMDPlayerinfo cmdPlayerinfo = new CMDPlayerinfo(this);
		getCommand("playerinfo").setExecutor(cmdPlayerinfo);

		CMDKick cmdKick = new CMDKick(this);
		getCommand("kick").setExecutor(cmdKick);

		CMDVanish cmdVanish = new CMDVanish(this);
		getCommand("vanish").setExecutor(cmdVanish);
		getCommand("vanish").setTabCompleter(new TABCLeer(this));

		CMDTogglePrefix cmdTogglePrefix = new CMDTogglePrefix(this);
		getCommand("toggleprefix").setExecutor(cmdTogglePrefix);
		getCommand("toggleprefix").setTabCompleter(new TABCLeer(this));

		CMDHome cmdHome = new CMDHome(this);
		getCommand("home").setExecutor(cmdHome);
		getCommand("home").setTabCompleter(new TABCHomes(this));

		CMDHomes cmdHomes = new CMDHomes(this);
		getCommand("homes").setExecutor(cmdHomes);

		CMDSetHome cmdSetHome = new CMDSetHome(this);
		getCommand("sethome").setExecutor(cmdSetHome);

		CMDDelHome cmdDelHome = new CMDDelHome(this);
		getCommand("delhome").setExecutor(cmdDelHome);
		getCommand("delhome").setTabCompleter(new TABCHomes(this));

		CMDStadtChat cmdStadtChat = new CMDStadtChat(this);
		getCommand("stadtchat").setExecutor(cmdStadtChat);
		getCommand("stadtchat").setTabCompleter(new TABCLeer(this));

		CMDHelp cmdHelp = new CMDHelp(this);
		getCommand("help").setExecutor(cmdHelp);
		getCommand("help").setTabCompleter(new TABCLeer(this));

		CMDTpa cmdTpa = new CMDTpa(this);
		getCommand("tpa").setExecutor(cmdTpa);

		CMDTpaccept cmdTpaccept = new CMDTpaccept(this);
		getCommand("tpaccept").setExecutor(cmdTpaccept);

		CMDIgnore cmdIgnore = new CMDIgnore(this);
		getCommand("ignore").setExecutor(cmdIgnore);

		CMDList cmdList = new CMDList(this);
		getCommand("list").setExecutor(cmdList);
		getCommand("list").setTabCompleter(new TABCLeer(this));
		
		CMDFly cmdFly = new CMDFly(this);
		getCommand("fly").setExecutor(cmdFly);
	}

	/**
	 * The event objects are not stored here; each one is only handed this plugin when it is
	 * created.
	 */
	public void Events() {
		new EVTJoin(this);
		new EVTInteract(this);
		new EVTMove(this);
		new EVTChat(this);
		new EVTQuit(this);
		new EVTPlaceBreak(this);
	}

	/**
	 * Rank names are read from keys "1" up to the number of keys, so keys must run from 1 without
	 * gaps; a missing key adds null at that position.
	 */
	public void addRanks(){
		ConfigurationSection ranks = getConfig().getConfigurationSection("ranks");
		for (int i=1;i<=ranks.getKeys(false).size();i++){
			ranklist.add(ranks.getString(String.valueOf(i)));
		}
	}

	/**
	 * Returns the cityid stored in the first entry whose uuid matches, or -1 when the section is
	 * empty or no entry matches.
	 */
	public int getCityID(Player p){
		ConfigurationSection playerlist = getConfig().getConfigurationSection("spieler");

		if (playerlist.getKeys(false).size() == 0) return -1;
		// Player entries sit under keys "1" to n with no gaps; an entry with no uuid, as
		// updatePlayerInfos makes, never matches. The first matching uuid wins.
		for (int i=1;i<=playerlist.getKeys(false).size();i++){
			if (p.getUniqueId().toString().equalsIgnoreCase(playerlist.getString(String.valueOf(i)+".uuid"))) {
				return playerlist.getInt(String.valueOf(i)+".cityid");
			}
		}
		return -1;
	}

	/**
	 * Matches the stored name case-insensitively, so it also finds players who are offline; every
	 * numbered entry must have a name or the comparison throws.
	 */
	public int getCityIDWithPlayername(String playername){
		ConfigurationSection playerlist = getConfig().getConfigurationSection("spieler");

		if (playerlist.getKeys(false).size() == 0) return -1;
		for (int i=1;i<=playerlist.getKeys(false).size();i++){
			if (playerlist.getString(String.valueOf(i)+".name").equalsIgnoreCase(playername)) {
				return playerlist.getInt(String.valueOf(i)+".cityid");
			}
		}
		return -1;
	}

	/**
	 * A city's id is its numbered key under "citylist", so the loop index itself is returned; with
	 * cities "1" Berlin and "2" Hamburg, "hamburg" gives 2.
	 */
	public int getCityIDFromName(String cityname){
		ConfigurationSection citylist = getConfig().getConfigurationSection("citylist");

		if (citylist.getKeys(false).size() == 0) return -1;
		for (int i=1;i<=citylist.getKeys(false).size();i++){
			if (citylist.getString(String.valueOf(i)+".name").equalsIgnoreCase(cityname)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Works like getCityID but returns rankid; getPresident treats rankid 1 as the city's
	 * president.
	 */
	public int getCityRank(Player p){
		ConfigurationSection playerlist = getConfig().getConfigurationSection("spieler");

		if (playerlist.getKeys(false).size() == 0) return -1;
		for (int i=1;i<=playerlist.getKeys(false).size();i++){
			if (p.getUniqueId().toString().equalsIgnoreCase(playerlist.getString(String.valueOf(i)+".uuid"))) {
				return playerlist.getInt(String.valueOf(i)+".rankid");
			}
		}
		return -1;
	}

	public int getCityRank(String spielername){
		ConfigurationSection playerlist = getConfig().getConfigurationSection("spieler");

		if (playerlist.getKeys(false).size() == 0) return -1;
		for (int i=1;i<=playerlist.getKeys(false).size();i++){
			if (playerlist.getString(String.valueOf(i)+".name").equalsIgnoreCase(spielername)) {
				return playerlist.getInt(String.valueOf(i)+".rankid");
			}
		}
		return -1;
	}

	/**
	 * When the "chunks" section is missing, the first getInt is called on null and throws
	 * NullPointerException, which is turned into 0; otherwise an unclaimed chunk also gives 0,
	 * since getInt falls back to 0.
	 */
	public int getChunkCityID(Chunk c){
		ConfigurationSection chunks = getConfig().getConfigurationSection("chunks");

		try {
			chunks.getInt(String.valueOf(c.getX())+"."+String.valueOf(c.getZ()));
		} catch (NullPointerException e){
			return 0;
		}

		return chunks.getInt(String.valueOf(c.getX())+"."+String.valueOf(c.getZ()));
	}

	/**
	 * A city id of 0 removes the chunk's key instead of storing 0, which keeps unclaimed chunks
	 * out of the config and out of the count in getClaimedChunks.
	 */
	public void setChunkCityID(Chunk c, int cityid){
		if (cityid != 0){
			getConfig().set("chunks."+String.valueOf(c.getX())+"."+String.valueOf(c.getZ()), cityid);
		} else {
			getConfig().set("chunks."+String.valueOf(c.getX())+"."+String.valueOf(c.getZ()), null);
		}
		saveConfig();

	}

	/**
	 * Updates the entry whose uuid matches, or appends a new one at key size+1; with entries 1..5
	 * and no match the player becomes entry 6. Passing -2 for cityid or rankid leaves that field
	 * unchanged.
	 */
	public void setPlayerInfos(Player p, int cityid, int rankid){
		ConfigurationSection playerlist = getConfig().getConfigurationSection("spieler");

		int playerid = playerlist.getKeys(false).size()+1;

		if (playerlist.getKeys(false).size() != 0){
			// The loop does not stop at a match, so if two entries share the uuid the last one is
			// written, while getCityID reads the first.
			for (int i=1;i<=playerlist.getKeys(false).size();i++){
				if (p.getUniqueId().toString().equalsIgnoreCase(playerlist.getString(String.valueOf(i)+".uuid"))){
					playerid = i;
				}
			}
		}

		playerlist.set(String.valueOf(playerid)+".name", p.getName());
		playerlist.set(String.valueOf(playerid)+".uuid", p.getUniqueId().toString());
		if (cityid != -2) playerlist.set(String.valueOf(playerid)+".cityid", cityid);
		if (rankid != -2) playerlist.set(String.valueOf(playerid)+".rankid", rankid);
		saveConfig();
	}

	/**
	 * Same as setPlayerInfos but matched by name, for players who may be offline; a newly appended
	 * entry gets no uuid, so uuid-based lookups never find it.
	 */
	public void updatePlayerInfos(String playername, int cityid, int rankid){
		ConfigurationSection playerlist = getConfig().getConfigurationSection("spieler");

		int playerid = playerlist.getKeys(false).size()+1;

		if (playerlist.getKeys(false).size() != 0){
			for (int i=1;i<=playerlist.getKeys(false).size();i++){
				if (playerlist.getString(String.valueOf(i)+".name").equalsIgnoreCase(playername)){
					playerid = i;
				}
			}
		}

		playerlist.set(String.valueOf(playerid)+".name", playername);
		if (cityid != -2) playerlist.set(String.valueOf(playerid)+".cityid", cityid);
		if (rankid != -2) playerlist.set(String.valueOf(playerid)+".rankid", rankid);
		saveConfig();
	}

	/**
	 * Any mode other than 1, 2 or 3 sends nothing.
	 */
	public void sendMessage(Player p, int mode, String str){ //   1: Grün | 2: Gelb | 3: Rot
		switch (mode){
		case 1: p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + str);
		break;
		case 2: p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "» " + ChatColor.YELLOW + str);
		break;
		case 3: p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "» " + ChatColor.RED + str);
		break;
		}
	}

	public int getCityStatus(int id){
		ConfigurationSection citylist = getConfig().getConfigurationSection("citylist");
		return citylist.getInt(String.valueOf(id)+".status");
	}

	public void setCityStatus(int id, int status){
		ConfigurationSection citylist = getConfig().getConfigurationSection("citylist");
		citylist.set(String.valueOf(id)+".status", status);
		saveConfig();
	}

	/**
	 * Resolves the city id from the name, then returns the name of the first member whose rankid
	 * is 1; if nobody qualifies, a gold "Keiner" is returned in place of a name.
	 */
	public String getPresident(String cityname){
		int cityid = getCityIDFromName(cityname);
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler");

		for (int i=1;i<=spieler.getKeys(false).size();i++){
			if (spieler.getInt(String.valueOf(i)+".cityid") == cityid){
				if (spieler.getInt(String.valueOf(i)+".rankid") == 1){
					return spieler.getString(String.valueOf(i)+".name");
				}
			}
		}

		return ChatColor.GOLD + "Keiner";
	}

	/**
	 * The city name is resolved again for every entry; the result equals
	 * getMitgliederCount(getCityIDFromName(cityname)).
	 */
	public int getMitgliederCount(String cityname){
		int count = 0;
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler");

		for (int i=1;i<=spieler.getKeys(false).size();i++){
			if (spieler.getInt(String.valueOf(i)+".cityid") == getCityIDFromName(cityname)){
				count++;
			}
		}
		return count;
	}

	public int getMitgliederCount(int cityid){
		int count = 0;
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler");

		for (int i=1;i<=spieler.getKeys(false).size();i++){
			if (spieler.getInt(String.valueOf(i)+".cityid") == cityid){
				count++;
			}
		}
		return count;
	}

	/**
	 * Joins the array from index ignorefirst onward with single spaces, then drops the trailing
	 * space; for ["create","New","York"] with ignorefirst 1 this gives "New York". The array must
	 * hold more than ignorefirst elements, because with nothing appended substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getAllStrings(String[] strings, int ignorefirst){
		String cityname = "";
		for (String str : strings){
			if (ignorefirst == 0){
				cityname=cityname+str+" ";
			} else ignorefirst--;
		}
		cityname = cityname.substring(0,cityname.length()-1);
		return cityname;
	}

	/**
	 * Gives null for the "no city" id -1, but an empty list for a valid city with no members.
	 */
	public ArrayList<String> getMitgliederListe(int cityid){
		ArrayList<String> liste = new ArrayList<>();
		if (cityid == -1){
			return null;
		}
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler");

		for (int i=1;i<=spieler.getKeys(false).size();i++){
			if (spieler.getInt(String.valueOf(i)+".cityid") == cityid){
				liste.add(spieler.getString(String.valueOf(i)+".name"));
			}
		}

		return liste;
	}

	/**
	 * Bans are keyed by the player's numbered entry, not by name; a name with no entry is stored
	 * under key "-1".
	 */
	public void setBanned(int cityid, String name, boolean banned){
		ConfigurationSection citylist = getConfig().getConfigurationSection("citylist");
		citylist.set(String.valueOf(cityid)+".banned."+String.valueOf(getSpielerIDWithName(name)), banned);
		saveConfig();
	}

	/**
	 * An unknown player is never banned, and a missing key reads as false.
	 */
	public boolean getBanned(int cityid, Player p){
		if (getSpielerIDWithName(p.getName()) == -1) return false;
		return getConfig().getBoolean("citylist."+cityid+".banned."+getSpielerIDWithName(p.getName()));
	}

	/**
	 * The returned number is the key of the player's entry, used throughout to build paths such as
	 * "spieler.<id>.home"; an unknown name gives -1, so such a path points at key "-1".
	 */
	public int getSpielerIDWithName(String name){
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler");
		for (int i=1;i<=spieler.getKeys(false).size();i++){
			if (spieler.getString(String.valueOf(i)+".name").equalsIgnoreCase(name)) return i;
		}
		return -1;
	}

	/**
	 * Only online members are notified, because Bukkit.getPlayer by name returns null for offline
	 * players.
	 */
	public void sendJoinQuitMessage(String spielername, boolean join, int cityid){
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler");

		for (int i=1;i<=spieler.getKeys(false).size();i++){
			if (spieler.getInt(String.valueOf(i)+".cityid") == cityid){
				Player pp = Bukkit.getPlayer(spieler.getString(String.valueOf(i)+".name"));
				if (pp != null){
					if (join){
						sendMessage(pp, 1, spielername + " ist deiner Stadt beigetreten.");
					} else sendMessage(pp, 1, spielername + " hat deine Stadt verlassen.");
				}
			}
		}
	}

	/**
	 * The notice goes to every online player who has the admin or team permission, and to nobody
	 * else.
	 */
	public void kickMessage(Player admin, Player kicked, String grund){
		for (Player p : Bukkit.getOnlinePlayers()){
			if (p.hasPermission(adminperm) || p.hasPermission(teamperm)){
				p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			    p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + " » " + ChatColor.RED + "Server Information");
			    p.sendMessage(ChatColor.GRAY + " Typ: " + ChatColor.AQUA + "Server-Kick");
			    p.sendMessage(ChatColor.GRAY + " Name: " + ChatColor.AQUA + kicked.getName());
			    p.sendMessage(ChatColor.GRAY + " Grund: " + ChatColor.AQUA + grund);
			    p.sendMessage(ChatColor.GRAY + " Operator: " + ChatColor.AQUA + admin.getName());
			    p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
			}
		}
	}
	
	/**
	 * The player is first removed from every team so they belong to at most one; an unknown team
	 * name leaves them in none and sends an error message.
	 */
	public void addTeam(Player p, String team){
		for (Team teams : scoreboard.getTeams()){
			if (teams.hasPlayer(p)){
				teams.removePlayer(p);
			}
		}
		
		switch (team.toLowerCase()){
		case "admin": scoreboard.getTeam("0Admin").addPlayer(p);
		break;
		case "team": scoreboard.getTeam("1Team").addPlayer(p);
		break;
		case "spieler": scoreboard.getTeam("2Spieler").addPlayer(p);
		break;
		default: sendMessage(p, 3, "Fehler! public void addTeam(p,team) - Team nicht gefunden.");
		}
		
		// The shared scoreboard is set on every online player again so all of them see the new
		// prefix.
		for (Player pp : Bukkit.getOnlinePlayers()){
			pp.setScoreboard(scoreboard);
		}
		
	}
	
	/**
	 * A hidden rank wins over any permission, so an admin with hiderank set appears as an ordinary
	 * player.
	 */
	public void calcTeam(Player p){
		if (getHideRank(p)){
			addTeam(p, "spieler");
			sendMessage(p,1,"Du wirst als Spieler angezeigt.");
			return;
		}
		
		if (p.hasPermission(adminperm)){
			addTeam(p, "admin");
		} else if (p.hasPermission(teamperm)){
			addTeam(p, "team");
		} else addTeam(p, "spieler");
		
		
	}
	
	public void setHideRank(Player p, boolean wert){
		int id = getSpielerIDWithName(p.getName());
		getConfig().set("spieler."+id+".hiderank", wert);
		saveConfig();
	}
	
	/**
	 * Reads false when the player has no entry or never set the flag.
	 */
	public boolean getHideRank(Player p){
		return getConfig().getBoolean("spieler."+getSpielerIDWithName(p.getName())+".hiderank");
	}

	/**
	 * Each city gets 8 chunks, plus 4 per member, plus its stored extras; 3 members and 2 extra
	 * chunks allow 8 + 12 + 2 = 22.
	 */
	public int getMaxAllowedChunks(int cityid){
		return 8+(4*getMitgliederCount(cityid))+getextraChunks(cityid);
	}

	/**
	 * Walks the "chunks.<x>.<z>" tree written by setChunkCityID and counts the leaves equal to the
	 * given city id.
	 */
	public int getClaimedChunks(int cityid){
		int count = 0;
		if (cityid == -1) return 0;

		ConfigurationSection chunkx = getConfig().getConfigurationSection("chunks");
		if (chunkx == null) return 0;

		for (String keyx : chunkx.getKeys(false)){
			ConfigurationSection chunkz = chunkx.getConfigurationSection(keyx);
			if (chunkz.getKeys(false).size() == 0) continue;
			for (String keyz : chunkz.getKeys(false)){
				if (chunkz.getInt(keyz) == cityid) count++;
			}
		}

		return count;
	}

	public void setextraChunks(int cityid, int extrachunks){
		getConfig().set("citylist."+cityid+".extrachunks", extrachunks);
		saveConfig();
	}

	public int getextraChunks(int cityid){
		return getConfig().getInt("citylist."+cityid+".extrachunks");
	}

	/**
	 * The keys under the player's "home" section are the home names; a player without a section
	 * gets an empty list.
	 */
	public ArrayList<String> getHomesString(Player p){
		ConfigurationSection homesection = getConfig().getConfigurationSection("spieler."+getSpielerIDWithName(p.getName())+".home");

		ArrayList<String> homes = new ArrayList<String>();

		if (homesection == null) return homes;
		if (homesection.getKeys(false).size() == 0) return homes;

		for (String str : homesection.getKeys(false)){
			homes.add(str);
		}
		return homes;
	}

	/**
	 * The player must already have an entry under "spieler", because the section fetched here is
	 * written to directly.
	 */
	public void addHome(Player p, Location loc, String name){
		ConfigurationSection spieler = getConfig().getConfigurationSection("spieler."+getSpielerIDWithName(p.getName()));

		// rounded to one decimal place
		spieler.set("home."+name+".world", loc.getWorld().getName());
		// Multiplying by ten, rounding and dividing again keeps one decimal place, so x = 12.3456
		// becomes 123.456, then 123, then 12.3.
		spieler.set("home."+name+".x", Math.round(loc.getX() * 10d)/10d); 
		spieler.set("home."+name+".y", Math.round(loc.getY() * 10d)/10d); 
		spieler.set("home."+name+".z", Math.round(loc.getZ() * 10d)/10d);
		spieler.set("home."+name+".yaw", Math.round(loc.getYaw() * 10f)/10f);
		spieler.set("home."+name+".pitch", Math.round(loc.getPitch() * 10f)/10f);

		saveConfig();
	}

	public void sendHomeMessage(Player p){
		String nachicht, str;
		p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
	    p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " » " + ChatColor.GREEN + "Home Liste");
	    if(getHomesString(p).size() == 0) {
	    	p.sendMessage(ChatColor.YELLOW + " Du hast keine Homes.");
	    	p.sendMessage(ChatColor.YELLOW + " /sethome <name>");
	    } else {
	    	p.sendMessage(ChatColor.GRAY + " /home <name>");
	    }
	    // Each home is sent as a clickable line by letting the console run tellraw with JSON text,
	    // because a plain sendMessage cannot carry click or hover actions.
	    Iterator<String> it = getHomesString(p).iterator();
	    while (it.hasNext()){
	    	// escaped so the home name cannot break out of the JSON text
	    	str = it.next().replace("\\", "\\\\").replace("\"", "\\\"");
    		nachicht = "tellraw <spielername> [\"\",{\"text\":\" - \",\"color\":\"gray\"},{\"text\":\"<homename>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/home <homename>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Teleportiere dich zu deinem Home \",\"color\":\"gray\"},{\"text\":\"<homename>\",\"color\":\"aqua\"}]}}]";
	    	// The player name and the escaped home name replace the placeholders; the home name
	    	// fills both the shown text and the "/home" command run on click.
	    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), nachicht.replace("<spielername>", p.getName()).replace("<homename>", str));
	    }
		p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
	}

	/**
	 * Starts from the executor's current location and overwrites every field, so the returned
	 * Location depends on the executor only as a starting object; the home section must exist.
	 */
	public Location getHome(Player executor, int playerid, String homename){
		ConfigurationSection homesec = getConfig().getConfigurationSection("spieler."+playerid+".home."+homename);
		Location home = executor.getLocation();
		home.setWorld(Bukkit.getWorld(homesec.getString("world")));
		home.setX(homesec.getDouble("x"));
		home.setY(homesec.getDouble("y"));
		home.setZ(homesec.getDouble("z"));
		home.setYaw((float) homesec.getDouble("yaw"));
		home.setPitch((float) homesec.getDouble("pitch"));

		return home;
	}

	/**
	 * Home names match case-insensitively, and every matching key is removed; the player must have
	 * a "home" section or the loop throws.
	 */
	public void delHome(Player p, String homename){
		ConfigurationSection homesection = getConfig().getConfigurationSection("spieler."+getSpielerIDWithName(p.getName())+".home");
		
		for (String key : homesection.getKeys(false)){
			if (key.equalsIgnoreCase(homename)){
				homesection.set(key, null);
				saveConfig();
			}
		}
	}

	public void sendInteractMessage(Player p){
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.RED + "Du kannst hier nicht interagieren."));
	}
	
	/**
	 * The in-memory list stores the name exactly as passed, while the config stores the blocked
	 * player's entry id with true; unblocking deletes that key.
	 */
	public void setBlockUser(Player p, String playername, boolean blocked){
		if (!ignorelist.containsKey(p)){
			ignorelist.put(p, new ArrayList<>());
		}
		if (blocked){
			ignorelist.get(p).add(playername);
			getConfig().set("spieler."+getSpielerIDWithName(p.getName())+".blocked."+getSpielerIDWithName(playername), blocked);
		} else {
			ignorelist.get(p).remove(playername);
			getConfig().set("spieler."+getSpielerIDWithName(p.getName())+".blocked."+getSpielerIDWithName(playername), null);
		}
		saveConfig();
	}
	
	/**
	 * Keys under "blocked" are entry ids, so each true key is turned back into a name by reading
	 * "spieler.<id>.name".
	 */
	public ArrayList<String> getBlockedUsers(Player p){
		ArrayList<String> liste = new ArrayList<>();
		ConfigurationSection blocked = getConfig().getConfigurationSection("spieler."+getSpielerIDWithName(p.getName())+".blocked");
		
		if (blocked == null) return liste;
		if (blocked.getKeys(false).size() == 0) return liste;
		for (String key : blocked.getKeys(false)){
			if (blocked.getBoolean(key)){
				liste.add(getConfig().getString("spieler."+key+".name"));
			}
		}
		return liste;
	}
	
	/**
	 * Rebuilds the in-memory list from the config, dropping whatever it held before. Names are
	 * lowercased, as /ignore stores them.
	 */
	public void updateBlockedUsers(Player p){
		if (!ignorelist.containsKey(p)){
			ignorelist.put(p, new ArrayList<>());
		}
		ignorelist.get(p).clear();
		for (String str : getBlockedUsers(p)){
			ignorelist.get(p).add(str.toLowerCase());
			// Each restored name is also printed to standard output.
			System.out.println("Blockiert: "+str);
		}
	}
	
}
