/*
 * Runs a last-player-standing survival game on a Bukkit server, with a Running flag and a Players
 * list of live player names as the shared game state. Op commands set a spawn, start and stop the
 * game and add players, and /startgame refuses to run until /setspawn has stored a location.
 * onEnable builds the list of breakable block IDs and registers EventListner, which reads and
 * changes the same fields to drop players on death or quit and to declare the winner. The players
 * command reports that state to any sender.
 */
package me.pelrenia.SurvivalPlugin;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SurvivalPlugin extends JavaPlugin { 
    /**
     * Read and cleared by EventListner, whose handlers do nothing while it is false, so the block
     * rules and eliminations apply only during a game.
     */
    public boolean Running = false;
   Logger log;
   EventListner Game;
   /**
    * Holds names, not Player objects, of players still in the game; EventListner removes entries,
    * and a size of exactly one after a removal ends the game.
    */
   ArrayList<String> Players = new ArrayList<String>();
   /**
    * Stays null until /setspawn runs; startgame refuses to begin while it is null, and
    * EventListner teleports everyone here when a winner is found.
    */
   Location Spawn ;
    @Override
    public void onEnable() 
    {
        // Block type IDs the listener lets players break during a game; breaking any other block
        // is cancelled.
        ArrayList<Integer> allowedblocks = new ArrayList<Integer>();
        allowedblocks.add(new Integer(106));
        allowedblocks.add(new Integer(40));
        allowedblocks.add(new Integer(39));
        allowedblocks.add(new Integer(18));
        // The listener keeps this plugin instance so it can read and change Running, Players and
        // Spawn directly.
        Game = new EventListner(this,allowedblocks);
        Bukkit.getServer().getPluginManager().registerEvents(Game, this);
    }


      /**
       * Each branch matches one command name case-insensitively, and every branch except players
       * also requires an op sender; when no branch matches, including a non-op sender, the method
       * returns false and Bukkit shows the command's usage text.
       */
      public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
      {

            if(cmd.getName().equalsIgnoreCase("startgame")&&sender.isOp())
            {             if(Spawn==null)
                        {
                            sender.sendMessage(ChatColor.RED+"Please define spawn first ! (/setspawn)");
                        return true;
                        }
                        // Counts online players, so a player alone cannot start a game; with 2
                        // online the check passes.
                        if(Bukkit.getServer().getOnlinePlayers().length<=1)
                        {
                            sender.sendMessage(ChatColor.RED+"You need at least 2 players online to start a game !");
                            return true;
                        }

                Running=true;
                Bukkit.broadcastMessage(ChatColor.GOLD+"The Game has begun !");
                // Clears the previous game's roster so each game starts with exactly the players
                // online at this moment.
                Players.clear();
                for(Player item:Bukkit.getServer().getOnlinePlayers())
                {
                   Players.add(item.getName());
                   item.setHealth(item.getMaxHealth());
                   item.setFoodLevel(20);
                   item.getInventory().clear();
                   // Sets each player's respawn point to Spawn, so dying sends them back there.
                   item.setBedSpawnLocation(Spawn);
                   item.setDisplayName(ChatColor.GREEN+"[Alive]"+ChatColor.WHITE+item.getName());
                }
                Bukkit.broadcastMessage(ChatColor.GOLD+"You may not destory any blocks except vines,leaves and mushrooms");


                return true;

            }
          if(cmd.getName().equalsIgnoreCase("setspawn")&&sender.isOp())
          {
              // Looks up the sender as an online player by name and stores the spot where they
              // stand.
              Spawn = sender.getServer().getPlayer(sender.getName()).getLocation();
              sender.sendMessage(ChatColor.GOLD+ "Spawn has been set!");
              return true ;

          }
          // Puts a player back on the roster without resetting health, food or inventory, unlike
          // addplayer, so they keep their current state.
          if(cmd.getName().equalsIgnoreCase("readdplayer")&&sender.isOp())
          {
               if(!Running)
               {
                   sender.sendMessage(ChatColor.RED+"No game running at the moment !");
                   return true ;
               }
              if(args.length>0)
              {

                 if(args[0].length()<3)
                 {
                     sender.sendMessage(ChatColor.RED+"The name parameter has to be atleast 3 characters.");
                     return true ;
                 }

                  // The name stored below comes from the found player, not from args[0], so the
                  // roster holds the player's full name.
                  Player look = Bukkit.getServer().getPlayer(args[0]);
                  if(look!=null)
                  {
                      // This duplicate check keeps each name at most once in Players, which the
                      // size-based win test in EventListner depends on.
                      if(!Players.contains(look.getName()))
                      {
                      Players.add(look.getName());
                      Bukkit.broadcastMessage(ChatColor.GOLD+look.getName()+ " rejoined the game.");
                      look.setDisplayName(ChatColor.GREEN+"[Alive]"+ChatColor.WHITE+look.getName());


                      return true ;
                      }
                      else
                          sender.sendMessage(ChatColor.RED+look.getName()+" is already playing !");
                      return true ;
                  }
                  else{
                      sender.sendMessage(ChatColor.RED+" Player not found !");
                  return true ;}
              }
              else
              {
                  sender.sendMessage(ChatColor.RED+" Invalid usage !");
                  return true;
              }
          }
        if(cmd.getName().equalsIgnoreCase("addplayer")&&sender.isOp())
        {
            if(!Running)
            {
                sender.sendMessage(ChatColor.RED+"No game running at the moment !");
                return true ;
            }
            if(args.length>0)
            {
                if(args[0].length()<3)
                {
                    sender.sendMessage(ChatColor.RED+"The name parameter has to be atleast 3 characters.");
                    return true ;
                }

                Player look = Bukkit.getServer().getPlayer(args[0]);
                if(look!=null)
                {
                    if(!Players.contains(look.getName()))
                    {
                        Players.add(look.getName());
                        Bukkit.broadcastMessage(ChatColor.GOLD+look.getName()+ " joined the game.");
                        look.setDisplayName(ChatColor.GREEN+"[Alive]"+ChatColor.WHITE+look.getName());
                        look.setHealth(look.getMaxHealth());
                        look.setFoodLevel(20);
                       look.getInventory().clear();
                        return true;
                    }
                    else
                        sender.sendMessage(ChatColor.RED+look.getName()+" is already playing !");
                    return true ;
                }
                else{
                    sender.sendMessage(ChatColor.RED+" Player not found !");
                    return true ;}
            }
            else
            {
                sender.sendMessage(ChatColor.RED+" Invalid usage !");
                return true;
            }
        }
          if(cmd.getName().equalsIgnoreCase("stopgame")&&sender.isOp())
          {
              // Only clears the flag; Players keeps its entries until the next startgame clears
              // them.
              Running=false;
              Bukkit.broadcastMessage(ChatColor.GOLD+"The game has ended!");
              return true ;

          }
          // Open to any sender and prints nothing when no game is running.
          if(cmd.getName().equalsIgnoreCase("players"))
          {
              if(!Running)
              {
                  return true;
              }
              if(Players.size()==0)
              {
                  sender.sendMessage("No Players Alive!");
                  return true;
              }
              String playersalive="";
              String playersdead="";
              // Online players missing from Players are listed as dead, including anyone who never
              // joined; each name is followed by ", ", so alive players A and B print as "A, B, ".
              for(Player play:Bukkit.getServer().getOnlinePlayers())
              {
                  if(Players.contains(play.getName()))
                  {
                  playersalive+= play.getName()+", ";
                  }
                  else
                  {
                      playersdead+= play.getName()+", ";
                  }
              }
              sender.sendMessage(ChatColor.BLUE+"Players Alive:");
              sender.sendMessage(ChatColor.GREEN+playersalive);
              sender.sendMessage(ChatColor.BLUE+"Dead Players: ");
              sender.sendMessage(ChatColor.RED+playersdead);
           return true;
          }
          return false;
      }
  }
