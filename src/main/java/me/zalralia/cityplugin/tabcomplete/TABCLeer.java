package me.zalralia.cityplugin.tabcomplete;

import java.util.ArrayList;
import java.util.List;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers no suggestions for any argument, for commands that take none or free text.
 */
public class TABCLeer implements TabCompleter {

    public TABCLeer(MainClass mainClass){
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {
        return new ArrayList<>();
    }
}
