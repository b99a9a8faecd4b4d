/*
 * Runs the German-language /stadt player command, which creates, joins, manages and disbands
 * cities whose data lives in the plugin config. onCommand picks a handler from the first argument,
 * and each handler reads and writes config sections through the shared MainClass instance. The
 * sections are "citylist.<id>" (name, status, extrachunks), "spieler.<n>" (name, cityid, rankid),
 * "chunks.<x>.<z>" (owning city id) and "ranks.<j>" (rank names). A city id of -1 means no city.
 * Rank 1 is the first entry of ranklist and acts as the city head, and status 1, 2 and 3 mean
 * public, private and disbanded. Pending invites sit in the plugin's in-memory inviteliste map and
 * the admin build toggle in its buildmode collection, so neither is stored in the config.
 */
package me.zalralia.cityplugin.commands;

import java.util.ArrayList;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CMDStadt implements CommandExecutor {
	
	/**
	 * Shared plugin instance; every handler goes through it for config access, player and city
	 * lookups, message helpers and the rank, invite and build-mode collections.
	 */
	private MainClass plugin;
	
	public CMDStadt(MainClass plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Every path returns true, so Bukkit never prints the command's registered usage text; bad or
	 * missing arguments show HelpMessage instead.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any sender that is not a player is refused here, before the cast to Player below.
		if(!(sender instanceof Player)) {
			sender.sendMessage(plugin.consolenotallowed);
			return true;
		} else {
			Player p = (Player) sender;
			if(args.length != 0) {
				// The first argument picks the subcommand by an exact, case-sensitive match;
				// anything unknown falls to the default case and shows the help text.
				switch (args[0]) {
				case "help":
					HelpMessage(p);
					return true;
				case "info":
					if(args.length >= 2) {
						// City names may contain spaces, so the name is built by getAllStrings
						// from the arguments starting at index 1 rather than taken from args[1]
						// alone.
						String cityname = plugin.getAllStrings(args, 1);
						cityInformation(p,cityname);
					} else {
						// With no name given, info describes the sender's own city, and a player
						// without a city (id -1) gets the help text instead.
						if(plugin.getCityID(p) == -1) {
							HelpMessage(p);
						} else {
							cityInformation(p,plugin.getConfig().getString("citylist."+plugin.getCityID(p)+".name"));
						}
					}
					return true;
				case "erstellen":
					if(args.length >= 2) {
						String cityname = plugin.getAllStrings(args, 1);
						createCity(cityname,p);
					} else {
						HelpMessage(p);
					}
					return true;
				// disbandCity gets the whole argument array because it checks args[1] for its own
				// "confirm" keyword.
				case "auflösen":
					disbandCity(p,args);
					return true;
				case "beitreten":
					if(args.length >= 2) {
						String cityname = plugin.getAllStrings(args, 1);
						joinCity(cityname,p);
					} else {
						HelpMessage(p);
					}
					return true;
				case "verlassen":
					leaveCity(p);
					return true;
				case "status":
					if(args.length >= 2) {
						String status = args[1];
						statusCity(p,status);
					} else {
						HelpMessage(p);
					}
					return true;
				case "claim":
					claimCity(p);
					return true;
				case "unclaim":
					unclaimCity(p);
					return true;
				case "setrank":
					if(args.length >= 3) {
						String spielername = args[1];
						String rank = args[2];
						rankCity(spielername,rank,p);
					} else {
						HelpMessage(p);
					}
					return true;
				case "ranklist":
					rankList(p);
					return true;
				case "kick":
					if(args.length >= 2) {
						String playername = args[1];
						kickCity(p,playername);
					} else {
						HelpMessage(p);
					}
					return true;
				case "umbenennen":
					if(args.length >= 2) {
						String cityname = plugin.getAllStrings(args, 1);
						renameCity(p,cityname);
					} else {
						HelpMessage(p);
					}
					return true;
				case "ban":
					if(args.length >= 2) {
						String playername = args[1];
						banCity(p,playername);
					} else {
						HelpMessage(p);
					}
					return true;
				case "unban":
					if(args.length >= 2) {
						String playername = args[1];
						unbanCity(p,playername);
					} else {
						HelpMessage(p);
					}
					return true;
				case "einladen":
					if(args.length >= 2) {
						String playername = args[1];
						inviteCity(p,playername);
					} else {
						HelpMessage(p);
					}
					return true;
				case "acceptinvite":
					if(args.length >= 2) {
						String id = args[1];
						acceptinviteCity(p,id);
					} else {
						HelpMessage(p);
					}
					return true;
				case "adminset":
					// adminset needs four arguments: the subcommand, a city name or id, a player
					// name and a rank name or id.
					if(args.length >= 4) {
						adminsetCity(p, args);
					} else {
						HelpMessage(p);
					}
					return true;
				// Both "adminbuild" and "build" fall through to the same toggle; only "adminbuild"
				// appears in the help text.
				case "adminbuild":
				case "build":
					adminBuildCity(p);
					return true;
				case "setextrachunks":
					if(args.length >= 3) {
						setextrachunksCity(p, args);
					} else {
						HelpMessage(p);
					}
					return true;
				default:
					HelpMessage(p);
					return true;
				}
			} else {
				HelpMessage(p);
			}
			return true;
		}
	}
	
	/**
	 * Shows the command list; the red admin-only lines are added only for senders holding the
	 * plugin's admin permission.
	 */
	public void HelpMessage(Player p) {
		p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
		p.sendMessage(ChatColor.DARK_GREEN+""+ChatColor.BOLD+" » "+ChatColor.GREEN+"Stadt Übersicht");
		p.sendMessage(ChatColor.GRAY+" /stadt help");
		p.sendMessage(ChatColor.GRAY+" /stadt info <stadtname>");
		p.sendMessage(ChatColor.GRAY+" /stadt erstellen <stadtname>");
		p.sendMessage(ChatColor.GRAY+" /stadt auflösen");
		p.sendMessage(ChatColor.GRAY+" /stadt beitreten <stadtname>");
		p.sendMessage(ChatColor.GRAY+" /stadt verlassen");
		p.sendMessage(ChatColor.GRAY+" /stadt einladen <spielername>");
		p.sendMessage(ChatColor.GRAY+" /stadt claim");
		p.sendMessage(ChatColor.GRAY+" /stadt unclaim");
		p.sendMessage(ChatColor.GRAY+" /stadt setrank <spielername> <rank>");
		p.sendMessage(ChatColor.GRAY+" /stadt ranklist");
		p.sendMessage(ChatColor.GRAY+" /stadt status <öffentlich/privat>");
		p.sendMessage(ChatColor.GRAY+" /stadt umbenennen <stadtname>");
		p.sendMessage(ChatColor.GRAY+" /stadt kick <spielername>");
		p.sendMessage(ChatColor.GRAY+" /stadt ban <spielername>");
		p.sendMessage(ChatColor.GRAY+" /stadt unban <spielername>");
		if(p.hasPermission(plugin.adminperm)) {
			p.sendMessage(ChatColor.RED+" /stadt adminset <city/cityid> <spielername> <rank/rankid>");
			p.sendMessage(ChatColor.RED+" /stadt setextrachunks <city/cityid> <anzahl>");
			p.sendMessage(ChatColor.RED+" /stadt adminbuild");
		}
		p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
	}

	/**
	 * Looks the city up by name and, if it exists, prints its id, name, claimed and allowed
	 * chunks, status, head and members grouped by rank. An unknown name gets an error message.
	 */
	private void cityInformation(Player p, String name) {
		if(plugin.getCityIDFromName(name) != -1) {
			p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
			p.sendMessage(ChatColor.DARK_GREEN+""+ChatColor.BOLD+" » "+ChatColor.GREEN+"Stadt Information");
			p.sendMessage(ChatColor.GRAY+" Stadt ID: "+ChatColor.AQUA+plugin.getCityIDFromName(name));
			p.sendMessage(ChatColor.GRAY+" Stadtname: "+ChatColor.AQUA+plugin.getConfig().getString("citylist."+plugin.getCityIDFromName(name)+".name"));
			p.sendMessage(ChatColor.GRAY+" Chunks: "+ChatColor.AQUA+plugin.getClaimedChunks(plugin.getCityIDFromName(name))+" / "+plugin.getMaxAllowedChunks(plugin.getCityIDFromName(name)));
			// A disbanded city (status 3) closes the box and returns early, so no head or member
			// list is shown for it.
			switch (plugin.getCityStatus(plugin.getCityIDFromName(name))) {
				case 1:
					p.sendMessage(ChatColor.GRAY+" Status: "+ChatColor.AQUA+"Öffentlich");
					break;
				case 2:
					p.sendMessage(ChatColor.GRAY+" Status: "+ChatColor.AQUA+"Privat");
					break;
				case 3:
					p.sendMessage(ChatColor.GRAY+" Status: "+ChatColor.DARK_RED+"Aufgelöst");
					p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
					return;
			}
			// The label is the first rank name in ranklist, the rank held by the city head.
			p.sendMessage(ChatColor.GRAY+" "+plugin.ranklist.get(0)+": "+ChatColor.RED+plugin.getPresident(name));
			p.sendMessage(ChatColor.GRAY+" Mitglieder: "+ChatColor.AQUA+plugin.getMitgliederCount(name));
			// The outer loop walks ranks in list order and the inner loop scans every member, so
			// members come out grouped by rank. A rank's header is printed only before its first
			// match and is skipped when nobody holds it. For example, with ranks [A, B, C], a
			// member with rank id 2 matches B, because indexOf("B")+1 is 2.
			for(String rank : plugin.ranklist) {
				int rankanzahl = 0;
				for(String mitglied : plugin.getMitgliederListe(plugin.getCityIDFromName(name))) {
					int playerrank = plugin.getCityRank(mitglied);
					if(playerrank == plugin.ranklist.indexOf(rank)+1) {
						if(rankanzahl == 0) p.sendMessage(ChatColor.GRAY+"  "+rank+":");
						// Each member name is sent as a tellraw JSON line, dispatched from the
						// console, so that clicking the name runs /playerinfo for that member and
						// hovering shows a tooltip.
						String spielernachichtmitklick = "tellraw <spielername> [\"\",{\"text\":\"  - \",\"color\":\"gray\"},{\"text\":\"<einwohnername>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/playerinfo <einwohnername>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über \",\"color\":\"gray\"},{\"text\":\"<einwohnername>\",\"color\":\"aqua\"}]}}]";
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), spielernachichtmitklick.replace("<spielername>", p.getName()).replace("<einwohnername>", mitglied));
						rankanzahl++;
					}
				}
			}
			p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
		} else {
			plugin.sendMessage(p, 2, "Die Stadt existiert nicht.");
		}		
	}

	/**
	 * Creates a city with the player as its head, provided the player has no city and the name is
	 * at most 15 characters.
	 */
	private void createCity(String cityname, Player p) {
		if(plugin.getCityID(p) == -1) {
			if(cityname.length() > 15) {
				plugin.sendMessage(p, 2, "Der Name ist zu lang.");
			} else {
				ConfigurationSection citylist = plugin.getConfig().getConfigurationSection("citylist");
				// By default the new city takes the next id after the existing ones. For example,
				// with cities 1 to 3 stored, newid starts at 4.
				int newid = citylist.getKeys(false).size()+1;
				boolean exists = false;
				// Names are compared case-insensitively across ids 1 to the number of city keys. A
				// match on a live city blocks creation, while a match on a disbanded one (status
				// 3) hands its id back for reuse.
				for(int i = 1; i <= citylist.getKeys(false).size(); i++) {
					if(citylist.getString(String.valueOf(i)+".name").equalsIgnoreCase(cityname)) {
						if(citylist.getInt(String.valueOf(i)+".status") != 3) {
							exists = true;
							plugin.sendMessage(p, 2, "Die Stadt existiert bereits.");
							break;
						} else {
							// Reusing the disbanded city's slot overwrites its name, status and
							// extrachunks below. For example, if city 2, "Berg", was disbanded,
							// creating "berg" writes into citylist.2 instead of a new id.
							newid = i;
						}
					}
				}
				if(!exists) {
					citylist.set(String.valueOf(newid)+".name", cityname);
					citylist.set(String.valueOf(newid)+".status", 2);
					citylist.set(String.valueOf(newid)+".extrachunks", 0);
					plugin.saveConfig();
					// The creator gets rank 1, the head rank checked by the management
					// subcommands. The new city starts private (status 2) with no extra chunks.
					plugin.setPlayerInfos(p, newid, 1);
					plugin.sendMessage(p, 1, "Deine Stadt wurde erfolgreich erstellt.");
				}
			}
		} else {
			plugin.sendMessage(p, 2, "Du bist bereits in einer Stadt.");
		}		
	}

	/**
	 * Only the city head (rank 1) may disband, and only by adding "confirm". The city is marked
	 * disbanded, every member record is cleared and every chunk the city owns is released.
	 */
	private void disbandCity(Player p, String[] args) {
		if(plugin.getCityRank(p) == 1) {
			// Without "confirm" as the second argument, nothing changes and the player is told the
			// exact command to run.
			if(args.length >= 2 && args[1].equalsIgnoreCase("confirm")) {
				plugin.getConfig().set("citylist."+plugin.getCityID(p)+".status", 3);
				plugin.saveConfig();
				// The id is read into a local here because the member loop and the chunk cleanup
				// below match against it while member records, the head's first, are reset.
				int id = plugin.getCityID(p);
				ConfigurationSection spieler = plugin.getConfig().getConfigurationSection("spieler");
				// Player records are scanned by their numeric keys from 1 to the section size.
				// Each member's city and rank are set to -1, online members are notified, and the
				// config is saved after each change.
				for(int i = 1; i <= spieler.getKeys(false).size(); i++) {
					if(spieler.getInt(String.valueOf(i)+".cityid") == id) {
						spieler.set(String.valueOf(i)+".cityid", -1);
						spieler.set(String.valueOf(i)+".rankid", -1);
						Player p1 = Bukkit.getPlayer(spieler.getString(String.valueOf(i)+".name"));
						if(p1 != null) {
							plugin.sendMessage(p1, 2, "Deine Stadt wurde aufgelöst.");
						}
						plugin.saveConfig();
					}
				}
				ConfigurationSection chunks = plugin.getConfig().getConfigurationSection("chunks");
				// Chunks are stored as chunks.<x>.<z> holding the owning city id; every entry
				// equal to this city's id is removed, which frees the chunk for claiming.
				for(String keyx : chunks.getKeys(false)) {
					ConfigurationSection chunkz = chunks.getConfigurationSection(keyx);
					for(String keyz : chunkz.getKeys(false)) {
						if(chunkz.getInt(keyz) == id) {
							chunkz.set(keyz, null);
							plugin.saveConfig();
						}
					}
				}
			} else {
				plugin.sendMessage(p, 2, "/stadt auflösen confirm");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * Joining without an invite works only for public cities (status 1) and only for players who
	 * are not banned from that city. Private cities refuse, and a disbanded city is reported as
	 * not existing.
	 */
	private void joinCity(String cityname, Player p) {
		if(plugin.getCityID(p) == -1) {
			if(plugin.getCityIDFromName(cityname) != -1) {
				switch (plugin.getCityStatus(plugin.getCityIDFromName(cityname))) {
					case 1:
						if(!plugin.getBanned(plugin.getCityIDFromName(cityname), p)) {
							// The join announcement is sent before the player's record is switched
							// to the new city.
							plugin.sendJoinQuitMessage(p.getName(), true, plugin.getCityIDFromName(cityname));
							// Players who join directly get the last rank in ranklist, which is
							// its size since rank ids start at 1.
							plugin.setPlayerInfos(p, plugin.getCityIDFromName(cityname), plugin.ranklist.size());
							plugin.sendMessage(p, 1, "Du bist der Stadt "+cityname+" beigetreten.");
						} else {
							plugin.sendMessage(p, 2, "Du bist aus der Stadt verbannt.");
						}
						break;
					case 2:
						plugin.sendMessage(p, 2, "Die Stadt ist nicht öffentlich.");
						break;
					default:
						plugin.sendMessage(p, 2, "Die Stadt existiert nicht.");
						break;
				}
			} else {
				plugin.sendMessage(p, 2, "Die Stadt existiert nicht.");
			}		
		} else {
			plugin.sendMessage(p, 3, "Du bist bereits in einer Stadt.");
		}
	}

	/**
	 * The head (rank 1) is refused; the city can only be left by disbanding it.
	 */
	private void leaveCity(Player p) {
		if(plugin.getCityRank(p) != 1) {
			// The city id is captured before setPlayerInfos resets the record to -1, because the
			// leave announcement still needs to know which city was left.
			int id = plugin.getCityID(p);
			plugin.setPlayerInfos(p, -1, -1);
			plugin.sendJoinQuitMessage(p.getName(), false, id);
			plugin.sendMessage(p, 1, "Du hast die Stadt verlassen.");
		} else {
			plugin.sendMessage(p, 2, "Du kannst die Stadt nicht verlassen.");
		}		
	}

	/**
	 * Only the head may switch the city between public (1) and private (2); any other word shows
	 * the help text.
	 */
	private void statusCity(Player p, String status) {
		if(plugin.getCityRank(p) == 1) {
			// The input is lowercased so that, for example, "Öffentlich" or "PRIVAT" match the
			// lowercase case labels.
			status = status.toLowerCase();
			switch (status) {
				case "öffentlich":
					plugin.setCityStatus(plugin.getCityID(p), 1);
					plugin.sendMessage(p, 1, "Der Status deiner Stadt wurde auf 'Öffentlich' gesetzt.");
					break;
				case "privat":
					plugin.setCityStatus(plugin.getCityID(p), 2);
					plugin.sendMessage(p, 1, "Der Status deiner Stadt wurde auf 'Privat' gesetzt.");
					break;
				default:
					HelpMessage(p);
					break;
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * The head claims the chunk they are standing in, but only in the world named by
	 * plugin.worldname, only while under the city's chunk limit, and only if no city owns the
	 * chunk yet.
	 */
	private void claimCity(Player p) {
		if(plugin.getCityRank(p) == 1) {
			if(p.getWorld().getName().equalsIgnoreCase(plugin.worldname)) {
				// The limit check uses a strict less-than. For example, a city with 5 of 5 allowed
				// chunks is refused, and one with 4 of 5 may claim one more.
				if(plugin.getClaimedChunks(plugin.getCityID(p)) < plugin.getMaxAllowedChunks(plugin.getCityID(p))) {
					// A chunk city id of 0 is treated as unowned here, and unclaimCity writes 0
					// back when it frees a chunk.
					if(plugin.getChunkCityID(p.getLocation().getChunk()) == 0) {
						plugin.setChunkCityID(p.getLocation().getChunk(), plugin.getCityID(p));
						plugin.sendMessage(p, 1, "Der Chunk wurde deiner Stadt zugewiesen.");
					} else {
						plugin.sendMessage(p, 3, "Der Chunk ist bereits einer Stadt zugewiesen.");
					}
				} else {
					plugin.sendMessage(p, 2, "Du kannst keine Chunks mehr claimen.");
				}
			} else {
				plugin.sendMessage(p, 3, plugin.wrongworld);
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * The head may release the current chunk only if it belongs to their own city; chunks of other
	 * cities and unowned chunks are refused.
	 */
	private void unclaimCity(Player p) {
		if(plugin.getCityRank(p) == 1) {
			if(p.getWorld().getName().equalsIgnoreCase(plugin.worldname)) {
				if(plugin.getChunkCityID(p.getLocation().getChunk()) == plugin.getCityID(p)) {
					// Setting the owner back to 0 makes the chunk claimable by any city again.
					plugin.setChunkCityID(p.getLocation().getChunk(), 0);
					plugin.sendMessage(p, 1, "Der Chunk ist nicht mehr Teil deiner Stadt.");
				} else {
					plugin.sendMessage(p, 3, "Der Chunk ist nicht Teil deiner Stadt.");
				}
			} else {
				plugin.sendMessage(p, 3, plugin.wrongworld);
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * The head may change the rank of another player in the same city, looked up by name whether
	 * or not that player is online.
	 */
	private void rankCity(String spielername, String rank, Player p) {
		if(plugin.getCityRank(p) == 1) {
			// The rank must first appear in ranklist, which is a case-sensitive check. It is then
			// matched case-insensitively against the config's ranks section to get its numeric id
			// j.
			if(plugin.ranklist.contains(rank)) {
				Player pp = Bukkit.getPlayer(spielername);
				// The self-check only fires when the target is online, and the caller always is,
				// so a head cannot change their own rank through this command.
				if(!(pp != null && p.getName().equalsIgnoreCase(pp.getName()))) {
					ConfigurationSection spieler = plugin.getConfig().getConfigurationSection("spieler");
					boolean exists = false;
					// Player records are searched by name, ignoring case. A match in another city
					// stops with an error, and a match in this city updates the rank and returns
					// on the first rank id whose name matches.
					for(int i = 1; i <= spieler.getKeys(false).size(); i++) {
						if(spieler.getString(String.valueOf(i)+".name").equalsIgnoreCase(spielername)) {
							exists = true;
							if(spieler.getInt(String.valueOf(i)+".cityid") == plugin.getCityID(p)) {
								ConfigurationSection ranks = plugin.getConfig().getConfigurationSection("ranks");
								for(int j = 1; j <= ranks.getKeys(false).size(); j++) {
									if(ranks.getString(String.valueOf(j)).equalsIgnoreCase(rank)) {
										plugin.updatePlayerInfos(spielername, -2, j);
										plugin.sendMessage(p, 1, "Der Rang von "+spielername+" wurde geändert.");
										if(pp != null) plugin.sendMessage(pp, 1, "Dein Stadt-Rang wurde geändert.");
										return;
									}
								}
							} else {
								plugin.sendMessage(p, 2, "Der Spieler ist nicht in deiner Stadt.");
								return;
							}
						}
					}
					if(!exists) {
						plugin.sendMessage(p, 2, "Der Spieler existiert nicht.");
					}	
				} else {
					plugin.sendMessage(p, 2, "Du kannst dich selbst nicht degradieren.");
				}
			} else {
				plugin.sendMessage(p, 2, "Der Rang existiert nicht (/stadt ranklist)");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * Lists rank names from the config's ranks section in key order, 1 up to the section size.
	 */
	private void rankList(Player p) {
		p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
		p.sendMessage(ChatColor.DARK_GREEN+""+ChatColor.BOLD+" » "+ChatColor.GREEN+"Stadt Rangübersicht");
		ConfigurationSection ranks = plugin.getConfig().getConfigurationSection("ranks");
		for(int i = 1; i <= ranks.getKeys(false).size(); i++) {
			p.sendMessage(ChatColor.GRAY+" "+ranks.getString(String.valueOf(i)));
		}
		p.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
	}

	/**
	 * The head may remove a member by name, online or not, but not themselves; the member's record
	 * is reset to no city and no rank.
	 */
	private void kickCity(Player p, String playername) {
		if(plugin.getCityRank(p) == 1) {
			// The target's city comes from their stored record by name, so offline members can be
			// kicked too.
			if(plugin.getCityIDWithPlayername(playername) == plugin.getCityID(p)) {
				Player pp = Bukkit.getPlayer(playername);
				// The online check only matters for self-kicks; an offline target is never the
				// caller, who is online.
				if(!(pp != null && p.getName().equalsIgnoreCase(pp.getName()))) {
					plugin.updatePlayerInfos(playername, -1, -1);
					plugin.sendJoinQuitMessage(playername, false, plugin.getCityID(p));
					plugin.sendMessage(p, 1, "Der Spieler wurde aus deiner Stadt geworfen.");
					if(pp != null) {
						plugin.sendMessage(pp, 1, "Du wurdest aus deiner Stadt geworfen.");
					}
				} else {
					plugin.sendMessage(p, 2, "Du kannst dich selbst nicht rauswerfen.");
				}
			} else {
				plugin.sendMessage(p, 2, "Der Spieler ist nicht in deiner Stadt.");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * The head may rename the city to any name of up to 15 characters. Keeping the city's own
	 * name, for example to change its letter case, is allowed.
	 */
	private void renameCity(Player p, String cityname) {
		if(plugin.getCityRank(p) == 1) {
			if(cityname.length() <= 15) {
				// A name another city holds, disbanded or not, is refused: lookups by name stop at
				// the first city with that name.
				if(plugin.getCityIDFromName(cityname) != -1 && plugin.getCityIDFromName(cityname) != plugin.getCityID(p)) {
					plugin.sendMessage(p, 2, "Die Stadt existiert bereits.");
					return;
				}
				plugin.getConfig().set("citylist."+plugin.getCityID(p)+".name", cityname);
				plugin.saveConfig();
				plugin.sendMessage(p, 1, "Deine Stadt wurde erfolgreich umbenannt.");
			} else {
				plugin.sendMessage(p, 2, "Der Name ist zu lang.");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * Adds the player to the city's ban list. If the player is currently a member, they are also
	 * removed from the city and a leave announcement is sent.
	 */
	private void banCity(Player p, String playername) {
		if(plugin.getCityRank(p) == 1) {
			// Any player with a stored record but the president can be banned, online or not,
			// whether or not they are a member.
			if(p.getName().equalsIgnoreCase(playername)) {
				plugin.sendMessage(p, 2, "Du kannst dich selbst nicht verbannen.");
			} else if(plugin.getSpielerIDWithName(playername) != -1) {
				plugin.setBanned(plugin.getCityID(p), playername, true);
				plugin.sendMessage(p, 1, "Der Spieler wurde erfolgreich aus der Stadt verbannt.");
				// The online notice is sent before the membership reset below, because after that
				// reset the city comparison on the target would no longer match.
				Player pp = Bukkit.getPlayer(playername);
				if(pp != null) {
					if(plugin.getCityID(pp) == plugin.getCityID(p)) {
						plugin.sendMessage(pp, 1, "Du wurdest aus deiner Stadt verbannt.");
					}
				}
				// Membership is checked from the stored record by name, so offline members are
				// removed as well.
				if(plugin.getCityIDWithPlayername(playername) == plugin.getCityID(p)) {
					plugin.updatePlayerInfos(playername, -1, -1);
					plugin.sendJoinQuitMessage(playername, false, plugin.getCityID(p));
				}
			} else {
				plugin.sendMessage(p, 2, "Der Spieler existiert nicht.");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * Clears a city ban for any player with a stored record. There is no self-check, since the
	 * head can never be banned through banCity.
	 */
	private void unbanCity(Player p, String playername) {
		if(plugin.getCityRank(p) == 1) {
			if(plugin.getSpielerIDWithName(playername) != -1) {
				plugin.setBanned(plugin.getCityID(p), playername, false);
				plugin.sendMessage(p, 1, "Der Spieler kann wieder der Stadt beitreten.");
			} else {
				plugin.sendMessage(p, 2, "Der Spieler existiert nicht.");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * Ranks 1, 2 and 3 may invite. The target must be online, must not be the inviter, must have
	 * no city and must not be banned. The invite is added to the in-memory list and the target
	 * gets an info card with a clickable accept button.
	 */
	private void inviteCity(Player p, String playername) {
		// getCityRank is called up to three times with the same argument, once per allowed rank.
		if(plugin.getCityRank(p) == 1 || plugin.getCityRank(p) == 2 || plugin.getCityRank(p) == 3) {
			Player pp = Bukkit.getPlayer(playername);
			if(pp != null) {
				if(!p.getName().equalsIgnoreCase(pp.getName())) {
					if(plugin.getCityID(pp) == -1) {
						if(!plugin.getBanned(plugin.getCityID(p), pp)) {
							plugin.sendMessage(p, 1, "Der Spieler wurde in deine Stadt eingeladen.");
							String name = plugin.getConfig().getString("citylist."+plugin.getCityID(p)+".name");
							// Each online player maps to a list of inviting city ids. Repeated
							// invites append again, so one id can appear in the list more than
							// once.
							if(plugin.inviteliste.containsKey(pp)) {
								plugin.inviteliste.get(pp).add(plugin.getCityID(p));
							} else {
								plugin.inviteliste.put(pp, new ArrayList<>());
								plugin.inviteliste.get(pp).add(plugin.getCityID(p));
							}
							pp.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
							pp.sendMessage(ChatColor.DARK_GREEN+""+ChatColor.BOLD+" » "+ChatColor.GREEN+"Stadt Einladung");
							pp.sendMessage(ChatColor.GRAY+" Stadt ID: "+ChatColor.AQUA+plugin.getCityID(p));
							pp.sendMessage(ChatColor.GRAY+" Stadtname: "+ChatColor.AQUA+name);
							pp.sendMessage(ChatColor.GRAY+" Chunks: "+ChatColor.AQUA+plugin.getClaimedChunks(plugin.getCityIDFromName(name))+" / "+plugin.getMaxAllowedChunks(plugin.getCityIDFromName(name)));
							switch (plugin.getCityStatus(plugin.getCityIDFromName(name))) {
								case 1:
									pp.sendMessage(ChatColor.GRAY+" Status: "+ChatColor.AQUA+"Öffentlich");
									break;
								case 2:
									pp.sendMessage(ChatColor.GRAY+" Status: "+ChatColor.AQUA+"Privat");
									break;
								// For a disbanded city the card ends here, before the member list
								// and the accept button.
								case 3:
									pp.sendMessage(ChatColor.GRAY+" Status: "+ChatColor.DARK_RED+"Aufgelöst");
									pp.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
									return;
							}
							pp.sendMessage(ChatColor.GRAY+" "+plugin.ranklist.get(0)+": "+ChatColor.RED+plugin.getPresident(name));
							pp.sendMessage(ChatColor.GRAY+" Mitglieder: "+ChatColor.AQUA+plugin.getMitgliederCount(name));
							for(String rank : plugin.ranklist) {
								int rankanzahl = 0;
								for(String mitglied : plugin.getMitgliederListe(plugin.getCityIDFromName(name))) {
									int playerrank = plugin.getCityRank(mitglied);
									if(playerrank == plugin.ranklist.indexOf(rank)+1) {
										if(rankanzahl == 0) pp.sendMessage(ChatColor.GRAY+"  "+rank+":");
										String spielernachichtmitklick = "tellraw <spielername> [\"\",{\"text\":\"  - \",\"color\":\"gray\"},{\"text\":\"<einwohnername>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/playerinfo <einwohnername>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über \",\"color\":\"gray\"},{\"text\":\"<einwohnername>\",\"color\":\"aqua\"}]}}]";
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), spielernachichtmitklick.replace("<spielername>", pp.getName()).replace("<einwohnername>", mitglied));
										rankanzahl++;
									}
								}
							}
							pp.sendMessage("");
							// The accept button is a tellraw click event that runs /stadt
							// acceptinvite with the inviter's city id, which then goes through
							// acceptinviteCity.
							String cmd = "tellraw <spielername> [\"\",{\"text\":\" [ ANNEHMEN ] \",\"bold\":true,\"color\":\"green\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/stadt acceptinvite <stadtid>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Trete der Stadt bei\",\"color\":\"green\"}]}}]";
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("<spielername>", pp.getName()).replace("<stadtid>", String.valueOf(plugin.getCityID(p))));
							pp.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.STRIKETHROUGH+"-----------------------");
						} else {
							plugin.sendMessage(p, 2, "Der Spieler ist aus der Stadt verbannt.");
						}	
					} else {
						plugin.sendMessage(p, 2, "Der Spieler ist bereits in einer Stadt.");
					}
				} else {
					plugin.sendMessage(p, 2, "Du kannst dich selbst nicht einladen.");
				}
			} else {
				plugin.sendMessage(p, 2, "Der Spieler konnte nicht gefunden werden.");
			}
		} else {
			plugin.sendMessage(p, 3, plugin.noperm);
		}
	}

	/**
	 * Joins a city from a pending invite. The player must have no city, the id must be numeric and
	 * in their invite list, the city must not be disbanded, and the player must not be banned from
	 * it. Every failure except a ban shows the help text.
	 */
	private void acceptinviteCity(Player p, String cityid) {
		if(plugin.getCityID(p) == -1) {
			int id = -1;
			try {
				// A non-numeric id throws from Integer.valueOf and is answered with the help text.
				id = Integer.valueOf(cityid);
			} catch (Exception e) {
				HelpMessage(p);
				return;
			}
			if(plugin.inviteliste.containsKey(p)) {
				// An invite to a city that has since been disbanded (status 3) no longer counts.
				if(plugin.inviteliste.get(p).contains(id) && plugin.getCityStatus(id) != 3) {
					if(!plugin.getBanned(id, p)) {
						plugin.sendJoinQuitMessage(p.getName(), true, id);
						plugin.setPlayerInfos(p, id, plugin.ranklist.size());
						plugin.sendMessage(p, 1, "Du bist der Stadt "+plugin.getConfig().getString("citylist."+id+".name")+" beigetreten.");
						// The whole invite list for this player is removed, so all other pending
						// invites are dropped as well; the same happens when the player turns out
						// to be banned.
						plugin.inviteliste.remove(p);
					} else {
						plugin.inviteliste.remove(p);
						plugin.sendMessage(p, 2, "Du bist aus der Stadt verbannt.");
					}
				} else {
					HelpMessage(p);
				}
			} else {
				HelpMessage(p);
			}			
		} else {
			HelpMessage(p);
		}
	}

	/**
	 * Admin-only: sets a player's city and rank directly, taking the city as an id or a name and
	 * the rank as an id or a name. Senders without the admin permission just get the help text.
	 */
	private void adminsetCity(Player p, String[] args) {
		if(p.hasPermission(plugin.adminperm)) {
			// args[2] is the player name, and it must match a stored player record.
			int spielerid = plugin.getSpielerIDWithName(args[2]);
			if(spielerid != -1) {
				int rankid = -1;
				try {
					// A numeric rank is used as given. Otherwise the rank name is looked up in
					// ranklist, case-sensitively, and its index plus 1 is used; for example, the
					// second rank name gives rank id 2.
					rankid = Integer.valueOf(args[3]);
				} catch (Exception e) {
					// The rank range is checked below, so a numeric id such as 0 or one larger
					// than ranklist.size() is rejected there.
					if(plugin.ranklist.contains(args[3])) {
						rankid = plugin.ranklist.indexOf(args[3])+1;
					} else {
						plugin.sendMessage(p, 2, "/stadt adminset <city/cityid> <spielername> <rank/rankid>");
						return;
					}
				}
				// The rank must lie between 1 and the number of ranks, even when the player is
				// being removed from any city.
				if(rankid > 0 && rankid <= plugin.ranklist.size()) {
					int cityid = -1;
					try {
						// A numeric city id is taken as given without checking that the city
						// exists; an unknown name ends with the usage message.
						cityid = Integer.valueOf(args[1]);
					} catch (Exception e) {
						int temp = plugin.getCityIDFromName(args[1]);
						if(temp != -1) {
							cityid = temp;
						} else {
							plugin.sendMessage(p, 2, "/stadt adminset <city/cityid> <spielername> <rank/rankid>");
							return;
						}
					}
					// A status of 1, 2 or 3 means the city record exists, so players can even be
					// placed into a disbanded city.
					if(plugin.getCityStatus(cityid) == 1 || plugin.getCityStatus(cityid) == 2 || plugin.getCityStatus(cityid) == 3) {
						plugin.updatePlayerInfos(args[2], cityid, rankid);
						plugin.sendMessage(p, 1, args[2]+" ist nun "+plugin.ranklist.get(rankid-1)+" von "+plugin.getConfig().getString("citylist."+cityid+".name"));
					} else {
						// The -1 branch is only reached by typing -1 as the city, because a failed
						// name lookup has already returned. It clears the player's city and rank,
						// so, for example, "/stadt adminset -1 Name 1" removes Name from their
						// city.
						if(cityid == -1) {
							plugin.updatePlayerInfos(args[2], -1, -1);
							plugin.sendMessage(p, 1, args[2]+" ist in jetzt keiner Stadt mehr.");
						} else {
							plugin.sendMessage(p, 2, "/stadt adminset <city/cityid> <spielername> <rank/rankid>");
						}
					}
				} else {
					plugin.sendMessage(p, 2, "/stadt adminset <city/cityid> <spielername> <rank/rankid>");
				}
			} else {
				plugin.sendMessage(p, 2, "/stadt adminset <city/cityid> <spielername> <rank/rankid>");
			}
		} else {
			HelpMessage(p);
		}
	}

	/**
	 * Admin-only toggle: the player is added to the plugin's buildmode collection if absent and
	 * removed if present.
	 */
	private void adminBuildCity(Player p) {
		if(p.hasPermission(plugin.adminperm)) {
			if(plugin.buildmode.contains(p)) {
				plugin.buildmode.remove(p);
				plugin.sendMessage(p, 1, "Du bist nicht mehr im BuildModus.");
			} else {
				plugin.buildmode.add(p);
				plugin.sendMessage(p, 1, "Du bist jetzt im BuildModus.");
			}
		} else {
			HelpMessage(p);
		}		
	}

	/**
	 * Admin-only: sets a city's extra-chunk value, which is part of what the info card shows as
	 * the allowed chunk count. The city is given as a numeric id or a name, and the count must
	 * parse as an integer.
	 */
	private void setextrachunksCity(Player p, String[] args) {
		if(p.hasPermission(plugin.adminperm)) {
			int cityid = -1;
			try {
				cityid = Integer.valueOf(args[1]);
			} catch (Exception e) {
				int temp = plugin.getCityIDFromName(args[1]);
				if(temp != -1) {
					cityid = temp;
				} else {
					plugin.sendMessage(p, 2, "/stadt setextrachunks <city/cityid> <anzahl>");
					return;
				}
			}
			// As in adminset, a status of 1, 2 or 3 shows the city record exists; disbanded cities
			// are accepted too.
			if(plugin.getCityStatus(cityid) == 1 || plugin.getCityStatus(cityid) == 2 || plugin.getCityStatus(cityid) == 3) {
				int anzahl = -1;
				try {
					anzahl = Integer.valueOf(args[2]);
				} catch (Exception e) {
					plugin.sendMessage(p, 2, "/stadt setextrachunks <city/cityid> <anzahl>");
					return;
				}
				// The parsed count is passed on as given, with no range check in this method.
				plugin.setextraChunks(cityid, anzahl);
				plugin.sendMessage(p, 1, "Extrachunks für "+plugin.getConfig().getString("citylist."+cityid+".name")+" wurde auf "+anzahl+" gesetzt.");
			} else {
				plugin.sendMessage(p, 2, "/stadt setextrachunks <city/cityid> <anzahl>");
			}
		} else {
			HelpMessage(p);
		}
	}
	
}
